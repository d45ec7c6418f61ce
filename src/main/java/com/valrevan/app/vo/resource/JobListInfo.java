/*
 * Pairs a count string with a list of JobInfo; count is stored separately, so nothing here keeps
 * it equal to the list's size.
 */
package com.valrevan.app.vo.resource;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class JobListInfo extends BaseEntity {
    private String count;
    private List<JobInfo> jobList;

    public String getCount() {
        return StringUtils.formatString(count);
    }

    public List<JobInfo> getJobList() {
        return jobList;
    }
}
