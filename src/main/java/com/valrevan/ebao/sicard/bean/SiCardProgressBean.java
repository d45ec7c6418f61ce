/*
 * Plain holder for a social-security card progress record: twelve String fields, each with a
 * getter and a void setter, with no parsing or checks.
 */
package com.valrevan.ebao.sicard.bean;

/**
 * Every field stays null until its setter runs, so callers must null-check any value the source
 * did not fill in.
 */
public class SiCardProgressBean {
    /**
     * ERR matches SiBaseBean's field, but this class does not extend SiBaseBean, so it cannot be
     * passed where a SiBaseBean is expected.
     */
    private String ERR;
    private String TRANSACTTYPE;
    private String REMARKS;
    private String ORGANID;
    private String AAE008;
    private String AAC003;
    private String AAB301;
    private String SLFF;
    private String CITYTIME;
    private String AAZ500;
    private String ZKZT;
    private String AAC002;

    /**
     * The getters and setters below only read and write the field of the same name; unlike
     * SiBaseBean, the setters return void and cannot be chained.
     */
    public String getAAC002() {
        return AAC002;
    }

    public void setAAC002(String AAC002) {
        this.AAC002 = AAC002;
    }

    public String getZKZT() {
        return ZKZT;
    }

    public void setZKZT(String ZKZT) {
        this.ZKZT = ZKZT;
    }

    public String getCITYTIME() {
        return CITYTIME;
    }

    public void setCITYTIME(String CITYTIME) {
        this.CITYTIME = CITYTIME;
    }

    public String getAAZ500() {
        return AAZ500;
    }

    public void setAAZ500(String AAZ500) {
        this.AAZ500 = AAZ500;
    }

    public String getERR() {
        return ERR;
    }

    public void setERR(String ERR) {
        this.ERR = ERR;
    }

    public String getTRANSACTTYPE() {
        return TRANSACTTYPE;
    }

    public void setTRANSACTTYPE(String TRANSACTTYPE) {
        this.TRANSACTTYPE = TRANSACTTYPE;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    public String getORGANID() {
        return ORGANID;
    }

    public void setORGANID(String ORGANID) {
        this.ORGANID = ORGANID;
    }

    public String getAAE008() {
        return AAE008;
    }

    public void setAAE008(String AAE008) {
        this.AAE008 = AAE008;
    }

    public String getAAC003() {
        return AAC003;
    }

    public void setAAC003(String AAC003) {
        this.AAC003 = AAC003;
    }

    public String getAAB301() {
        return AAB301;
    }

    public void setAAB301(String AAB301) {
        this.AAB301 = AAB301;
    }

    public String getSLFF() {
        return SLFF;
    }

    public void setSLFF(String SLFF) {
        this.SLFF = SLFF;
    }
}
