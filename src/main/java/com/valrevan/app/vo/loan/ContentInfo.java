/*
 * Holds one string, batchId, and returns it through StringUtils.formatString.
 */
package com.valrevan.app.vo.loan;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class ContentInfo extends BaseEntity {
    private String batchId;

    public String getBatchId() {
        return StringUtils.formatString(batchId);
    }
}
