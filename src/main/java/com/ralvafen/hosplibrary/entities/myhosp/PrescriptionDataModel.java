/*
 * Wraps the paid list reply. data holds PayedListEntity groups, and getData returns that same
 * list.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of the paid prescription list request, grouped by treatment date.
 */
public class PrescriptionDataModel extends BaseEntity {

    public ArrayList<PayedListEntity> data;

    public ArrayList<PayedListEntity> getData() {
        return data;
    }
}
