/*
 * Callbacks from MyChildMonthAdapter: checkMonth reports a group's selected count, and
 * isCanCheckNewUnitMonth can veto a click.
 */
package com.valrevan.ebao.sipay.adapter;

public interface OnCheckMonthNumListener {
    public void isCanCheckNum(int pos,int sum);

    public void checkMonth(int checkNum,int parentPos);

    public boolean isCanCheckNewUnitMonth(int parentPos);//自定义 当前选择的参保地可否选择 当前可选月份的
}
