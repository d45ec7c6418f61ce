package com.valrevan.app.vo.loan;

import com.valrevan.app.parse.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class ContentInfo extends BaseEntity {
    private String batchId;

    public String getBatchId() {
        return StringUtils.formatString(batchId);
    }
}
