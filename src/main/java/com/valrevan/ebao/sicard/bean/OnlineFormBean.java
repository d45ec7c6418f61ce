/*
 * Plain holder for one form row: a left label, a right-side value that starts as the "请选择" prompt,
 * typed text, a hint, and flags for editable, arrow and required.
 */
package com.valrevan.ebao.sicard.bean;

public class OnlineFormBean {
    public boolean isEdit;
    public String leftName;
    public String rightName = "请选择";
    public String etStr = "";
    public String rightHint = "";
    public boolean isArrow = true;
    public boolean isNeed;// 是否必填项

    public OnlineFormBean(String leftName, boolean isEdit, boolean isNeed) {
        this.leftName = leftName;
        this.isEdit = isEdit;
        this.isNeed = isNeed;
    }

}
