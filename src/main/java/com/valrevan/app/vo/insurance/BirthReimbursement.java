/*
 * Describes one reimbursement record with eight string fields: amounts, a mode, a type and a
 * handle date. Each is read through StringUtils.formatString, and no setters exist.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class BirthReimbursement extends BaseEntity {
    /**
     * Amount fields such as apply_amount, check_pay, hosp_pay, op_pay and total are all strings.
     * No check here ties total to the other amounts, and any sum or comparison needs parsing by
     * the caller.
     */
    private String apply_amount;
    private String birth_mode;
    private String check_pay;
    private String handle_date;
    private String hosp_pay;
    private String op_pay;
    private String op_type;
    private String total;

    public String getApply_amount() {
        return StringUtils.formatString(apply_amount);
    }

    public String getBirth_mode() {
        return StringUtils.formatString(birth_mode);
    }

    public String getCheck_pay() {
        return StringUtils.formatString(check_pay);
    }

    public String getHandle_date() {
        return StringUtils.formatString(handle_date);
    }

    public String getHosp_pay() {
        return StringUtils.formatString(hosp_pay);
    }

    public String getOp_pay() {
        return StringUtils.formatString(op_pay);
    }

    public String getOp_type() {
        return StringUtils.formatString(op_type);
    }

    public String getTotal() {
        return StringUtils.formatString(total);
    }
}
