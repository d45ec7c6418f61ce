/*
 * Holds the hospital list reply: the shared reply fields come from BaseEntity, and the hospitals
 * sit in data, which getData returns as the same list.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

import com.ralvafen.hosplibrary.entities.BaseEntity;
import com.ralvafen.hosplibrary.model.HospitalListModel;

import java.util.ArrayList;

/**
 * Reply of the hospital list requests.
 */
public class HospitalListEntity extends BaseEntity {

    public ArrayList<HospitalListModel> data;

    public ArrayList<HospitalListModel> getData() {
        return data;
    }
}
