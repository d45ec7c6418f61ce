/*
 * Wraps a list of BiRemuneration rows. The list comes back as the stored reference, without
 * per-item formatting.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class BiRemunerationInfoList extends BaseEntity {
    private List<BiRemuneration> biRemunerationList;

    public List<BiRemuneration> getBiRemunerationList() {
        return biRemunerationList;
    }
}
