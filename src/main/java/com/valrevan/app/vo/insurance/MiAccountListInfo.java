/*
 * Summarises a year with base, current and last-year amounts, yearly income and payment, and a
 * list of MiAccount rows. Scalar strings are formatted on read, and the list is returned as
 * stored.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class MiAccountListInfo extends BaseEntity {
    private String base;
    /**
     * current_amount is stored independently and is not derived from last_year_amount, income and
     * payment.
     */
    private String current_amount;
    private String current_year_income;
    private String current_year_payment;
    private String last_year_amount;
    private List<MiAccount> miAccountList;
    private String year;

    public String getBase() {
        return StringUtils.formatString(base);
    }

    public String getCurrent_amount() {
        return StringUtils.formatString(current_amount);
    }

    public String getCurrent_year_income() {
        return StringUtils.formatString(current_year_income);
    }

    public String getCurrent_year_payment() {
        return StringUtils.formatString(current_year_payment);
    }

    public String getLast_year_amount() {
        return StringUtils.formatString(last_year_amount);
    }

    public List<MiAccount> getMiAccountList() {
        return miAccountList;
    }

    public String getYear() {
        return StringUtils.formatString(year);
    }
}
