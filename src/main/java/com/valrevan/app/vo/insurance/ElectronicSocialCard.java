/*
 * Holds one string, signstr, and returns it through StringUtils.formatString.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class ElectronicSocialCard extends BaseEntity {
    private String signstr;

    public String getSignstr() {
        return StringUtils.formatString(signstr);
    }
}
