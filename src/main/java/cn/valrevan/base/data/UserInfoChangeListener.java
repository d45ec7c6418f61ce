/*
 * Callback from UserInfoChangeManager: LOGIN_IN comes with the new user, LOGIN_OUT with null.
 */
package cn.valrevan.base.data;

import com.valrevan.app.vo.security.UserInfo;

public interface UserInfoChangeListener {
    public static final  int LOGIN_OUT=0;
    public static final  int LOGIN_IN=1;
    public void changeUserInfo(UserInfo mInfor,int state);
}
