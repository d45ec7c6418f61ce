/*
 * Bundles five option lists: CityInfo, two FilterObj lists, IndustryInfo and SalaryInfo. Each list
 * is returned as stored, without copying or null checks.
 */
package com.valrevan.app.vo.resource;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class Condition extends BaseEntity {
    private List<CityInfo> cityInfos;
    private List<FilterObj> dictrictObjs;
    private List<FilterObj> filterDateObjs;
    private List<IndustryInfo> industryInfos;
    private List<SalaryInfo> salaryInfos;

    public List<CityInfo> getCityInfos() {
        return cityInfos;
    }

    /**
     * Because the letter after get is lower case, JavaBeans introspection names this property
     * dictrictObjs, matching the field.
     */
    public List<FilterObj> getdictrictObjs() {
        return dictrictObjs;
    }

    public List<FilterObj> getfilterDateObjs() {
        return filterDateObjs;
    }

    public List<IndustryInfo> getIndustryInfos() {
        return industryInfos;
    }

    public List<SalaryInfo> getSalaryInfos() {
        return salaryInfos;
    }
}
