/*
 * One dated row with the balance after a change, the change amount and a remark, all strings that
 * are formatted on read.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class MiAccount extends BaseEntity {
    /**
     * amount_after is stored, not computed from a prior balance plus amount_change.
     */
    private String amount_after;
    private String amount_change;
    private String handle_date;
    private String remark;

    public String getAmount_after() {
        return StringUtils.formatString(amount_after);
    }

    public String getAmount_change() {
        return StringUtils.formatString(amount_change);
    }

    public String getHandle_date() {
        return StringUtils.formatString(handle_date);
    }

    public String getRemark() {
        return StringUtils.formatString(remark);
    }
}
