/*
 * One item of HospListInfo: descriptive, location and contact fields, all Strings read through
 * StringUtils.formatString. The class has no setters and never assigns its fields itself; each
 * getter returns only what was stored.
 */
package com.valrevan.app.vo.assistant;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class Hosp extends BaseEntity {
    private String address;
    /**
     * distance is text, so sorting by it needs parsing first; in string order "10" comes before
     * "9".
     */
    private String distance;
    private String district;
    private String ent_cat_id;
    private String evCnt;
    private String grade;
    /**
     * hosp_id is kept as a string even if it looks numeric, so compare ids with equals, not ==.
     */
    private String hosp_id;
    private String hosp_name;
    private String image;
    /**
     * latitude and longitude are both strings, to be parsed before they are used as map
     * coordinates.
     */
    private String latitude;
    private String level;
    private String longitude;
    private String pay_line;
    private String phone1;

    public String getAddress() {
        return StringUtils.formatString(address);
    }

    public String getDistance() {
        return StringUtils.formatString(distance);
    }

    public String getDistrict() {
        return StringUtils.formatString(district);
    }

    public String getEnt_cat_id() {
        return StringUtils.formatString(ent_cat_id);
    }

    public String getEvCnt() {
        return StringUtils.formatString(evCnt);
    }

    public String getGrade() {
        return StringUtils.formatString(grade);
    }

    public String getHosp_id() {
        return StringUtils.formatString(hosp_id);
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
}
