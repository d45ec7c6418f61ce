/*
 * The fields of one outpatient pay order, all kept as text and each returned unchanged by its
 * getter. The money, description, callback address and business type codes travel together as one
 * order.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

/**
 * The outpatient order handed to the pay SDK. merOrderExpire is a number in text.
 */
public class OupPayModel {

    public String merOrderId;
    /**
     * The amount is text, so it must be parsed before any arithmetic or comparison.
     */
    public String totalPayMoney;
    public String goodsDesc;
    public String callbackUrl;
    public String workSpActId;
    public String transBusiType;
    public String transSecBusiType;
    /**
     * Unlike the long merOrderExpire of SubmitOrderEntity.RegtSeqData, this is text. A caller
     * needing a number must parse it and handle a value that does not parse.
     */
    public String merOrderExpire;
    public String buySelf;
    public String orderExtendInfo;

    public String getMerOrderId() {
        return merOrderId;
    }

    public String getTotalPayMoney() {
        return totalPayMoney;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getWorkSpActId() {
        return workSpActId;
    }

    public String getTransBusiType() {
        return transBusiType;
    }

    public String getTransSecBusiType() {
        return transSecBusiType;
    }

    public String getMerOrderExpire() {
        return merOrderExpire;
    }

    public String getBuySelf() {
        return buySelf;
    }

    public String getOrderExtendInfo() {
        return orderExtendInfo;
    }
}
