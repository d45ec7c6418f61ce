/*
 * A reply wrapping a list of InjuryRecord rows, returned as held; nothing replaces null with an
 * empty list.
 */
package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class InjuryRecordListInfo extends BaseEntity {
    private List<InjuryRecord> injuryRecordList;

    public List<InjuryRecord> getInjuryRecordList() {
        return injuryRecordList;
    }
}
