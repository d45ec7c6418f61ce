/*
 * Plain holder for one employment-assistance record: object type, key difficulties, apply and
 * confirm dates, valid flag and organization name. Every field is a string stored and returned
 * unchanged, with no parsing of dates or flags.
 */
package com.valrevan.app.vo.employ;

import com.valrevan.app.vo.base.BaseEntity;

public class EmployAssistanceInfo extends BaseEntity {
    private String em_ass_object_type;   //援助对象类型
    private String major_difficulties;	//重点困难
    /**
     * Both dates are kept as text, and no format or order relative to confirm_date is checked.
     */
    private String apply_date;	//申请日期
    private String confirm_date; //确认日期
    /**
     * Any string is accepted here; no fixed set of flag codes is enforced.
     */
    private String valid_flg; //有效标记
    private String org_name; //机构名称

    public String getEm_ass_object_type() {
        return em_ass_object_type;
    }

    public void setEm_ass_object_type(String em_ass_object_type) {
        this.em_ass_object_type = em_ass_object_type;
    }

    public String getMajor_difficulties() {
        return major_difficulties;
    }

    public void setMajor_difficulties(String major_difficulties) {
        this.major_difficulties = major_difficulties;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getConfirm_date() {
        return confirm_date;
    }

    public void setConfirm_date(String confirm_date) {
        this.confirm_date = confirm_date;
    }

    public String getValid_flg() {
        return valid_flg;
    }

    public void setValid_flg(String valid_flg) {
        this.valid_flg = valid_flg;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

}
