/*
 * One charge line by pay type, with its code and name plus the classb, self and total pay amounts
 * as strings. Every getter returns its field through StringUtils.formatString.
 */
package com.valrevan.app.vo.treatment;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class ChargeDetail extends BaseEntity {
    private String classb_pay;
    /**
     * pay_type holds the code and pay_type_name the text shown for it; both come back formatted
     * and are stored separately.
     */
    private String pay_type;
    private String pay_type_name;
    private String self_pay;
    private String total_pay;

    public String getClassb_pay() {
        return StringUtils.formatString(classb_pay);
    }

    public String getPay_type() {
        return StringUtils.formatString(pay_type);
    }

    public String getPay_type_name() {
        return StringUtils.formatString(pay_type_name);
    }

    public String getSelf_pay() {
        return StringUtils.formatString(self_pay);
    }

    public String getTotal_pay() {
        return StringUtils.formatString(total_pay);
    }
}
