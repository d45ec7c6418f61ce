/*
 * Holds one doctor in a schedule list as public string fields on a BaseEntity subclass. It has the
 * same doctor fields as a ScheduleDetailList entry, plus outStatus and without a slot list. Every
 * accessor reads or writes its field directly, except that getDoctorLvl cleans up its value.
 */
package com.ralvafen.hosplibrary.model;

import com.ralvafen.hosplibrary.entities.BaseEntity;

public class ScheduleListInfo extends BaseEntity {

    public String doctorId;
    public String doctorName;
    public String pGendId;
    public String doctorLvl;
    public String betterFor;
    public String doctorType;
    public String regtNum;
    /**
     * A status kept for the doctor as a whole, beside the per-slot outStatus that
     * ScheduleDetailListInfo carries.
     */
    public String outStatus;
    public String image_id;

    public String getpGendId() {
        return pGendId;
    }

    public void setpGendId(String pGendId) {
        this.pGendId = pGendId;
    }

    public String getOutStatus() {
        return outStatus;
    }

    public void setOutStatus(String outStatus) {
        this.outStatus = outStatus;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }


    public String getDoctorLvl() {
        // A null field or the literal text "null" gives an empty string, so callers can display
        // the result without a null check; the stored field is not changed.
        if (doctorLvl == null || doctorLvl.equals("null"))
            return "";
        return doctorLvl;
    }

    public void setDoctorLvl(String doctorLvl) {
        this.doctorLvl = doctorLvl;
    }

    public String getBetterFor() {
        return betterFor;
    }

    public void setBetterFor(String betterFor) {
        this.betterFor = betterFor;
    }

    public String getDoctorType() {
        return doctorType;
    }

    public void setDoctorType(String doctorType) {
        this.doctorType = doctorType;
    }

    public String getRegtNum() {
        return regtNum;
    }

    public void setRegtNum(String regtNum) {
        this.regtNum = regtNum;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }
}
