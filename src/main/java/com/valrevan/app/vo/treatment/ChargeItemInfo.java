/*
 * The charges of one item: a base amount, the ChargeItem rows, and classb, self and total figures.
 * The scalar getters format their strings through StringUtils.formatString, while
 * getChargeItemList returns the stored list, the kind SLDetailAdapter displays.
 */
package com.valrevan.app.vo.treatment;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class ChargeItemInfo extends BaseEntity {
    private String base_amount;
    private List<ChargeItem> chargeItemList;
    private String classb_pay;
    private String self_pay;
    private String total_amount;

    public String getBase_amount() {
        return StringUtils.formatString(base_amount);
    }

    public List<ChargeItem> getChargeItemList() {
        return chargeItemList;
    }

    public String getClassb_pay() {
        return StringUtils.formatString(classb_pay);
    }

    public String getSelf_pay() {
        return StringUtils.formatString(self_pay);
    }

    public String getTotal_amount() {
        return StringUtils.formatString(total_amount);
    }
}
