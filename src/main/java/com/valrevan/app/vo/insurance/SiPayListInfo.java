/*
 * Wraps SiPay rows; the list is returned as stored.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class SiPayListInfo extends BaseEntity {
    private List<SiPay> siPayList;

    public List<SiPay> getSiPayList() {
        return siPayList;
    }
}
