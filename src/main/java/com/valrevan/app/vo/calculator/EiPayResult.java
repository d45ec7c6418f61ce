/*
 * A result with two amount strings, both through StringUtils.formatString; parse them before
 * adding, since as strings "100" + "50" gives "10050".
 */
package com.valrevan.app.vo.calculator;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class EiPayResult extends BaseEntity {
    private String org_amount;
    private String p_amout;

    public String getOrg_amount() {
        return StringUtils.formatString(org_amount);
    }

    public String getP_amout() {
        return StringUtils.formatString(p_amout);
    }
}
