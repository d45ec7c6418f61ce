/*
 * Wraps a list of JobFairCompany entries, returned as stored and null until assigned.
 */
package com.valrevan.app.vo.resource;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class JobFairCompanyList extends BaseEntity {
    private List<JobFairCompany> jfCompanyList;

    public List<JobFairCompany> getJfCompanyList() {
        return jfCompanyList;
    }
}
