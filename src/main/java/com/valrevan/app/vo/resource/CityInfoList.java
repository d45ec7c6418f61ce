/*
 * Holds a list of CityInfo; the setter stores and the getter returns the same reference, without
 * copying.
 */
package com.valrevan.app.vo.resource;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class CityInfoList extends BaseEntity {
    private List<CityInfo> cityInfos;

    public List<CityInfo> getCityInfos() {
        return cityInfos;
    }

    public void setCityInfos(List<CityInfo> cityInfos) {
        this.cityInfos = cityInfos;
    }
}
