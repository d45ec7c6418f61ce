/*
 * Describes one job posting with eighteen string fields, each read through
 * StringUtils.formatString. No setter or constructor exists, so the values stay null until
 * assigned from outside normal Java access. Fields such as lat, lng, zp_count and job_msalary are
 * Strings too, so callers must parse them before any numeric use.
 */
package com.valrevan.app.vo.resource;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class JobInfo extends BaseEntity {
    /**
     * address and job_address are separate fields, and getAddress and getJob_address each read
     * only their own field.
     */
    private String address;
    private String contract_name;
    private String culture;
    private String gz_explain;
    private String gz_year;
    private String job_address;
    private String job_complain;
    /**
     * job_msalary and salary_name are stored independently; nothing here derives one from the
     * other or checks that they agree.
     */
    private String job_msalary;
    private String job_name;
    /**
     * Parsing lat or lng with Double.parseDouble throws NumberFormatException if the formatted
     * text is not a number.
     */
    private String lat;
    private String lng;
    private String phonenum;
    /**
     * reflushtime stays a string, and no time parsing happens in this class.
     */
    private String reflushtime;
    private String salary_name;
    /**
     * unit_id and unit_name are independent strings; nothing here checks that they describe the
     * same unit.
     */
    private String unit_id;
    private String unit_name;
    private String zp_count;
    private String zp_post_id;

    public String getAddress() {
        return StringUtils.formatString(address);
    }

    public String getContract_name() {
        return StringUtils.formatString(contract_name);
    }

    public String getCulture() {
        return StringUtils.formatString(culture);
    }

    public String getGz_explain() {
        return StringUtils.formatString(gz_explain);
    }

    public String getGz_year() {
        return StringUtils.formatString(gz_year);
    }

    public String getJob_address() {
        return StringUtils.formatString(job_address);
    }

    public String getJob_complain() {
        return StringUtils.formatString(job_complain);
    }

    public String getJob_msalary() {
        return StringUtils.formatString(job_msalary);
    }

    public String getJob_name() {
        return StringUtils.formatString(job_name);
    }

    public String getLat() {
        return StringUtils.formatString(lat);
    }

    public String getLng() {
        return StringUtils.formatString(lng);
    }

    public String getPhonenum() {
        return StringUtils.formatString(phonenum);
    }

    public String getReflushtime() {
        return StringUtils.formatString(reflushtime);
    }

    public String getSalary_name() {
        return StringUtils.formatString(salary_name);
    }

    public String getUnit_id() {
        return StringUtils.formatString(unit_id);
    }

    public String getUnit_name() {
        return StringUtils.formatString(unit_name);
    }

    public String getZp_count() {
        return StringUtils.formatString(zp_count);
    }

    public String getZp_post_id() {
        return StringUtils.formatString(zp_post_id);
    }
}
