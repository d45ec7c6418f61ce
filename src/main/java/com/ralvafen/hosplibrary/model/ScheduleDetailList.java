/*
 * Wraps a schedule response that extends BaseEntity and carries data as a list of doctor entries.
 * Each entry holds one doctor's fields as strings plus that doctor's list of
 * ScheduleDetailListInfo time slots. Both classes are plain data holders; only getDoctorLvl
 * changes a value on the way out.
 */
package com.ralvafen.hosplibrary.model;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ScheduleDetailList extends BaseEntity {

    /**
     * Null until setData is called, and a response without data leaves it null.
     */
    private List<ScheduleDoctorInfoDtoListEntity> data;

    public List<ScheduleDoctorInfoDtoListEntity> getData() {
        return data;
    }

    public void setData(List<ScheduleDoctorInfoDtoListEntity> data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so each instance needs an enclosing ScheduleDetailList
     * to be created.
     */
    public class ScheduleDoctorInfoDtoListEntity implements Serializable {

        public String doctorId;
        public String doctorName;
        public String pGendId;
        public String doctorLvl;
        public String betterFor;
        public String doctorType;
        public String regtNum;
        public String image_id;
        /**
         * The slots offered for this doctor. It is private unlike the other fields, is reached
         * only through its getter and setter, and is null until set.
         */
        private List<ScheduleDetailListInfo> scheduleInfoDtoList;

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

        public String getpGendId() {
            return pGendId;
        }

        public void setpGendId(String pGendId) {
            this.pGendId = pGendId;
        }

        public String getDoctorLvl() {
            // Both a real null and the literal text "null" come back as an empty string; any other
            // value, "" included, is returned as stored. The field itself is left unchanged.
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

        public List<ScheduleDetailListInfo> getScheduleInfoDtoList() {
            return scheduleInfoDtoList;
        }

        public void setScheduleInfoDtoList(List<ScheduleDetailListInfo> scheduleInfoDtoList) {
            this.scheduleInfoDtoList = scheduleInfoDtoList;
        }

        public String getImage_id() {
            return image_id;
        }

        public void setImage_id(String image_id) {
            this.image_id = image_id;
        }
    }
}
