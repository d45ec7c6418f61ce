/*
 * Mutable test row for a sectioned list. It inherits type and section title, so heads and test
 * rows share one adapter list. Its name, hospital, date and department are set one by one and stay
 * null until set.
 */
package com.ralvafen.hosplibrary.entities.inhospital;

import com.ralvafen.hosplibrary.entities.BasePinnedEntity;

/**
 * One row of a test sheet list, built from the test report list.
 */
public class InHospTestListEntity extends BasePinnedEntity {

    /**
     * Holds the same value as treatmentname in the test report rows, under a camel-case name.
     */
    public String treatmentName;
    public String hospName;
    public String treatmentDate;
    public String exeDeptName;

    public String getTreatmentName() {
        return treatmentName;
    }

    public void setTreatmentName(String treatmentName) {
        this.treatmentName = treatmentName;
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

    public String getExeDeptName() {
        return exeDeptName;
    }

    public void setExeDeptName(String exeDeptName) {
        this.exeDeptName = exeDeptName;
    }
}
