/*
 * Exposes msgId and msgType, each passed through StringUtils.formatString; nothing in the class
 * assigns them.
 */
package com.valrevan.app.vo.message;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class MsgReceiptResult extends BaseEntity {
    private String msgId;
    private String msgType;

    public String getMsgId() {
        return StringUtils.formatString(msgId);
    }

    public String getMsgType() {
        return StringUtils.formatString(msgType);
    }
}
