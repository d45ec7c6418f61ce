/*
 * Holds two strings, brith_date and type, and each getter returns the value after
 * StringUtils.formatString rather than raw.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class BiRemuneration extends BaseEntity {
    private String brith_date;
    private String type;

    public String getBrith_date() {
        return StringUtils.formatString(brith_date);
    }

    public String getType() {
        return StringUtils.formatString(type);
    }
}
