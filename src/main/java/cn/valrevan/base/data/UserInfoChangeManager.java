/*
 * Singleton registry that passes login and logout events to the registered listeners, most
 * recently added first. UserDateManager.setUserInfo calls changeUserInfo, which walks the list and
 * calls each non-null listener.
 */
package cn.valrevan.base.data;

import com.valrevan.app.vo.security.UserInfo;

import java.util.LinkedList;

public class UserInfoChangeManager {
    private static UserInfoChangeManager mInstance;
    private LinkedList<UserInfoChangeListener> mCallBackListener;

    private UserInfoChangeManager(){

    }

    public static  UserInfoChangeManager getInstance(){
        if(mInstance==null){
            mInstance = new UserInfoChangeManager();
        }
        return mInstance;
    }

    /**
     * Removing before addFirst keeps one entry for each equal listener and moves a re-added
     * listener to the front, so it is called first.
     */
    public void addListener(UserInfoChangeListener lister){
        if(mCallBackListener==null)mCallBackListener = new LinkedList<UserInfoChangeListener>();
        mCallBackListener.remove(lister);
        mCallBackListener.addFirst(lister);
    }

    public void removeListener(UserInfoChangeListener lister){
        if(mCallBackListener!=null){
            mCallBackListener.remove(lister);
        }
    }
    public void clearListener(){
        if(mCallBackListener!=null){
            mCallBackListener.clear();
        }
    }

    /**
     * Does nothing until the first addListener call, because that call creates the list.
     */
    public void changeUserInfo(UserInfo mInfor,int state) {
        if (mCallBackListener != null) {
            for (int i = 0; i < mCallBackListener.size(); i++) {
                UserInfoChangeListener listener = mCallBackListener.get(i);
                if (listener != null) {
                    listener.changeUserInfo(mInfor, state);
                }
            }
        }
    }
}
