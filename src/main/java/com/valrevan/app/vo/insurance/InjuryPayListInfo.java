/*
 * Holds a list of InjuryPay rows plus the strings amout and months. The strings are formatted on
 * read, and the list is returned as stored.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class InjuryPayListInfo extends BaseEntity {
    /**
     * Stored apart from the list and not derived from it.
     */
    private String amout;
    private List<InjuryPay> injuryPayList;
    private String months;

    public String getAmout() {
        return StringUtils.formatString(amout);
    }

    public List<InjuryPay> getInjuryPayList() {
        return injuryPayList;
    }

    public String getMonths() {
        return StringUtils.formatString(months);
    }
}
