/*
 * Holds the choices for a pension contribution base: a contribution ratio, a list of selectable
 * amounts, a social-salary figure, a prompt text and upper and lower limits. String values are
 * formatted on read, the limits stay plain strings, and nothing here checks that an entry lies
 * between them.
 */
package com.valrevan.app.vo.pay;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.ArrayList;

public class PensionPayBaseMoneyInfo extends BaseEntity {
    private String collratio;
    /**
     * The list starts empty, so the getter returns null only after null is passed to the setter;
     * the getter returns this same list, so changes a caller makes to it change this object.
     */
    private ArrayList<PayMoneyDesc> pnbasicmoneyentrylist = new ArrayList<PayMoneyDesc>();
    private String socialsalary;
    private String prompt;
    private String maxmoney;
    private String minmoney;

    public String getCollratio() {
        return StringUtils.formatString(collratio);
    }

    public void setCollratio(String collratio) {
        this.collratio = collratio;
    }


    public ArrayList<PayMoneyDesc> getMoneyentrylist() {
        return pnbasicmoneyentrylist;
    }

    public void setMoneyentrylist(ArrayList<PayMoneyDesc> moneyentrylist) {
        this.pnbasicmoneyentrylist = moneyentrylist;
    }

    public String getSocial_salary() {
        return StringUtils.formatString(socialsalary);
    }

    public void setSocial_salary(String social_salary) {
        this.socialsalary = social_salary;
    }

    public String getPrompt() {
        return StringUtils.formatString(prompt);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getMaxmoney() {
        return StringUtils.formatString(maxmoney);
    }

    public void setMaxmoney(String maxmoney) {
        this.maxmoney = maxmoney;
    }

    public String getMinmoney() {
        return StringUtils.formatString(minmoney);
    }

    public void setMinmoney(String minmoney) {
        this.minmoney = minmoney;
    }

}
