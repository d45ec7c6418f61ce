/*
 * Holds a list of IndustryInfo; setIndustryInfos stores the caller's list itself, so later edits
 * to it show through the getter.
 */
package com.valrevan.app.vo.resource;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class IndustryListInfo extends BaseEntity {
    private List<IndustryInfo> industryInfos;

    public List<IndustryInfo> getIndustryInfos() {
        return industryInfos;
    }

    public void setIndustryInfos(List<IndustryInfo> industryInfos) {
        this.industryInfos = industryInfos;
    }
}
