/*
 * Returns a single collbillid string, passed through StringUtils.formatString on each read.
 */
package com.valrevan.app.vo.pay;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class GenerateNewPayNoteInfo extends BaseEntity {
    private String collbillid;

    public String getCollbillid() {
        return StringUtils.formatString(collbillid);
    }
}
