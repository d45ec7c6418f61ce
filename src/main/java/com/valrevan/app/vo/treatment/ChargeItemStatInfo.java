/*
 * A charge statistic: the ChargeItemStat list plus the total cost and total record count as
 * strings. The list is returned as stored; the totals pass through StringUtils.formatString.
 */
package com.valrevan.app.vo.treatment;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class ChargeItemStatInfo extends BaseEntity {
    private List<ChargeItemStat> chargeItemStatList;
    private String total_cost;
    private String total_record;

    public List<ChargeItemStat> getChargeItemStatList() {
        return chargeItemStatList;
    }

    public String getTotal_cost() {
        return StringUtils.formatString(total_cost);
    }

    public String getTotal_record() {
        return StringUtils.formatString(total_record);
    }
}
