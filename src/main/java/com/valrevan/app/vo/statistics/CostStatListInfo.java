/*
 * Holds a list of CostStat entries; the getter returns the stored list itself, with no formatting
 * step.
 */
package com.valrevan.app.vo.statistics;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class CostStatListInfo extends BaseEntity {
    private List<CostStat> costStatList;

    public List<CostStat> getCostStatList() {
        return costStatList;
    }
}
