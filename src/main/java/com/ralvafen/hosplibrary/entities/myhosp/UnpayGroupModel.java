/*
 * Groups the unpaid entries of one date under a date and department name. groupList is not
 * initialised here, so a group may carry a null list.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

import java.util.ArrayList;

/**
 * The unpaid items of one treatment date.
 */
public class UnpayGroupModel {

    public String treatmentDate;
    public String deptName;
    public ArrayList<UnpayEntity> groupList;

    public String getTreatmentDate() {
        return treatmentDate;
    }

    public String getDeptName() {
        return deptName;
    }

    public ArrayList<UnpayEntity> getGroupList() {
        return groupList;
    }
}
