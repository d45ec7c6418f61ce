/*
 * A compact record with a date and two level ids, each read through StringUtils.formatString.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class InjuryTreatment extends BaseEntity {
    private String inj_date;
    private String inj_lvl_id;
    private String nurse_lvl_id;

    public String getInj_date() {
        return StringUtils.formatString(inj_date);
    }

    public String getInj_lvl_id() {
        return StringUtils.formatString(inj_lvl_id);
    }

    public String getNurse_lvl_id() {
        return StringUtils.formatString(nurse_lvl_id);
    }
}
