/*
 * Wraps a list of SysFirstPage entries; the getter returns the stored list itself, null if never
 * assigned.
 */
package com.valrevan.app.vo.firstpage;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class SysFirstPageListInfo extends BaseEntity {
    private List<SysFirstPage> sysFirstPageList;

    public List<SysFirstPage> getSysFirstPageList() {
        return sysFirstPageList;
    }
}
