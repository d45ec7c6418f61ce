/*
 * A calculator result of seven values, each a String read through StringUtils.formatString. The
 * class neither computes nor checks them; it only carries what the reply held.
 */
package com.valrevan.app.vo.calculator;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class InjTreatmentResult extends BaseEntity {
    private String dead_subsidy;
    /**
     * The month counts are text like the amounts; parse them before arithmetic, since "12" + "6"
     * concatenates to "126".
     */
    private String inj_months;
    private String inj_remuneration;
    private String inj_subsidy;
    private String me_months;
    private String me_subsidy;
    private String nurse_amount;

    public String getDead_subsidy() {
        return StringUtils.formatString(dead_subsidy);
    }

    public String getInj_months() {
        return StringUtils.formatString(inj_months);
    }

    public String getInj_remuneration() {
        return StringUtils.formatString(inj_remuneration);
    }

    public String getInj_subsidy() {
        return StringUtils.formatString(inj_subsidy);
    }

    public String getMe_months() {
        return StringUtils.formatString(me_months);
    }

    public String getMe_subsidy() {
        return StringUtils.formatString(me_subsidy);
    }

    public String getNurse_amount() {
        return StringUtils.formatString(nurse_amount);
    }
}
