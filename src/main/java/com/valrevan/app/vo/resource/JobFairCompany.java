package com.valrevan.app.vo.resource;

import com.valrevan.app.parse.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class JobFairCompany extends BaseEntity {
    private String unitCode;

    public String getUnitCode() {
        return StringUtils.formatString(unitCode);
    }
}
