/*
 * A single amount with its year-month, both strings read through StringUtils.formatString.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class EiRemuneration extends BaseEntity {
    private String receive_amount;
    private String receive_yearmonth;

    public String getReceive_amount() {
        return StringUtils.formatString(receive_amount);
    }

    public String getReceive_yearmonth() {
        return StringUtils.formatString(receive_yearmonth);
    }
}
