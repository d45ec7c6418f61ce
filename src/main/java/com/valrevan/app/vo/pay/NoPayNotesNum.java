/*
 * Keeps nopaynum as a string and returns it through StringUtils.formatString, never as a number.
 */
package com.valrevan.app.vo.pay;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class NoPayNotesNum extends BaseEntity {
    private String nopaynum;

    public String getNopaynum() {
        return StringUtils.formatString(nopaynum);
    }
}
