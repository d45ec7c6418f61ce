/*
 * A read-only record of one trade with five string fields, each returned through
 * StringUtils.formatString. No setter or constructor exists, so an unassigned field reaches
 * formatString as null.
 */
package com.valrevan.app.vo.pay;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class DetailTrade extends BaseEntity {
    private String collbillstatname;
    private String paytypename;
    private String title;
    private String tradeid;
    private String tradetime;

    public String getCollbillstatname() {
        return StringUtils.formatString(collbillstatname);
    }

    public String getPaytypename() {
        return StringUtils.formatString(paytypename);
    }

    public String getTitle() {
        return StringUtils.formatString(title);
    }

    public String getTradeid() {
        return StringUtils.formatString(tradeid);
    }

    public String getTradetime() {
        return StringUtils.formatString(tradetime);
    }
}
