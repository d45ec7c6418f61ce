/*
 * Holds a response with a message, a code and a list of short entries. Each entry keeps five
 * strings, TX_CARD_ID, TX_NAME, TX_SQRQ_DATE, TX_ID and TX_SQH_ID, all of which also appear in
 * FlexibleDetailDTO's entries. Unlike that class, the fields here are private, so they are reached
 * only through the accessors, which store and return values without checks.
 */
package com.valrevan.ebao.ui.flexibleemployment;

import java.util.List;

 public class FlexibleEmployRecordListBean {


    private String message;
    private String code;
    /**
     * Stays null until set; readers must check for null before iterating.
     */
    private List<TxglListBean> txgl_List;

    public  String getMessage() {
        return message;
    }

    public  void setMessage(String message) {
        this.message = message;
    }

    public  String getCode() {
        return code;
    }

    public  void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this object.
     */
    public  List<TxglListBean> getTxgl_List() {
        return txgl_List;
    }

    public  void setTxgl_List(List<TxglListBean> txgl_List) {
        this.txgl_List = txgl_List;
    }

    /**
     * A nested static class, so entries can be created on their own; every field starts null.
     */
    public static class TxglListBean {

        private String TX_CARD_ID;
        private String TX_NAME;
        /**
         * Kept as a string with no date parsing, so ordering entries by it needs parsing by the
         * caller.
         */
        private String TX_SQRQ_DATE;
        private String TX_ID;
        private String TX_SQH_ID;

        public  String getTX_CARD_ID() {
            return TX_CARD_ID;
        }

        public void setTX_CARD_ID(String TX_CARD_ID) {
            this.TX_CARD_ID = TX_CARD_ID;
        }

        public String getTX_NAME() {
            return TX_NAME;
        }

        public void setTX_NAME(String TX_NAME) {
            this.TX_NAME = TX_NAME;
        }

        public String getTX_SQRQ_DATE() {
            return TX_SQRQ_DATE;
        }

        public void setTX_SQRQ_DATE(String TX_SQRQ_DATE) {
            this.TX_SQRQ_DATE = TX_SQRQ_DATE;
        }

        public String getTX_ID() {
            return TX_ID;
        }

        public void setTX_ID(String TX_ID) {
            this.TX_ID = TX_ID;
        }

        public String getTX_SQH_ID() {
            return TX_SQH_ID;
        }

        public void setTX_SQH_ID(String TX_SQH_ID) {
            this.TX_SQH_ID = TX_SQH_ID;
        }
    }
}
