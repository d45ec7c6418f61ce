/*
 * Wraps OutOfWorkTreatment rows in a list that the getter returns as stored.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class OutOfWorkTreatmentListInfo extends BaseEntity {
    private List<OutOfWorkTreatment> outOfWorkTreatmentList;

    public List<OutOfWorkTreatment> getOutOfWorkTreatmentList() {
        return outOfWorkTreatmentList;
    }
}
