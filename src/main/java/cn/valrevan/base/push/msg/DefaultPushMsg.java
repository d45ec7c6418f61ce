/*
 * A lazily created singleton of CommonPushMsg, and PushMsgManager takes its delegate from here.
 * getInstance also refills the inherited mCallbackManager from CallBackManager whenever it is
 * null.
 */
package cn.valrevan.base.push.msg;

import cn.valrevan.base.callback.CallBackManager;

public class DefaultPushMsg extends CommonPushMsg {
    private static DefaultPushMsg mInstance;

    private DefaultPushMsg() {
    }

    public static DefaultPushMsg getInstance() {
        if (mInstance == null) {
            mInstance = new DefaultPushMsg();
        }
        if (mInstance.mCallbackManager == null) {
            mInstance.mCallbackManager = CallBackManager.getInstance();
        }
        return mInstance;
    }


}
