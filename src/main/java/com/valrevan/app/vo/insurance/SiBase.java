/*
 * Two strings, si_handle and si_payperiod, formatted on read. Lists of this type are the values of
 * SiUserDetailInfo.siBaseMap.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class SiBase extends BaseEntity {
    private String si_handle;
    private String si_payperiod;

    public String getSi_handle() {
        return StringUtils.formatString(si_handle);
    }

    public String getSi_payperiod() {
        return StringUtils.formatString(si_payperiod);
    }
}
