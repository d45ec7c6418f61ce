/*
 * Wraps the list of PayTypeRank rows; the getter returns the stored list without copying or
 * formatting it.
 */
package com.valrevan.app.vo.statistics;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class PayTypeRankListInfo extends BaseEntity {
    private List<PayTypeRank> payTypeRankList;

    public List<PayTypeRank> getPayTypeRankList() {
        return payTypeRankList;
    }
}
