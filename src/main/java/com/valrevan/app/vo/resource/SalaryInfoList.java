/*
 * Holds a list of SalaryInfo; the setter and getter share one reference, so the list is never
 * copied.
 */
package com.valrevan.app.vo.resource;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class SalaryInfoList extends BaseEntity {
    private List<SalaryInfo> salaryInfos;

    public List<SalaryInfo> getSalaryInfos() {
        return salaryInfos;
    }

    public void setSalaryInfos(List<SalaryInfo> salaryInfos) {
        this.salaryInfos = salaryInfos;
    }
}
