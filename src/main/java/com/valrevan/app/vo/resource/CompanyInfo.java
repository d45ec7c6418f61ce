/*
 * Describes one company record with ten string fields; every getter passes its field through
 * StringUtils.formatString. No setter or constructor exists, so values stay null until assigned
 * from outside normal Java access. Even staff_size is kept as text rather than as a number.
 */
package com.valrevan.app.vo.resource;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class CompanyInfo extends BaseEntity {
    private String com_address;
    private String com_intro;
    private String com_kind;
    private String com_phonename;
    private String com_phonenum;
    private String firm_name;
    private String staff_size;
    private String unit_name;
    /**
     * x and y are Strings like the other fields, so getX and getY return text, and callers must
     * parse it before any numeric use.
     */
    private String x;
    private String y;

    public String getCom_address() {
        return StringUtils.formatString(com_address);
    }

    public String getCom_intro() {
        return StringUtils.formatString(com_intro);
    }

    public String getCom_kind() {
        return StringUtils.formatString(com_kind);
    }

    public String getCom_phonename() {
        return StringUtils.formatString(com_phonename);
    }

    public String getCom_phonenum() {
        return StringUtils.formatString(com_phonenum);
    }

    public String getFirm_name() {
        return StringUtils.formatString(firm_name);
    }

    public String getStaff_size() {
        return StringUtils.formatString(staff_size);
    }

    public String getUnit_name() {
        return StringUtils.formatString(unit_name);
    }

    public String getX() {
        return StringUtils.formatString(x);
    }

    public String getY() {
        return StringUtils.formatString(y);
    }
}
