/*
 * One monthly payment row: dwjfje, grjfje, jishu, five sipay_ amounts and sipay_yearmonth. Every
 * getter returns its field through StringUtils.formatString.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class SiPay extends BaseEntity {
    /**
     * The five sipay_ amounts and the other three values are stored independently, so no field is
     * computed from the others.
     */
    private String dwjfje;
    private String grjfje;
    private String jishu;
    private String sipay_ai;
    private String sipay_bi;
    private String sipay_ei;
    private String sipay_mi;
    private String sipay_ui;
    private String sipay_yearmonth;

    public String getDwjfje() {
        return StringUtils.formatString(dwjfje);
    }

    /**
     * Only dwjfje, grjfje and jishu have setters, and they store the raw argument. The sipay_
     * fields are private with no setter, so they change only by reflection.
     */
    public void setDwjfje(String dwjfje) {
        this.dwjfje = dwjfje;
    }

    public String getGrjfje() {
        return StringUtils.formatString(grjfje);
    }

    public void setGrjfje(String grjfje) {
        this.grjfje = grjfje;
    }

    public String getJishu() {
        return StringUtils.formatString(jishu);
    }

    public void setJishu(String jishu) {
        this.jishu = jishu;
    }

    public String getSipay_ai() {
        return StringUtils.formatString(sipay_ai);
    }

    public String getSipay_bi() {
        return StringUtils.formatString(sipay_bi);
    }

    public String getSipay_ei() {
        return StringUtils.formatString(sipay_ei);
    }

    public String getSipay_mi() {
        return StringUtils.formatString(sipay_mi);
    }

    public String getSipay_ui() {
        return StringUtils.formatString(sipay_ui);
    }

    public String getSipay_yearmonth() {
        return StringUtils.formatString(sipay_yearmonth);
    }
}
