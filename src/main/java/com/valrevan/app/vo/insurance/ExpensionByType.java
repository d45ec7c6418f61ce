/*
 * A name–amount pair that InjuryReimbursement uses for both of its expense lists. Both strings are
 * formatted on read.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class ExpensionByType extends BaseEntity {
    private String amount;
    private String type_name;

    public String getAmount() {
        return StringUtils.formatString(amount);
    }

    public String getType_name() {
        return StringUtils.formatString(type_name);
    }
}
