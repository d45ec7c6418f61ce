package cn.valrevan.base.push.msg;

import cn.valrevan.base.abs.obj.AbsBaseObj;

import com.jl.request.RequestParams;

/**
 * 消息推送相关接口
 */
abstract class PushMsg extends AbsBaseObj {

    /**
     * 发送推送clientid
     */
    abstract void addClientId(RequestParams mParams);

    /**
     * 推送消息回执
     */
    abstract void pushMsgReceipt(RequestParams mParams);

    /**
     * 从服务器拉取消息
     */
    abstract void pullMsgFromServer(RequestParams mParams);

    /**
     * 设置推送消息的已读标记
     */
    abstract void updateMsgReadFlag(RequestParams mParams);

    /**
     * 删除推送消息
     */
    abstract void deleteMsg(RequestParams mParams);

    /**
     * 设置推送开关
     */
    abstract void setPushSwitchIsValid(RequestParams mParams);

    /**
     * 获取推送开关
     */
    abstract void getPushSwitchValue(RequestParams mParams);


}
