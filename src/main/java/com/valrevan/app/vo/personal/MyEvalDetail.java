/*
 * Holds ten string fields, among them five *_score values, grade, treat_cost and treat_date, every
 * one of them kept as text. Each getter passes its field through StringUtils.formatString, and no
 * field is set by this class. Any numeric use needs explicit parsing, and Double.parseDouble
 * throws NumberFormatException on text that is not a number.
 */
package com.valrevan.app.vo.personal;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class MyEvalDetail extends BaseEntity {
    private String content;
    private String cost_score;
    private String diagnosis;
    private String envi_score;
    private String grade;
    private String prof_score;
    private String serv_score;
    private String treat_cost;
    private String treat_date;
    private String wait_score;

    public String getContent() {
        return StringUtils.formatString(content);
    }

    public String getCost_score() {
        return StringUtils.formatString(cost_score);
    }

    public String getDiagnosis() {
        return StringUtils.formatString(diagnosis);
    }

    public String getEnvi_score() {
        return StringUtils.formatString(envi_score);
    }

    public String getGrade() {
        return StringUtils.formatString(grade);
    }

    public String getProf_score() {
        return StringUtils.formatString(prof_score);
    }

    public String getServ_score() {
        return StringUtils.formatString(serv_score);
    }

    public String getTreat_cost() {
        return StringUtils.formatString(treat_cost);
    }

    public String getTreat_date() {
        return StringUtils.formatString(treat_date);
    }

    public String getWait_score() {
        return StringUtils.formatString(wait_score);
    }
}
