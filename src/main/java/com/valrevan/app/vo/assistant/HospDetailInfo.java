/*
 * A detail reply with the same kind of descriptive, location and contact strings as Hosp, plus six
 * score fields, an evaluation count and a list of HospEvaluation items. Strings go through
 * StringUtils.formatString, while evallist is returned as held.
 */
package com.valrevan.app.vo.assistant;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class HospDetailInfo extends BaseEntity {
    private String address;
    /**
     * The score fields are strings; to average them, parse each one first, for example "4.5" and
     * "3.5" give 4.0.
     */
    private String cost_score;
    private String envi_score;
    /**
     * eval_count is a separate string; nothing here ties it to the size of evallist.
     */
    private String eval_count;
    private List<HospEvaluation> evallist;
    private String grade;
    private String hosp_name;
    private String image;
    private String latitude;
    private String level;
    private String longitude;
    private String pay_line;
    private String phone1;
    private String phone2;
    private String phone3;
    private String prof_score;
    private String serv_score;
    private String wait_score;

    public String getAddress() {
        return StringUtils.formatString(address);
    }

    public String getCost_score() {
        return StringUtils.formatString(cost_score);
    }

    public String getEnvi_score() {
        return StringUtils.formatString(envi_score);
    }

    public String getEval_count() {
        return StringUtils.formatString(eval_count);
    }

    /**
     * Returned as held: nothing here replaces a null list with an empty one, and changes to the
     * list change this object.
     */
    public List<HospEvaluation> getEvallist() {
        return evallist;
    }

    public String getGrade() {
        return StringUtils.formatString(grade);
    }

    public String getHosp_name() {
        return StringUtils.formatString(hosp_name);
    }

    public String getImage() {
        return StringUtils.formatString(image);
    }

    public String getLatitude() {
        return StringUtils.formatString(latitude);
    }

    public String getLevel() {
        return StringUtils.formatString(level);
    }

    public String getLongitude() {
        return StringUtils.formatString(longitude);
    }

    public String getPay_line() {
        return StringUtils.formatString(pay_line);
    }

    public String getPhone1() {
        return StringUtils.formatString(phone1);
    }

    public String getPhone2() {
        return StringUtils.formatString(phone2);
    }

    public String getPhone3() {
        return StringUtils.formatString(phone3);
    }

    public String getProf_score() {
        return StringUtils.formatString(prof_score);
    }

    public String getServ_score() {
        return StringUtils.formatString(serv_score);
    }

    public String getWait_score() {
        return StringUtils.formatString(wait_score);
    }
}
