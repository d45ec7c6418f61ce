/*
 * Holds six strings, each read through StringUtils.formatString, plus the long merorderexpire;
 * none of the seven fields has a setter.
 */
package com.valrevan.app.vo.pay;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class GoodsInfoForPay extends BaseEntity {
    private String callbackurl;
    private String gooddes;
    /**
     * As a primitive long, this field reads as 0 when unassigned rather than null, and it never
     * passes through formatString.
     */
    private long merorderexpire;
    private String orderid;
    private String transbusitype;
    private String transsecbusitype;
    private String workapactid;

    public String getCallbackurl() {
        return StringUtils.formatString(callbackurl);
    }

    public String getGooddes() {
        return StringUtils.formatString(gooddes);
    }

    /**
     * The value is returned unchanged, so callers cannot tell an unassigned value from an explicit
     * 0.
     */
    public long getMerorderexpire() {
        return merorderexpire;
    }

    public String getOrderid() {
        return StringUtils.formatString(orderid);
    }

    public String getTransbusitype() {
        return StringUtils.formatString(transbusitype);
    }

    public String getTranssecbusitype() {
        return StringUtils.formatString(transsecbusitype);
    }

    public String getWorkapactid() {
        return StringUtils.formatString(workapactid);
    }
}
