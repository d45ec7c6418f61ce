/*
 * Public entry point for push messages, which lazily creates itself and fetches DefaultPushMsg as
 * its delegate. Each method forwards its params unchanged to the matching delegate method. The
 * shared CallBackManager is handed to the delegate inside getInstance, so callers should obtain
 * the manager there before sending anything.
 */
package cn.valrevan.base.push.msg;

import cn.valrevan.base.abs.manager.AbsManager;
import cn.valrevan.base.callback.CallBackManager;

import com.jl.request.RequestParams;

/**
 * 推送消息
 */
public class PushMsgManager extends AbsManager {

    private static PushMsgManager mInstance;
    private PushMsg mPushMsg;

    private PushMsgManager() {
    }


    public static PushMsgManager getInstance() {
        if (mInstance == null) {
            mInstance = new PushMsgManager();
        }

        // Assigned before the callback branch so that setCallBack below never runs on a null
        // delegate.
        if (mInstance.mPushMsg == null) {
            mInstance.mPushMsg = DefaultPushMsg.getInstance();
        }

        if (mInstance.mCallbackManager == null) {
            mInstance.mCallbackManager = CallBackManager.getInstance();
            // Runs only when this manager's callback manager was null, so the delegate receives it
            // just once, on the first getInstance.
            mInstance.mPushMsg.setCallBack(mInstance.mCallbackManager);
        }

        return mInstance;

    }

    public void addClientId(RequestParams mParams) {
        mPushMsg.addClientId(mParams);
    }

    public void pullMsgFromServer(RequestParams mParams) {
        mPushMsg.pullMsgFromServer(mParams);
    }

    public void updateMsgReadFlag(RequestParams mParams) {
        mPushMsg.updateMsgReadFlag(mParams);
    }

    public void deleteMsg(RequestParams mParams) {
        mPushMsg.deleteMsg(mParams);
    }

    public void setPushSwitchIsValid(RequestParams mParams) {
        mPushMsg.setPushSwitchIsValid(mParams);
    }

    public void getPushSwitchValue(RequestParams mParams) {
        mPushMsg.getPushSwitchValue(mParams);
    }

}
