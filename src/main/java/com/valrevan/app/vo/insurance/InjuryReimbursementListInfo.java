/*
 * Wraps InjuryReimbursement records with one overall total string. The total is formatted on read,
 * and the list is returned as stored.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class InjuryReimbursementListInfo extends BaseEntity {
    private List<InjuryReimbursement> injuryReimbursementList;
    /**
     * Not summed from the list, just kept as stored.
     */
    private String total;

    public List<InjuryReimbursement> getInjuryReimbursementList() {
        return injuryReimbursementList;
    }

    public String getTotal() {
        return StringUtils.formatString(total);
    }
}
