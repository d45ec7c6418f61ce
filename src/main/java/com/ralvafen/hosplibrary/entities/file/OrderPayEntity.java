/*
 * Reply type whose data carries a pay order: its id, description, callback address, activity and
 * business type codes, and expiry. All of these are read through getters only.
 */
package com.ralvafen.hosplibrary.entities.file;

import com.ralvafen.hosplibrary.entities.BaseEntity;

/**
 * Reply of the registration pay request: the order handed to the pay SDK.
 */
public class OrderPayEntity extends BaseEntity {

    public OrderPayData data;

    public OrderPayData getData() {
        return data;
    }

    /**
     * Static, so it can be built without an OrderPayEntity instance.
     */
    public static class OrderPayData {
        public String orderId;
        public String goodDes;
        public String callbackUrl;
        public String workSpActId;
        public String transBusiType;
        /**
         * The only numeric field of the order; the other fields are strings.
         */
        public long merOrderExpire;

        public String getOrderId() {
            return orderId;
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

        public String getTransBusiType() {
            return transBusiType;
        }

        public long getMerOrderExpire() {
            return merOrderExpire;
        }
    }
}
