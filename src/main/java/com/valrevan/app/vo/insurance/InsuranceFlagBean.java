/*
 * Two strings, signFlag and signNo, each read through StringUtils.formatString.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class InsuranceFlagBean extends BaseEntity {
    private String signFlag;
    private String signNo;

    public String getSignFlag() {
        return StringUtils.formatString(signFlag);
    }

    public String getSignNo() {
        return StringUtils.formatString(signNo);
    }
}
