/*
 * Describes one reimbursement with applied, deducted and actual amounts, a deduction note and a
 * start and end date, plus two lists of ExpensionByType. Scalar strings go through
 * StringUtils.formatString, while both lists come back as stored references.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class InjuryReimbursement extends BaseEntity {
    /**
     * actual_amount, apply_amount and deduct_amount are independent strings. Nothing here enforces
     * that actual equals apply minus deduct.
     */
    private String actual_amount;
    private String apply_amount;
    private String deduct_amount;
    private String deduct_explain;
    private String m_end_date;
    private String m_start_date;
    /**
     * miExpensionList and mi_total are separate fields, so mi_total is not recomputed from the
     * list. Each list getter may return null if never assigned.
     */
    private List<ExpensionByType> miExpensionList;
    private String mi_total;
    private List<ExpensionByType> otherExpensionList;

    public String getActual_amount() {
        return StringUtils.formatString(actual_amount);
    }

    public String getApply_amount() {
        return StringUtils.formatString(apply_amount);
    }

    public String getDeduct_amount() {
        return StringUtils.formatString(deduct_amount);
    }

    public String getDeduct_explain() {
        return StringUtils.formatString(deduct_explain);
    }

    public String getM_end_date() {
        return StringUtils.formatString(m_end_date);
    }

    public String getM_start_date() {
        return StringUtils.formatString(m_start_date);
    }

    public List<ExpensionByType> getMiExpensionList() {
        return miExpensionList;
    }

    public String getMi_total() {
        return StringUtils.formatString(mi_total);
    }

    public List<ExpensionByType> getOtherExpensionList() {
        return otherExpensionList;
    }
}
