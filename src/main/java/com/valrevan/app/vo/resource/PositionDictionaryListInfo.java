/*
 * Wraps a list of PositionDictionaryInfo entries, returned as the stored reference with no setter.
 */
package com.valrevan.app.vo.resource;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class PositionDictionaryListInfo extends BaseEntity {
    private List<PositionDictionaryInfo> dictionaryInfos;

    public List<PositionDictionaryInfo> getDictionaryInfos() {
        return dictionaryInfos;
    }
}
