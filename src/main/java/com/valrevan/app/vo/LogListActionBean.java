/*
 * A reply with status, type and time. The two strings go through StringUtils.formatString, while
 * getTime returns the Date object itself, so changing that object changes this bean.
 */
package com.valrevan.app.vo;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.Date;

public class LogListActionBean extends BaseEntity {
    private String status;
    private Date time;
    private String type;

    public String getStatus() {
        return StringUtils.formatString(status);
    }

    public Date getTime() {
        return time;
    }

    public String getType() {
        return StringUtils.formatString(type);
    }
}
