/*
 * A result with amount and months, both text through StringUtils.formatString; nothing here
 * relates one to the other.
 */
package com.valrevan.app.vo.calculator;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class OutofworkTreatmentResult extends BaseEntity {
    private String amount;
    private String months;

    public String getAmount() {
        return StringUtils.formatString(amount);
    }

    public String getMonths() {
        return StringUtils.formatString(months);
    }
}
