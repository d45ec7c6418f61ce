/*
 * Sorts CheckMonthObj values by ascending index, for example the back-pay months returned by
 * MyChildMonthAdapter.getLastSIpay.
 */
package com.valrevan.ebao.sipay.adapter;

import java.util.Comparator;

public class CheckMontComparator implements Comparator<CheckMonthObj> {
    @Override
    public int compare(CheckMonthObj lhs, CheckMonthObj rhs) {
        if(lhs.index>rhs.index){
            return 1;
        }else if(lhs.index==rhs.index){
            return 0;
        }else{
            return -1;
        }
    }
}
