/*
 * Pairs a city_code with a city_name, both read through StringUtils.formatString and never
 * assigned by this class.
 */
package com.valrevan.app.vo.resource;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class CityInfo extends BaseEntity {
    private String city_code;
    private String city_name;

    public String getCity_code() {
        return StringUtils.formatString(city_code);
    }

    public String getCity_name() {
        return StringUtils.formatString(city_name);
    }
}
