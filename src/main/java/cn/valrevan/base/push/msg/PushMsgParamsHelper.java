/*
 * Static factories that build the RequestParams for each push request, each returning a fresh
 * object with the values put as given.
 */
package cn.valrevan.base.push.msg;

import com.jl.request.RequestParams;

/**
 * 消息参数服务
 */
public class PushMsgParamsHelper {

    public static RequestParams getAddClientIdParams(String cid) {
        RequestParams mParams = new RequestParams();
        mParams.put("cid", cid);
        return mParams;
    }

    public static RequestParams getPushMsgReceiptParams(String reciept) {
        RequestParams mParams = new RequestParams();
        mParams.put("receipt", reciept);
        return mParams;
    }

    /**
     * The user id goes under userid here but under tm_user_id in the two switch builders below, so
     * the key differs by request.
     */
    public static RequestParams getPullMsgFromServerParams(String userId) {
        RequestParams mParams = new RequestParams();
        mParams.put("userid", userId);
        return mParams;
    }

    /**
     * Builds the same msgdata field as getDeleteMsgParams, and both take the ready-made msgData
     * string as a single value.
     */
    public static RequestParams getUpdateReadFlagParams(String msgData) {
        RequestParams mParams = new RequestParams();
        mParams.put("msgdata", msgData);
        return mParams;
    }

    public static RequestParams getDeleteMsgParams(String msgData) {
        RequestParams mParams = new RequestParams();
        mParams.put("msgdata", msgData);
        return mParams;
    }

    /**
     * Puts three fields, cid, validflag and tm_user_id. getGetPushSwitchValue sends the same cid
     * and tm_user_id without validflag.
     */
    public static RequestParams getSetPushSwithcIsValidParams(String cid,
                                                              String validflag, String userId) {
        RequestParams mParams = new RequestParams();
        mParams.put("cid", cid);
        mParams.put("validflag", validflag);
        mParams.put("tm_user_id", userId);
        return mParams;
    }

    public static RequestParams getGetPushSwitchValue(String cid, String userId) {
        RequestParams mParams = new RequestParams();
        mParams.put("cid", cid);
        mParams.put("tm_user_id", userId);
        return mParams;
    }

}
