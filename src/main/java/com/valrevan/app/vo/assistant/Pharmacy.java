/*
 * One item of PharmacyListInfo: name, address, distance, coordinates, a flag and up to three
 * phones. All are Strings read through StringUtils.formatString and never assigned by the class
 * itself.
 */
package com.valrevan.app.vo.assistant;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class Pharmacy extends BaseEntity {
    private String address;
    private String distance;
    /**
     * The coordinates are strings; parse them with Double.parseDouble before mapping, which throws
     * on text that is not a number.
     */
    private String latitude;
    private String longitude;
    /**
     * mi_flag is a string, so checking it means comparing text, not testing a boolean.
     */
    private String mi_flag;
    private String pharm_name;
    private String phone1;
    private String phone2;
    private String phone3;

    public String getAddress() {
        return StringUtils.formatString(address);
    }

    public String getDistance() {
        return StringUtils.formatString(distance);
    }

    public String getLatitude() {
        return StringUtils.formatString(latitude);
    }

    public String getLongitude() {
        return StringUtils.formatString(longitude);
    }

    public String getMi_flag() {
        return StringUtils.formatString(mi_flag);
    }

    public String getPharm_name() {
        return StringUtils.formatString(pharm_name);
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
}
