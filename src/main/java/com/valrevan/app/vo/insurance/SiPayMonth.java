/*
 * One row with base, org and person amounts, handling and org strings, a type and a status. All
 * are strings formatted on read.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class SiPayMonth extends BaseEntity {
    /**
     * base, org_amount and person_amount are independent strings, with no calculation between
     * them.
     */
    private String base;
    private String org_amount;
    private String person_amount;
    private String si_handle;
    private String si_org;
    private String si_type;
    private String status;

    public String getBase() {
        return StringUtils.formatString(base);
    }

    public String getOrg_amount() {
        return StringUtils.formatString(org_amount);
    }

    public String getPerson_amount() {
        return StringUtils.formatString(person_amount);
    }

    public String getSi_handle() {
        return StringUtils.formatString(si_handle);
    }

    public String getSi_org() {
        return StringUtils.formatString(si_org);
    }

    public String getSi_type() {
        return StringUtils.formatString(si_type);
    }

    public String getStatus() {
        return StringUtils.formatString(status);
    }
}
