/*
 * Pairs realName with realNameCardNo, each read through StringUtils.formatString and never
 * assigned by this class.
 */
package com.valrevan.app.vo.security;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class RealInfo_ extends BaseEntity {
    private String realName;
    private String realNameCardNo;

    public String getRealName() {
        return StringUtils.formatString(realName);
    }

    public String getRealNameCardNo() {
        return StringUtils.formatString(realNameCardNo);
    }
}
