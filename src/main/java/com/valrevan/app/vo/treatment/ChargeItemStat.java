/*
 * One item in a charge statistic, with its id, name, type and amount as strings. Each is returned
 * through StringUtils.formatString, and the class has no setters.
 */
package com.valrevan.app.vo.treatment;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class ChargeItemStat extends BaseEntity {
    private String amount;
    private String itemId;
    private String itemName;
    private String itemType;

    public String getAmount() {
        return StringUtils.formatString(amount);
    }

    public String getItemId() {
        return StringUtils.formatString(itemId);
    }

    public String getItemName() {
        return StringUtils.formatString(itemName);
    }

    public String getItemType() {
        return StringUtils.formatString(itemType);
    }
}
