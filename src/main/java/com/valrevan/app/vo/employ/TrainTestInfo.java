/*
 * String holder for one training-exam result: test date, class name, organization, theory and
 * practical grades, pass flag and certificate flag. Each value is stored and returned unchanged.
 */
package com.valrevan.app.vo.employ;

import com.valrevan.app.vo.base.BaseEntity;

public class TrainTestInfo extends BaseEntity {
    private String test_time;   //考试日期
    private String class_name; //培训班名称
    private String org_name; //机构名称
    /**
     * Grades are strings, not numbers, so "85" and "85.0" compare as different, and sorting
     * follows character order: "9" comes after "10".
     */
    private String theory_grade; //理论成绩
    private String actual_oper_grade;	 //实际操作成绩
    /**
     * Stored as given; nothing derives it from the two grades.
     */
    private String pass_flg; //是否通过
    /**
     * Independent of pass_flg; both are free strings.
     */
    private String cert_flg; //证书标记
    public String getTest_time() {
        return test_time;
    }

    public void setTest_time(String test_time) {
        this.test_time = test_time;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getTheory_grade() {
        return theory_grade;
    }

    public void setTheory_grade(String theory_grade) {
        this.theory_grade = theory_grade;
    }

    public String getActual_oper_grade() {
        return actual_oper_grade;
    }

    public void setActual_oper_grade(String actual_oper_grade) {
        this.actual_oper_grade = actual_oper_grade;
    }

    public String getPass_flg() {
        return pass_flg;
    }

    public void setPass_flg(String pass_flg) {
        this.pass_flg = pass_flg;
    }

    public String getCert_flg() {
        return cert_flg;
    }

    public void setCert_flg(String cert_flg) {
        this.cert_flg = cert_flg;
    }
}
