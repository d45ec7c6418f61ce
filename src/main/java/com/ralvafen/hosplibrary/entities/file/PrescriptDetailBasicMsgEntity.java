/*
 * Prescription head, read through getters only. It records who the prescription is for, who wrote
 * it, the department and diagnosis, when it was applied, and its group id and amount.
 */
package com.ralvafen.hosplibrary.entities.file;

/**
 * The head of a prescription: patient, doctor, diagnosis and total. applyTime is in milliseconds.
 */
public class PrescriptDetailBasicMsgEntity {

    public String userId;
    public String hisTreatmentId;
    public String patientName;
    public String patientGend;
    public String patientAge;
    public String doctorName;
    public String deptName;
    public String prediagName;
    /**
     * This is the only numeric field, so a screen has to turn it into a date itself, for example
     * with java.util.Date or a date formatter.
     */
    public long applyTime;
    public String presGroupId;
    /**
     * Kept as a string, so totals must be parsed before any sum.
     */
    public String groupAmount;

    public String getUserId() {
        return userId;
    }

    public String getHisTreatmentId() {
        return hisTreatmentId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientGend() {
        return patientGend;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getPrediagName() {
        return prediagName;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public String getPresGroupId() {
        return presGroupId;
    }

    public String getGroupAmount() {
        return groupAmount;
    }
}
