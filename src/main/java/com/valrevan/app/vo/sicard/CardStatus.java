/*
 * Holds a status string and seven fields named for times, all Strings read through
 * StringUtils.formatString with no setters. Nothing here parses the times or checks that they
 * follow any order, so an unassigned field reaches formatString as null.
 */
package com.valrevan.app.vo.sicard;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class CardStatus extends BaseEntity {
    private String applytime;
    private String citytime;
    private String counteroffertime;
    private String gettime;
    private String insureFinishtime;
    private String insuretime;
    private String provincetime;
    /**
     * status is a String rather than an enum, so any value assigned is kept as is.
     */
    private String status;

    public String getApplytime() {
        return StringUtils.formatString(applytime);
    }

    public String getCitytime() {
        return StringUtils.formatString(citytime);
    }

    public String getCounteroffertime() {
        return StringUtils.formatString(counteroffertime);
    }

    public String getGettime() {
        return StringUtils.formatString(gettime);
    }

    public String getInsureFinishtime() {
        return StringUtils.formatString(insureFinishtime);
    }

    public String getInsuretime() {
        return StringUtils.formatString(insuretime);
    }

    public String getProvincetime() {
        return StringUtils.formatString(provincetime);
    }

    public String getStatus() {
        return StringUtils.formatString(status);
    }
}
