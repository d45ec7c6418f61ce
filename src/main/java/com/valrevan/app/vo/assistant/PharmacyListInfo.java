/*
 * Carries a list of Pharmacy entries; nothing in the class sets it, so it starts null.
 */
package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class PharmacyListInfo extends BaseEntity {
    private List<Pharmacy> pharmacylist;

    public List<Pharmacy> getPharmacylist() {
        return pharmacylist;
    }
}
