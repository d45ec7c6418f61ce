/*
 * Represents one message item with eight string fields, all read through StringUtils.formatString.
 * Only content, sendTime and title have setters, so those three can be replaced after the object
 * is filled, while the other five keep whatever was first assigned.
 */
package com.valrevan.app.vo.message;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class TmMsgInfo extends BaseEntity {
    private String content;
    private String image_id;
    private String link_url;
    private String msg_group_id;
    private String read_flag;
    private String sendTime;
    private String title;
    private String tm_msg_id;

    public String getContent() {
        return StringUtils.formatString(content);
    }

    /**
     * The raw value is stored here, and formatting happens later on each call to getContent, not
     * at the moment of storing.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_id() {
        return StringUtils.formatString(image_id);
    }

    public String getLink_url() {
        return StringUtils.formatString(link_url);
    }

    public String getMsg_group_id() {
        return StringUtils.formatString(msg_group_id);
    }

    public String getRead_flag() {
        return StringUtils.formatString(read_flag);
    }

    public String getSendTime() {
        return StringUtils.formatString(sendTime);
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getTitle() {
        return StringUtils.formatString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTm_msg_id() {
        return StringUtils.formatString(tm_msg_id);
    }
}
