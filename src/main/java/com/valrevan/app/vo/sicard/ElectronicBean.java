/*
 * Holds eight strings, from aab301 to validDate, each returned through StringUtils.formatString.
 * No setter or constructor exists, so the values stay null until assigned from outside normal Java
 * access.
 */
package com.valrevan.app.vo.sicard;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class ElectronicBean extends BaseEntity {
    private String aab301;
    private String actionType;
    private String busiSeq;
    /**
     * qrcodePay is a plain string, and nothing in this class validates or decodes it.
     */
    private String qrcodePay;
    private String signDate;
    private String signLevel;
    private String signNo;
    /**
     * signDate and validDate stay unparsed strings; this class never compares them, so any date
     * check belongs to callers.
     */
    private String validDate;

    public String getAab301() {
        return StringUtils.formatString(aab301);
    }

    public String getActionType() {
        return StringUtils.formatString(actionType);
    }

    public String getBusiSeq() {
        return StringUtils.formatString(busiSeq);
    }

    public String getQrcodePay() {
        return StringUtils.formatString(qrcodePay);
    }

    public String getSignDate() {
        return StringUtils.formatString(signDate);
    }

    public String getSignLevel() {
        return StringUtils.formatString(signLevel);
    }

    public String getSignNo() {
        return StringUtils.formatString(signNo);
    }

    public String getValidDate() {
        return StringUtils.formatString(validDate);
    }
}
