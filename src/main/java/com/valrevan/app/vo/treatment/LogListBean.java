/*
 * One log entry of status, time and type. Unlike the other treatment values it has setters, which
 * store the given string as is. Formatting happens only on read, when each getter passes the field
 * through StringUtils.formatString.
 */
package com.valrevan.app.vo.treatment;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class LogListBean extends BaseEntity {
    private String status;
    private String time;
    private String type;

    public String getStatus() {
        return StringUtils.formatString(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return StringUtils.formatString(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return StringUtils.formatString(type);
    }

    public void setType(String type) {
        this.type = type;
    }
}
