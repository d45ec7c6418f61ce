/*
 * Wraps the unpaid list reply. data holds one UnpayGroupModel per date, and getData returns that
 * same list.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of the unpaid item list request.
 */
public class UnpayListEntityData extends BaseEntity {

    public ArrayList<UnpayGroupModel> data;

    public ArrayList<UnpayGroupModel> getData() {
        return data;
    }
}
