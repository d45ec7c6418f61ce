/*
 * Plain holder for the result of a social-security card query: contact, identity, employer,
 * address and activation fields, plus an ERR string, all kept as Strings with matching getters and
 * setters.
 */
package com.valrevan.ebao.sicard.bean;

/**
 * 社保卡查询接口返回值
 *
 */
public class SiCardQueryBean
{
    /**
     * All fields start as null and are only changed by their setters, so any value the source
     * leaves out reads back as null.
     */
    private String AAE007;//手机号码
    private String AAB301;//居住地所在行政区划(县级)
    private String AAC002;//电子档案号
    private String AAC004;//性别代码
    private String AAB004;//单位名称
    private String AAC003;//姓名
    private String AAE006;//通讯地址
    private String MOBILE;//激活人手机号
    private String AAZ500;//流水号
    private String SZSQ;//个人所在统筹区
    private String JHRXM;//激活人姓名
    private String EMAIL;//邮箱地址
    /**
     * ERR has the same name as SiBaseBean's field, but this class does not extend SiBaseBean, so
     * it cannot be used as one; its setter returns void.
     */
    private String ERR;
    /**
     * Each getter and setter below only reads or writes the field of the same name, with no
     * conversion, trimming or validation.
     */
    public String getSZSQ() {
        return SZSQ;
    }

    public void setSZSQ(String SZSQ) {
        this.SZSQ = SZSQ;
    }

    public String getERR() {
        return ERR;
    }

    public void setERR(String ERR) {
        this.ERR = ERR;
    }
    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }




    public String getAAE007() {
        return AAE007;
    }

    public void setAAE007(String AAE007) {
        this.AAE007 = AAE007;
    }

    public String getAAC003() {
        return AAC003;
    }

    public void setAAC003(String AAC003) {
        this.AAC003 = AAC003;
    }

    public String getAAE006() {
        return AAE006;
    }

    public void setAAE006(String AAE006) {
        this.AAE006 = AAE006;
    }

    public String getAAB301() {
        return AAB301;
    }

    public void setAAB301(String AAB301) {
        this.AAB301 = AAB301;
    }

    public String getAAC004() {
        return AAC004;
    }

    public void setAAC004(String AAC004) {
        this.AAC004 = AAC004;
    }

    public String getAAB004() {
        return AAB004;
    }

    public void setAAB004(String AAB004) {
        this.AAB004 = AAB004;
    }

    public String getAAC002() {
        return AAC002;
    }

    public void setAAC002(String AAC002) {
        this.AAC002 = AAC002;
    }

    public String getAAZ500() {
        return AAZ500;
    }

    public void setAAZ500(String AAZ500) {
        this.AAZ500 = AAZ500;
    }

    public String getJHRXM() {
        return JHRXM;
    }

    public void setJHRXM(String JHRXM) {
        this.JHRXM = JHRXM;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }
}
