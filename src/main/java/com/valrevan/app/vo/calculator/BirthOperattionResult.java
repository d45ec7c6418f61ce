/*
 * The same shape as BiRemunerationResult: a single pay_days string returned through
 * StringUtils.formatString.
 */
package com.valrevan.app.vo.calculator;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class BirthOperattionResult extends BaseEntity {
    private String pay_days;

    public String getPay_days() {
        return StringUtils.formatString(pay_days);
    }
}
