/*
 * Models a message made of six text fields plus a nested PushUri holder. The string getters run
 * each value through StringUtils.formatString, while getPushUri returns the nested object
 * unformatted. No field has a setter, so values stay null until assigned from outside normal Java
 * access.
 */
package com.valrevan.app.vo.message;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class KFMessage extends BaseEntity {
    private String bar_content;
    private String bar_flag;
    private String lock_screen_flag;
    private String messageContent;
    private String messageTitle;
    private String messageType;
    private PushUri pushUri;

    public String getBar_content() {
        return StringUtils.formatString(bar_content);
    }

    public String getBar_flag() {
        return StringUtils.formatString(bar_flag);
    }

    public String getLock_screen_flag() {
        return StringUtils.formatString(lock_screen_flag);
    }

    public String getMessageContent() {
        return StringUtils.formatString(messageContent);
    }

    public String getMessageTitle() {
        return StringUtils.formatString(messageTitle);
    }

    public String getMessageType() {
        return StringUtils.formatString(messageType);
    }

    /**
     * The nested object is returned as stored, so it is null when none was assigned, and callers
     * must check before calling getUri.
     */
    public PushUri getPushUri() {
        return pushUri;
    }

    public static class PushUri extends BaseEntity {
        private String uri;

        public String getUri() {
            return StringUtils.formatString(uri);
        }
    }
}
