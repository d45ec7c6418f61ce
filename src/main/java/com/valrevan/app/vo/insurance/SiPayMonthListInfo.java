/*
 * Wraps SiPayMonth rows in a list returned as the stored reference.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class SiPayMonthListInfo extends BaseEntity {
    private List<SiPayMonth> siPayMonthList;

    public List<SiPayMonth> getSiPayMonthList() {
        return siPayMonthList;
    }
}
