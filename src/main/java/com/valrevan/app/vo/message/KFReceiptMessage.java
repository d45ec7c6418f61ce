/*
 * Extends KFMessage with cid, sendTime and userid, which are write-only: this class gives them
 * setters but no getters.
 */
package com.valrevan.app.vo.message;

public class KFReceiptMessage extends KFMessage {
    private String cid;
    private String sendTime;
    private String userid;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
