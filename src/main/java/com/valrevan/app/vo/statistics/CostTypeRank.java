/*
 * One row of a cost item ranking, with item name, reimbursement type code, count and cost all kept
 * as strings. Every getter passes its field through StringUtils.formatString rather than returning
 * it raw.
 */
package com.valrevan.app.vo.statistics;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class CostTypeRank extends BaseEntity {
    private String item_name;
    /**
     * CostTypeRankingAdapter turns this code into a label through its getReimbType.
     */
    private String reimb_type;
    private String item_count;
    private String item_cost;

    public String getItem_name() {
        return StringUtils.formatString(item_name);
    }

    public String getReimb_type() {
        return StringUtils.formatString(reimb_type);
    }

    public String getItem_count() {
        return StringUtils.formatString(item_count);
    }

    public String getItem_cost() {
        return StringUtils.formatString(item_cost);
    }
}
