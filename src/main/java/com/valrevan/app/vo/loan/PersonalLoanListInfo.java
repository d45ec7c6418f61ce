/*
 * Holds a list of PersonalLoanInfo entries, readable through one getter and never set by this
 * class.
 */
package com.valrevan.app.vo.loan;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class PersonalLoanListInfo extends BaseEntity {
    private List<PersonalLoanInfo> loan_list;

    public List<PersonalLoanInfo> getLoan_list() {
        return loan_list;
    }
}
