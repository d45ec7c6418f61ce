/*
 * Wraps a list of PayRecordInfo entries, returned as the stored reference; it is null until
 * assigned.
 */
package com.valrevan.app.vo.pay;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class PayRecordList extends BaseEntity {
    private List<PayRecordInfo> recordinfoentrylist;

    public List<PayRecordInfo> getRecordinfoentrylist() {
        return recordinfoentrylist;
    }
}
