/*
 * Gathers a person's profile strings (name, gender, id_no, contact numbers, addresses, dates and
 * ids) together with two maps that group SiBase and SiSpecies entries under string keys. Every
 * String getter passes its field through StringUtils.formatString. The two map getters return the
 * stored maps directly, so their keys, lists and the objects inside are exposed as is. The class
 * declares no setters, so the private fields change only by reflection.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;
import java.util.Map;

public class SiUserDetailInfo extends BaseEntity {
    /**
     * age and birthday are separate stored strings, and age is not derived from birthday here.
     */
    private String age;
    private String birthday;
    private String comm_addr;
    private String education;
    private String ei_id;
    private String email;
    private String gender;
    private String id_no;
    private String mi_id;
    private String name;
    private String nation;
    private String phone_no;
    private String regist_nature;
    private String registloca_addr;
    private String retire_date;
    /**
     * Returned by reference, so a caller that edits the map or a list inside it changes this
     * object's state. Either map stays null if never assigned.
     */
    private Map<String, List<SiBase>> siBaseMap;
    /**
     * Keyed the same way as siBaseMap only if whoever fills the object does so; nothing here links
     * the two maps' keys.
     */
    private Map<String, List<SiSpecies>> siSpeciesMap;
    private String tel_no;
    private String work_date;
    private String zip_code;

    public String getAge() {
        return StringUtils.formatString(age);
    }

    public String getBirthday() {
        return StringUtils.formatString(birthday);
    }

    public String getComm_addr() {
        return StringUtils.formatString(comm_addr);
    }

    public String getEducation() {
        return StringUtils.formatString(education);
    }

    public String getEi_id() {
        return StringUtils.formatString(ei_id);
    }

    public String getEmail() {
        return StringUtils.formatString(email);
    }

    public String getGender() {
        return StringUtils.formatString(gender);
    }

    public String getId_no() {
        return StringUtils.formatString(id_no);
    }

    public String getMi_id() {
        return StringUtils.formatString(mi_id);
    }

    public String getName() {
        return StringUtils.formatString(name);
    }

    public String getNation() {
        return StringUtils.formatString(nation);
    }

    public String getPhone_no() {
        return StringUtils.formatString(phone_no);
    }

    public String getRegist_nature() {
        return StringUtils.formatString(regist_nature);
    }

    public String getRegistloca_addr() {
        return StringUtils.formatString(registloca_addr);
    }

    public String getRetire_date() {
        return StringUtils.formatString(retire_date);
    }

    public Map<String, List<SiBase>> getSiBaseMap() {
        return siBaseMap;
    }

    public Map<String, List<SiSpecies>> getSiSpeciesMap() {
        return siSpeciesMap;
    }

    /**
     * tel_no and phone_no are separate fields and are never merged.
     */
    public String getTel_no() {
        return StringUtils.formatString(tel_no);
    }

    public String getWork_date() {
        return StringUtils.formatString(work_date);
    }

    public String getZip_code() {
        return StringUtils.formatString(zip_code);
    }
}
