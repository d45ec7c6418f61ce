/*
 * Pairs a list of PublicLoanInfo entries with a yearMonthList of strings; both getters return the
 * stored lists themselves, not copies.
 */
package com.valrevan.app.vo.loan;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class PublicLoanListInfo extends BaseEntity {
    private List<PublicLoanInfo> loanList;
    private List<String> yearMonthList;

    public List<PublicLoanInfo> getLoanList() {
        return loanList;
    }

    public List<String> getYearMonthList() {
        return yearMonthList;
    }
}
