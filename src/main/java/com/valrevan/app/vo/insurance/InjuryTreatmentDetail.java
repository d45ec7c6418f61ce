/*
 * Holds eleven string fields for one detailed record: dates, subsidies, an organisation name,
 * months and two salary values. Every getter formats its field through StringUtils.formatString,
 * and no setters are declared, so fields change only by reflection.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class InjuryTreatmentDetail extends BaseEntity {
    private String denth_subsidy;
    private String funeral_expense;
    private String inj_date;
    /**
     * inj_lel_date and nurse_lel_date are dates kept as strings, with no parsing or ordering check
     * here.
     */
    private String inj_lel_date;
    private String injury_subsidy;
    private String mi_subsidy;
    private String months;
    private String nurse_lel_date;
    private String org_name;
    /**
     * salary and social_salary are both strings, and no subsidy field is computed from them inside
     * this class.
     */
    private String salary;
    private String social_salary;

    public String getDenth_subsidy() {
        return StringUtils.formatString(denth_subsidy);
    }

    public String getFuneral_expense() {
        return StringUtils.formatString(funeral_expense);
    }

    public String getInj_date() {
        return StringUtils.formatString(inj_date);
    }

    public String getInj_lel_date() {
        return StringUtils.formatString(inj_lel_date);
    }

    public String getInjury_subsidy() {
        return StringUtils.formatString(injury_subsidy);
    }

    public String getMi_subsidy() {
        return StringUtils.formatString(mi_subsidy);
    }

    public String getMonths() {
        return StringUtils.formatString(months);
    }

    public String getNurse_lel_date() {
        return StringUtils.formatString(nurse_lel_date);
    }

    public String getOrg_name() {
        return StringUtils.formatString(org_name);
    }

    public String getSalary() {
        return StringUtils.formatString(salary);
    }

    public String getSocial_salary() {
        return StringUtils.formatString(social_salary);
    }
}
