/*
 * Describes one job fair through nine string fields, each read through StringUtils.formatString;
 * none of them has a setter.
 */
package com.valrevan.app.vo.resource;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class JobFairInfo extends BaseEntity {
    private String line;
    /**
     * meetStatus is a plain String rather than an enum, so any value assigned is kept exactly as
     * given.
     */
    private String meetStatus;
    private String organizer;
    /**
     * showtime and startTime are separate strings; nothing here ties one to the other or parses
     * either of them as a time.
     */
    private String showtime;
    private String startTime;
    private String zphAddress;
    private String zphId;
    private String zphNname;
    private String zphType;

    public String getLine() {
        return StringUtils.formatString(line);
    }

    public String getMeetStatus() {
        return StringUtils.formatString(meetStatus);
    }

    public String getOrganizer() {
        return StringUtils.formatString(organizer);
    }

    public String getShowtime() {
        return StringUtils.formatString(showtime);
    }

    public String getStartTime() {
        return StringUtils.formatString(startTime);
    }

    public String getZphAddress() {
        return StringUtils.formatString(zphAddress);
    }

    public String getZphId() {
        return StringUtils.formatString(zphId);
    }

    public String getZphNname() {
        return StringUtils.formatString(zphNname);
    }

    public String getZphType() {
        return StringUtils.formatString(zphType);
    }
}
