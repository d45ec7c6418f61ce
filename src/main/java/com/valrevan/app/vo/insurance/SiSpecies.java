/*
 * Four strings (si_org, si_paystate, si_ptype, si_state), each read through
 * StringUtils.formatString. Lists of this type are the values of SiUserDetailInfo.siSpeciesMap.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class SiSpecies extends BaseEntity {
    private String si_org;
    private String si_paystate;
    private String si_ptype;
    private String si_state;

    public String getSi_org() {
        return StringUtils.formatString(si_org);
    }

    public String getSi_paystate() {
        return StringUtils.formatString(si_paystate);
    }

    public String getSi_ptype() {
        return StringUtils.formatString(si_ptype);
    }

    public String getSi_state() {
        return StringUtils.formatString(si_state);
    }
}
