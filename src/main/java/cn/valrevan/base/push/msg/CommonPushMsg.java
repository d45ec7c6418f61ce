package cn.valrevan.base.push.msg;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.message.MsgReceiptResult;
import com.valrevan.app.vo.message.MsgSwitch;
import com.valrevan.app.vo.message.TmMsgInfoList;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;

/**
 * Sends each push-message operation as a POST through RequestManager to its own endpoint under the
 * gtmessage service path. It passes the caller's params unchanged, along with itself, a
 * PushMsgConfig key and a response class. Unlike the pay requests, no tags array is sent. The
 * overrides widen PushMsg's package-private abstract methods to public, so these calls can be
 * reached on a CommonPushMsg or DefaultPushMsg from outside the package as well as through
 * PushMsgManager.
 */
public class CommonPushMsg extends PushMsg {
    @Override
    public void addClientId(RequestParams mParams) {
        RequestManager.post(
                "https://app.service.example/service/gtmessage/prelogin.htm",
                PushMsgConfig.ADD_CLIENT_ID,
                mParams,
                this, BaseEntity.class);
    }

    @Override
    public void pushMsgReceipt(RequestParams mParams) {
        // Takes the receipt params from getPushMsgReceiptParams and names MsgReceiptResult, rather
        // than BaseEntity, as the response class.
        RequestManager.post(
                "https://app.service.example/service/gtmessage/savereceiptmessage.htm",
                PushMsgConfig.PUSH_MSG_RECEIPT,
                mParams,
                this, MsgReceiptResult.class);
    }

    @Override
    public void pullMsgFromServer(RequestParams mParams) {
        // Takes the userid params from getPullMsgFromServerParams, with TmMsgInfoList as the
        // response class for the message list.
        RequestManager.post(
                "https://app.service.example/service/gtmessage/getmessages.htm",
                PushMsgConfig.PULL_MSG_FROM_SERVER,
                mParams,
                this,
                TmMsgInfoList.class);
    }

    @Override
    public void updateMsgReadFlag(RequestParams mParams) {
        RequestManager.post(
                "https://app.service.example/service/gtmessage/updatereadflag.htm",
                PushMsgConfig.UPDATE_MSG_READ_FLAG,
                mParams,
                this, BaseEntity.class);
    }

    @Override
    public void deleteMsg(RequestParams mParams) {
        RequestManager.post(
                "https://app.service.example/service/gtmessage/delmsg.htm",
                PushMsgConfig.DELETE_MSG,
                mParams,
                this, BaseEntity.class);
    }

    @Override
    public void setPushSwitchIsValid(RequestParams mParams) {
        // The params carry cid, validflag and tm_user_id. getPushSwitchValue below sends cid and
        // tm_user_id and names MsgSwitch as its response class.
        RequestManager.post(
                "https://app.service.example/service/gtmessage/msgswitch.htm",
                PushMsgConfig.SET_PUSH_SWITCHIS_VALID,
                mParams,
                this, BaseEntity.class);
    }

    @Override
    public void getPushSwitchValue(RequestParams mParams) {
        RequestManager.post(
                "https://app.service.example/service/gtmessage/getswitch.htm",
                PushMsgConfig.GET_PUSH_SWITCH_VALUE,
                mParams,
                this, MsgSwitch.class);
    }

}
