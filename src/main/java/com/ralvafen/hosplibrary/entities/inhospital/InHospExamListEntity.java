/*
 * Mutable exam row for a sectioned list. It inherits type and section title, so one adapter list
 * can mix heads and exam rows.
 */
package com.ralvafen.hosplibrary.entities.inhospital;

import com.ralvafen.hosplibrary.entities.BasePinnedEntity;

/**
 * One row of an exam sheet list, built from the exam report list.
 */
public class InHospExamListEntity extends BasePinnedEntity {

    /**
     * examId has a setter but no getter, so readers use the public field.
     */
    public String examId;
    public String examineName;
    public String exeDeptName;
    public String hospName;
    /**
     * The date is kept as a string, in whatever form the source row gave it.
     */
    public String treatmentDate;

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamineName() {
        return examineName;
    }

    public void setExamineName(String examineName) {
        this.examineName = examineName;
    }

    public String getExeDeptName() {
        return exeDeptName;
    }

    public void setExeDeptName(String exeDeptName) {
        this.exeDeptName = exeDeptName;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getTreatmentDate() {
        return treatmentDate;
    }

    public void setTreatmentDate(String treatmentDate) {
        this.treatmentDate = treatmentDate;
    }
}
