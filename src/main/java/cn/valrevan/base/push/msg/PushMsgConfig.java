/*
 * String keys passed as the second argument of each RequestManager.post in CommonPushMsg, one per
 * push operation. Each value equals the name of the method that sends it.
 */
package cn.valrevan.base.push.msg;

/**
 * 推送消息相关
 */
public class PushMsgConfig {

    public static final String ADD_CLIENT_ID = "addClientId";

    public static final String PUSH_MSG_RECEIPT = "pushMsgReceipt";

    public static final String PULL_MSG_FROM_SERVER = "pullMsgFromServer";

    public static final String UPDATE_MSG_READ_FLAG = "updateMsgReadFlag";

    public static final String DELETE_MSG = "deleteMsg";

    public static final String SET_PUSH_SWITCHIS_VALID = "setPushSwitchIsValid";

    public static final String GET_PUSH_SWITCH_VALUE = "getPushSwitchValue";


}
