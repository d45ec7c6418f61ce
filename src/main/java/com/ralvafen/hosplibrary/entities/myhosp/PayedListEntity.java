/*
 * Holds one treatment date string and the list of PrescriptionEntity items grouped under it,
 * exposed through plain getters and setters that do no checks.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

import java.util.ArrayList;

public class PayedListEntity {
    public String treatmentDate;
    /**
     * Package-private and never set at construction, so getGroupList returns null until
     * setGroupList is called.
     */
    ArrayList<PrescriptionEntity> groupList;

    public String getTreatmentDate() {
        return treatmentDate;
    }

    public void setTreatmentDate(String treatmentDate) {
        this.treatmentDate = treatmentDate;
    }

    public ArrayList<PrescriptionEntity> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<PrescriptionEntity> groupList) {
        this.groupList = groupList;
    }
}
