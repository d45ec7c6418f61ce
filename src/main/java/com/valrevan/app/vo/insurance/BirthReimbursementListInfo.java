/*
 * Pairs a list of BirthReimbursement records with one gender string. The list is returned as
 * stored, while gender is passed through StringUtils.formatString.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class BirthReimbursementListInfo extends BaseEntity {
    private List<BirthReimbursement> birthReimbursementList;
    private String gender;

    public List<BirthReimbursement> getBirthReimbursementList() {
        return birthReimbursementList;
    }

    public String getGender() {
        return StringUtils.formatString(gender);
    }
}
