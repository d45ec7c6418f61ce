/*
 * Wraps SiPayPerson rows; the getter returns the stored list.
 */
package com.valrevan.app.vo.insurance.towncountry;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class SiPayPersonListInfo extends BaseEntity {
    private List<SiPayPerson> siPayPersons;

    public List<SiPayPerson> getSiPayPersons() {
        return siPayPersons;
    }
}
