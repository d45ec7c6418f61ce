/*
 * Wraps the VisitRecord list; getVistRecordList returns the stored list unchanged and unformatted.
 */
package com.valrevan.app.vo.treatment;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class VisitRecordListInfo extends BaseEntity {
    private List<VisitRecord> vistRecordList;

    public List<VisitRecord> getVistRecordList() {
        return vistRecordList;
    }
}
