/*
 * One visit record: hospital, department, doctor, dates, diagnosis names, treatment type and a
 * series of money fields, all held as strings. Every getter returns its field through
 * StringUtils.formatString, so the class never hands out a raw value, and it has no setters or
 * constructor of its own. Values stay strings here, so a caller that adds or compares the amounts
 * has to parse them first.
 */
package com.valrevan.app.vo.treatment;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class VisitRecord extends BaseEntity {
    private String account_amount;
    private String amount;
    private String cs_subsidy;
    private String department;
    /**
     * disch_date and entr_date are held alongside treat_date; this class does not relate them to
     * each other or check their format.
     */
    private String disch_date;
    private String doctor;
    private String entr_date;
    private String fund_amount;
    private String hosp;
    private String image;
    /**
     * Three separate diagnosis name fields are kept; this class does not choose between them.
     */
    private String inp_out_diag_name;
    private String long_distance_flg;
    private String oup_diag_name;
    private String ous_diag_name;
    private String pay_line;
    private String personal_cash;
    private String serious_amount;
    private String treat_date;
    /**
     * treat_type is the code and treat_type_name the text for it; they are stored separately, so
     * nothing here keeps them in step.
     */
    private String treat_type;
    private String treat_type_name;
    /**
     * treatment_id is text like the rest, so compare it with equals rather than as a number.
     */
    private String treatment_id;

    public String getAccount_amount() {
        return StringUtils.formatString(account_amount);
    }

    public String getAmount() {
        return StringUtils.formatString(amount);
    }

    public String getCs_subsidy() {
        return StringUtils.formatString(cs_subsidy);
    }

    public String getDepartment() {
        return StringUtils.formatString(department);
    }

    public String getDisch_date() {
        return StringUtils.formatString(disch_date);
    }

    public String getDoctor() {
        return StringUtils.formatString(doctor);
    }

    public String getEntr_date() {
        return StringUtils.formatString(entr_date);
    }

    public String getFund_amount() {
        return StringUtils.formatString(fund_amount);
    }

    public String getHosp() {
        return StringUtils.formatString(hosp);
    }

    public String getImage() {
        return StringUtils.formatString(image);
    }

    public String getInp_out_diag_name() {
        return StringUtils.formatString(inp_out_diag_name);
    }

    public String getLong_distance_flg() {
        return StringUtils.formatString(long_distance_flg);
    }

    public String getOup_diag_name() {
        return StringUtils.formatString(oup_diag_name);
    }

    public String getOus_diag_name() {
        return StringUtils.formatString(ous_diag_name);
    }

    public String getPay_line() {
        return StringUtils.formatString(pay_line);
    }

    public String getPersonal_cash() {
        return StringUtils.formatString(personal_cash);
    }

    public String getSerious_amount() {
        return StringUtils.formatString(serious_amount);
    }

    public String getTreat_date() {
        return StringUtils.formatString(treat_date);
    }

    public String getTreat_type() {
        return StringUtils.formatString(treat_type);
    }

    public String getTreat_type_name() {
        return StringUtils.formatString(treat_type_name);
    }

    public String getTreatment_id() {
        return StringUtils.formatString(treatment_id);
    }
}
