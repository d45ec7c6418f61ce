/*
 * Wraps the outpatient pay reply, with the order for the pay SDK held in data as an OupPayModel.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

import com.ralvafen.hosplibrary.entities.BaseEntity;

/**
 * Reply of the outpatient pay request; status 35001 means the hospital withdrew the item.
 */
public class OupPayData extends BaseEntity {

    public OupPayModel data;

    public OupPayModel getData() {
        return data;
    }
}
