/*
 * Wraps the registration submit reply. The new order sits in data as a RegtSeqData, which holds
 * the order id, amount, description, callback address, business type and expiry.
 */
package com.ralvafen.hosplibrary.entities.myhosp;

import com.ralvafen.hosplibrary.entities.BaseEntity;

/**
 * Reply of the registration submit request: the new order, with what the pay SDK needs.
 */
public class SubmitOrderEntity extends BaseEntity {

    public RegtSeqData data;

    public RegtSeqData getData() {
        return data;
    }

    /**
     * Unlike OupPayModel, this order keeps its expiry as a long. transBusiType has no getter and
     * is read only through its public field.
     */
    public static class RegtSeqData {
        public String orderId;
        public String amount;
        public String goodDes;
        public String callbackUrl;
        public String workSpActId;
        public String transBusiType;
        /**
         * A long, so no parsing is needed. OupPayModel keeps the same kind of value as text.
         */
        public long merOrderExpire;

        public String getOrderId() {
            return orderId;
        }

        public String getAmount() {
            return amount;
        }

        public String getGoodDes() {
            return goodDes;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public String getWorkSpActId() {
            return workSpActId;
        }

        public long getMerOrderExpire() {
            return merOrderExpire;
        }
    }
}
