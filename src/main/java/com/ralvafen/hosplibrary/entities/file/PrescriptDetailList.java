/*
 * Reply that wraps a prescription's pay state, its head and its drug rows in one data object.
 */
package com.ralvafen.hosplibrary.entities.file;

import com.ralvafen.hosplibrary.entities.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of the prescription detail request: pay state, head and drugs.
 */
public class PrescriptDetailList extends BaseEntity {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * These int fields default to 0 when a reply leaves them out, so a 0 cannot be told apart
         * from a missing value.
         */
        public int tradeStatId;
        public int payTypeId;
        public PrescriptDetailBasicMsgEntity opayPresGroup;
        /**
         * Never initialized here, so it may be null; check it before iterating.
         */
        public ArrayList<PrescriptDetail> list;

        public int getTradeStatId() {
            return tradeStatId;
        }

        public int getPayTypeId() {
            return payTypeId;
        }

        public PrescriptDetailBasicMsgEntity getOpayPresGroup() {
            return opayPresGroup;
        }

        public ArrayList<PrescriptDetail> getList() {
            return list;
        }
    }
}
