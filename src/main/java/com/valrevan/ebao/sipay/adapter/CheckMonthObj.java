/*
 * One selected month, Serializable: index is the group position plus the month's realPos,
 * parentPos is the group, childPos is the row, and mSiPay is the month itself. CheckMontComparator
 * sorts these by index.
 */
package com.valrevan.ebao.sipay.adapter;

import com.valrevan.app.vo.pay.SiPayCategoryMonth;

import java.io.Serializable;

public class CheckMonthObj implements Serializable{
    public int index;
    public int parentPos;
    /**
     * Has no getter; outside this class it shows up only in toString.
     */
    private int childPos;
    public SiPayCategoryMonth mSiPay;

    public CheckMonthObj(int index, int parentPos,int childPos, SiPayCategoryMonth mSiPay) {
        this.index = index;
        this.mSiPay = mSiPay;
        this.parentPos = parentPos;
        this.childPos = childPos;
    }



    public CheckMonthObj(){}

    @Override
    public String toString() {
        return "CheckMonthObj{" +
                "index=" + index +
                ", parentPos=" + parentPos +
                ", childPos=" + childPos +
                ", mSiPay=" + mSiPay +
                '}';
    }
}
