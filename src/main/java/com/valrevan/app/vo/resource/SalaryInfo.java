/*
 * Pairs salary_code with salary_name, both returned through StringUtils.formatString and never
 * assigned by this class.
 */
package com.valrevan.app.vo.resource;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class SalaryInfo extends BaseEntity {
    private String salary_code;
    private String salary_name;

    public String getSalary_code() {
        return StringUtils.formatString(salary_code);
    }

    public String getSalary_name() {
        return StringUtils.formatString(salary_name);
    }
}
