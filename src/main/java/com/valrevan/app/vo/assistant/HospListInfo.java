/*
 * A reply wrapping the Hosp list; getHosplist returns it unchanged.
 */
package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class HospListInfo extends BaseEntity {
    private List<Hosp> hosplist;

    public List<Hosp> getHosplist() {
        return hosplist;
    }
}
