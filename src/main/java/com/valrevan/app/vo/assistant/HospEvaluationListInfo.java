/*
 * A reply wrapping a list of HospEvaluation items, returned as held with no null check.
 */
package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class HospEvaluationListInfo extends BaseEntity {
    private List<HospEvaluation> hospEvaluationList;

    public List<HospEvaluation> getHospEvaluationList() {
        return hospEvaluationList;
    }
}
