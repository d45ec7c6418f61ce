/*
 * A write-only pair of msgId and msgGropId.
 */
package com.valrevan.app.vo.message;

import com.valrevan.app.vo.base.BaseEntity;

public class ReadMsg extends BaseEntity {
    private String msgGropId;
    private String msgId;

    public ReadMsg() {
    }

    /**
     * The argument order is msgId first, then msgGropId, the reverse of the field declarations;
     * both are Strings, so a swapped call still compiles.
     */
    public ReadMsg(String msgId, String msgGropId) {
        this.msgId = msgId;
        this.msgGropId = msgGropId;
    }

    public void setMsgGropId(String msgGropId) {
        this.msgGropId = msgGropId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
