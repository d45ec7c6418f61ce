/*
 * Pairs unitCode with name, both returned through StringUtils.formatString and never assigned by
 * this class.
 */
package com.valrevan.app.vo.resource;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class JobFairCompany extends BaseEntity {
    private String unitCode;
    private String name;

    public String getUnitCode() {
        return StringUtils.formatString(unitCode);
    }

    public String getName() {
        return StringUtils.formatString(name);
    }
}
