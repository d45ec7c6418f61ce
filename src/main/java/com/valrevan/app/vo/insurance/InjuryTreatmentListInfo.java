/*
 * Wraps a list of InjuryTreatment rows, returned as the stored reference.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class InjuryTreatmentListInfo extends BaseEntity {
    private List<InjuryTreatment> injuryTreatmentList;

    public List<InjuryTreatment> getInjuryTreatmentList() {
        return injuryTreatmentList;
    }
}
