/*
 * Four payment shares (pay_behalf, pay_gov, pay_other, pay_person), all strings formatted on read.
 */
package com.valrevan.app.vo.insurance.towncountry;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class SiPayPerson extends BaseEntity {
    /**
     * No total is kept or computed from these four shares.
     */
    private String pay_behalf;
    private String pay_gov;
    private String pay_other;
    private String pay_person;

    public String getPay_behalf() {
        return StringUtils.formatString(pay_behalf);
    }

    public String getPay_gov() {
        return StringUtils.formatString(pay_gov);
    }

    public String getPay_other() {
        return StringUtils.formatString(pay_other);
    }

    public String getPay_person() {
        return StringUtils.formatString(pay_person);
    }
}
