/*
 * Represents one selectable month entry in a category, with its state, bill number and a public
 * position index.
 */
package com.valrevan.app.vo.pay;

import com.jl.util.StringUtils;
import com.valrevan.app.vo.base.BaseEntity;

public class SiPayCategoryMonth extends BaseEntity {

    /**
     * yearmonth : 全选
     * state : 1
     */

    private String yearmonth;
    private String state;
    private String collbillid;

    /**
     * This index is public, bypasses the formatted accessors, and stays 0 until it is assigned.
     */
    public int realPos;

    public String getSipay_yearmonth() {
        return StringUtils.formatString(yearmonth);
    }

    /**
     * Takes no argument and always writes the fixed all-select label, so no method here can store
     * any other month; because it has no parameter it is also not a bean setter, which leaves
     * sipay_yearmonth read-only to bean-based tools.
     */
    public void setSipay_yearmonth() {
        this.yearmonth = "全选";
    }

    public String getSipay_state() {
        return StringUtils.formatString(state);
    }

    public void setSipay_state(String sipay_state) {
        this.state = sipay_state;
    }

    public String getColl_bill_id() {
        return StringUtils.formatString(collbillid);
    }

    public void setColl_bill_id(String coll_bill_id) {
        this.collbillid = coll_bill_id;
    }


    @Override
    public String toString() {
        // Prints the raw fields rather than the formatted getter values, so an unset field shows
        // as null.
        return "SiPayCategoryMonth{" +
                "realPos=" + realPos +
                ", yearmonth='" + yearmonth + '\'' +
                ", state='" + state + '\'' +
                ", collbillid='" + collbillid + '\'' +
                '}';
    }
}
