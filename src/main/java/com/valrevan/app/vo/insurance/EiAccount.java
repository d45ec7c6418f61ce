/*
 * One dated row of four amounts (org_amount, p_amount, social_amount and pay_date), each read
 * through StringUtils.formatString.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class EiAccount extends BaseEntity {
    /**
     * Amounts are strings, so totals across rows are not computed here.
     */
    private String org_amount;
    private String p_amount;
    private String pay_date;
    private String social_amount;

    public String getOrg_amount() {
        return StringUtils.formatString(org_amount);
    }

    public String getP_amount() {
        return StringUtils.formatString(p_amount);
    }

    public String getPay_date() {
        return StringUtils.formatString(pay_date);
    }

    public String getSocial_amount() {
        return StringUtils.formatString(social_amount);
    }
}
