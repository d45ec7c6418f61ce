/*
 * A reply holding one signstr value; getSignstr passes it through StringUtils.formatString first.
 */
package com.valrevan.app.vo;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class EbaoPackagebEean extends BaseEntity {
    private String signstr;

    public String getSignstr() {
        return StringUtils.formatString(signstr);
    }
}
