/*
 * One row of pay_standard, standard_level, subsidy and year, each returned through
 * StringUtils.formatString. No setters exist.
 */
package com.valrevan.app.vo.insurance.towncountry;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class PaymentStandard extends BaseEntity {
    /**
     * pay_standard and subsidy are stored independently, and neither is computed from
     * standard_level.
     */
    private String pay_standard;
    private String standard_level;
    private String subsidy;
    private String year;

    public String getPay_standard() {
        return StringUtils.formatString(pay_standard);
    }

    public String getStandard_level() {
        return StringUtils.formatString(standard_level);
    }

    public String getSubsidy() {
        return StringUtils.formatString(subsidy);
    }

    public String getYear() {
        return StringUtils.formatString(year);
    }
}
