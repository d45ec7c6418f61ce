/*
 * Describes one public loan entry as eight string fields. Every getter passes its field through
 * StringUtils.formatString instead of returning it raw. No setter or constructor assigns the
 * fields, so they stay null until something outside normal Java access, such as reflection, fills
 * them.
 */
package com.valrevan.app.vo.loan;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class PublicLoanInfo extends BaseEntity {
    private String loanAmt;
    private String loanItemId;
    private String loanOfferDate;
    private String loanPTypeId;
    private String loanTypeId;
    private String pName;
    private String storeAddre;
    private String storeName;

    public String getLoanAmt() {
        return StringUtils.formatString(loanAmt);
    }

    public String getLoanItemId() {
        return StringUtils.formatString(loanItemId);
    }

    public String getLoanOfferDate() {
        return StringUtils.formatString(loanOfferDate);
    }

    public String getLoanPTypeId() {
        return StringUtils.formatString(loanPTypeId);
    }

    public String getLoanTypeId() {
        return StringUtils.formatString(loanTypeId);
    }

    /**
     * Under JavaBeans introspection, the name getpName maps to the property pName, which matches
     * the field, whereas getPName would map to PName.
     */
    public String getpName() {
        return StringUtils.formatString(pName);
    }

    public String getStoreAddre() {
        return StringUtils.formatString(storeAddre);
    }

    public String getStoreName() {
        return StringUtils.formatString(storeName);
    }
}
