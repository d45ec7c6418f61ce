/*
 * Carries five strings, each read through StringUtils.formatString, with no computation between
 * them.
 */
package com.valrevan.app.vo.calculator;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class LastSalaryInfo extends BaseEntity {
    private String contry_income;
    /**
     * down and up are strings as well; comparing a value with them needs numeric parsing, since as
     * text "900" sorts after "10000".
     */
    private String down;
    private String local_salary;
    private String standard;
    private String up;

    public String getContry_income() {
        return StringUtils.formatString(contry_income);
    }

    public String getDown() {
        return StringUtils.formatString(down);
    }

    public String getLocal_salary() {
        return StringUtils.formatString(local_salary);
    }

    public String getStandard() {
        return StringUtils.formatString(standard);
    }

    public String getUp() {
        return StringUtils.formatString(up);
    }
}
