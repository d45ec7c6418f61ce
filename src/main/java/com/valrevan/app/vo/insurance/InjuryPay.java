/*
 * One dated payment row with ei_amount, nurse_expension and subsidy strings, each returned through
 * StringUtils.formatString. No setters exist, so the fields change only by reflection.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class InjuryPay extends BaseEntity {
    private String ei_amount;
    private String nurse_expension;
    private String pay_date;
    private String subsidy;

    public String getEi_amount() {
        return StringUtils.formatString(ei_amount);
    }

    public String getNurse_expension() {
        return StringUtils.formatString(nurse_expension);
    }

    public String getPay_date() {
        return StringUtils.formatString(pay_date);
    }

    public String getSubsidy() {
        return StringUtils.formatString(subsidy);
    }
}
