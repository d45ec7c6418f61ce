/*
 * One year's row with account, account_forward, accrual, pay_principal and year. All are strings
 * read through StringUtils.formatString.
 */
package com.valrevan.app.vo.insurance.towncountry;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class SiUserAccountInfo extends BaseEntity {
    /**
     * account is stored, not computed from account_forward, accrual and pay_principal.
     */
    private String account;
    private String account_forward;
    private String accrual;
    private String pay_principal;
    private String year;

    public String getAccount() {
        return StringUtils.formatString(account);
    }

    public String getAccount_forward() {
        return StringUtils.formatString(account_forward);
    }

    public String getAccrual() {
        return StringUtils.formatString(accrual);
    }

    public String getPay_principal() {
        return StringUtils.formatString(pay_principal);
    }

    public String getYear() {
        return StringUtils.formatString(year);
    }
}
