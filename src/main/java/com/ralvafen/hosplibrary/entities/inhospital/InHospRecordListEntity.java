/*
 * Mutable stay row holding ids, hospital, department, patient, ward and the in and out dates, all
 * as strings. Its fields mirror the stay list reply rows under camel-case names, plus hospName and
 * inpId, which those rows lack. It is filled field by field through setters.
 */
package com.ralvafen.hosplibrary.entities.inhospital;

/**
 * One hospital stay as the stay list shows it.
 */
public class InHospRecordListEntity {

    /**
     * inpId has no counterpart in the stay list reply rows.
     */
    public String inpId;
    public String inHospId;
    public String outHospId;
    public String hospName;
    public String deptName;
    public String patientName;
    public String inpatientArea;
    public String inHospDate;
    public String outHospDate;

    public String getInpId() {
        return inpId;
    }

    public void setInpId(String inpId) {
        this.inpId = inpId;
    }

    /**
     * inHospId, outHospId and inpatientArea have setters but no getters, so readers use the public
     * fields.
     */
    public void setInHospId(String inHospId) {
        this.inHospId = inHospId;
    }

    public void setOutHospId(String outHospId) {
        this.outHospId = outHospId;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setInpatientArea(String inpatientArea) {
        this.inpatientArea = inpatientArea;
    }

    public String getInHospDate() {
        return inHospDate;
    }

    public void setInHospDate(String inHospDate) {
        this.inHospDate = inHospDate;
    }

    public String getOutHospDate() {
        return outHospDate;
    }

    public void setOutHospDate(String outHospDate) {
        this.outHospDate = outHospDate;
    }
}
