/*
 * The ChargeDetail lines of a charge list, with totals under the same names as the line fields:
 * classb_pay, self_pay and total_pay. The list getter returns the stored list; the three totals
 * are formatted.
 */
package com.valrevan.app.vo.treatment;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class ChargeDetailListInfo extends BaseEntity {
    private List<ChargeDetail> chargeDetailList;
    private String classb_pay;
    private String self_pay;
    private String total_pay;

    public List<ChargeDetail> getChargeDetailList() {
        return chargeDetailList;
    }

    public String getClassb_pay() {
        return StringUtils.formatString(classb_pay);
    }

    public String getSelf_pay() {
        return StringUtils.formatString(self_pay);
    }

    public String getTotal_pay() {
        return StringUtils.formatString(total_pay);
    }
}
