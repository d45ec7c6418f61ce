/*
 * Wraps the list of TreatTypeRank rows and hands back the stored list itself, unformatted.
 */
package com.valrevan.app.vo.statistics;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class TreatTypeRankListInfo extends BaseEntity {
    private List<TreatTypeRank> treatTypeRankList;

    public List<TreatTypeRank> getTreatTypeRankList() {
        return treatTypeRankList;
    }
}
