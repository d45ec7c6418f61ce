/*
 * Wraps a list of JobFairInfo entries, returned as the stored reference.
 */
package com.valrevan.app.vo.resource;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class JobFairListInfo extends BaseEntity {
    private List<JobFairInfo> jfList;

    public List<JobFairInfo> getJfList() {
        return jfList;
    }
}
