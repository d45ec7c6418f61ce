/*
 * Pairs a list of EiAccount rows with summary strings (base, org_total, p_total, social_salary,
 * social_total). The summaries are formatted on read, and the list is returned as stored.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class EiAccountListInfo extends BaseEntity {
    private String base;
    private List<EiAccount> eiAccountList;
    /**
     * The totals are separate stored fields, not sums over eiAccountList, so they keep whatever
     * values were assigned even if the list changes.
     */
    private String org_total;
    private String p_total;
    private String social_salary;
    private String social_total;

    public String getBase() {
        return StringUtils.formatString(base);
    }

    public List<EiAccount> getEiAccountList() {
        return eiAccountList;
    }

    public String getOrg_total() {
        return StringUtils.formatString(org_total);
    }

    public String getP_total() {
        return StringUtils.formatString(p_total);
    }

    public String getSocial_salary() {
        return StringUtils.formatString(social_salary);
    }

    public String getSocial_total() {
        return StringUtils.formatString(social_total);
    }
}
