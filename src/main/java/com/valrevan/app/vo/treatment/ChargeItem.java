/*
 * One dated charge of an item with its count and amount. SLDetailAdapter shows these three
 * getters, each formatted by StringUtils.formatString.
 */
package com.valrevan.app.vo.treatment;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class ChargeItem extends BaseEntity {
    private String amount;
    private String chargeDate;
    private String count;

    public String getAmount() {
        return StringUtils.formatString(amount);
    }

    public String getChargeDate() {
        return StringUtils.formatString(chargeDate);
    }

    public String getCount() {
        return StringUtils.formatString(count);
    }
}
