/*
 * One payment row: hospital, remote flag, pay amount, treatment cost, date and type, all held as
 * strings. Each getter returns its field through StringUtils.formatString, so callers never read
 * the raw values. The class has no setters, so nothing here writes them.
 */
package com.valrevan.app.vo.statistics;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class PayTypeRank extends BaseEntity {
    private String hosp_name;
    private String is_remote;
    private String pay_amount;
    private String treat_cost;
    private String treat_date;
    private String treat_type;

    public String getHosp_name() {
        return StringUtils.formatString(hosp_name);
    }

    public String getIs_remote() {
        return StringUtils.formatString(is_remote);
    }

    public String getPay_amount() {
        return StringUtils.formatString(pay_amount);
    }

    public String getTreat_cost() {
        return StringUtils.formatString(treat_cost);
    }

    public String getTreat_date() {
        return StringUtils.formatString(treat_date);
    }

    public String getTreat_type() {
        return StringUtils.formatString(treat_type);
    }
}
