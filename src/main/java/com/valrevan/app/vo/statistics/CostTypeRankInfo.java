/*
 * A ranking list together with its total cost. The list comes back as stored, while the total goes
 * through StringUtils.formatString like the row fields.
 */
package com.valrevan.app.vo.statistics;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class CostTypeRankInfo extends BaseEntity {
    private List<CostTypeRank> costTypeRankList;
    private String total_cost;

    public List<CostTypeRank> getCostTypeRankList() {
        return costTypeRankList;
    }

    public String getTotal_cost() {
        return StringUtils.formatString(total_cost);
    }
}
