/*
 * Holds a response with a message, a code and a list of detail entries, where each entry carries
 * twenty-four string fields. Every field is public and also has a getter and setter that only read
 * or write it, so direct field access and accessor calls behave the same. No value is parsed,
 * checked or formatted here; fields whose names end in _DATE, _DAY, _PHONE or _IMG are plain
 * strings like the rest, and code that reads them must handle their format and any null.
 */
package com.valrevan.ebao.ui.flexibleemployment;

import java.util.List;

public class FlexibleDetailDTO {


    /**
     * Public, so callers may set or read it directly without the accessors below.
     */
    public String message;
    public String code;

    /**
     * Stays null until set; nothing here creates an empty list, so readers must check for null
     * before iterating.
     */
    public List<TxglListDTO> txgl_List;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this object.
     */
    public List<TxglListDTO> getTxgl_List() {
        return txgl_List;
    }

    /**
     * Keeps the given reference as it is, including null.
     */
    public void setTxgl_List(List<TxglListDTO> txgl_List) {
        this.txgl_List = txgl_List;
    }

    /**
     * A nested static class, so entries can be created without an outer FlexibleDetailDTO.
     */
    public static class TxglListDTO {
        /**
         * Every field starts null and has no default; an entry built with only some fields set
         * leaves the rest null.
         */
        public String TX_CARDF_IMG;
        public String TX_CARDZ_IMG;
        /**
         * Kept as the string it was given; no date type or parsing is applied.
         */
        public String TX_BIRTH_DAY;
        public String TX_SSSBJ;
        public String TX_YLJT;
        public String TX_TSGZ_ID;
        /**
         * The same two names, TX_NAME and TX_CARD_ID, appear in FlexibleDTO and in the list
         * entries of FlexibleEmployRecordListBean, both also as strings.
         */
        public String TX_NAME;
        public String TX_CARD_ID;
        /**
         * Like the other date-named fields, the start and end values are strings, so comparing
         * them needs parsing by the caller.
         */
        public String TX_TSGZ_STARA_DATE;
        public String TX_CJGZ_DATE;
        public String TX_RETIRE_DATE;
        public String TX_SQH_ID;
        /**
         * Phone-named fields are strings, so leading zeros and symbols are kept as given.
         */
        public String TX_BR_PHONE;
        public String TX_TSGZ_NAME;
        /**
         * Image-named fields hold whatever string was given, with no decoding or loading here.
         */
        public String TX_YCZP_IMG;
        public String TX_JS_PHONE;
        public String TX_SBKZ_IMG;
        public String TX_UNIT_NAME;
        public String TX_DAH_ID;
        public String TX_SQRQ_DATE;
        public String TX_TSGZ_END_DATE;
        public String TX_HOME_ADDRESS;
        public String TX_SBKF_IMG;
        /**
         * TX_ID is also present in FlexibleEmployRecordListBean's entries, so a list entry and a
         * detail entry can be matched on it as the same string.
         */
        public String TX_ID;

        /**
         * Each getter below returns its field as it is, and each setter stores the given value
         * without checks, so null can be both stored and returned.
         */
        public String getTX_CARDF_IMG() {
            return TX_CARDF_IMG;
        }

        public void setTX_CARDF_IMG(String TX_CARDF_IMG) {
            this.TX_CARDF_IMG = TX_CARDF_IMG;
        }

        public String getTX_CARDZ_IMG() {
            return TX_CARDZ_IMG;
        }

        public void setTX_CARDZ_IMG(String TX_CARDZ_IMG) {
            this.TX_CARDZ_IMG = TX_CARDZ_IMG;
        }

        public String getTX_BIRTH_DAY() {
            return TX_BIRTH_DAY;
        }

        public void setTX_BIRTH_DAY(String TX_BIRTH_DAY) {
            this.TX_BIRTH_DAY = TX_BIRTH_DAY;
        }

        public String getTX_SSSBJ() {
            return TX_SSSBJ;
        }

        public void setTX_SSSBJ(String TX_SSSBJ) {
            this.TX_SSSBJ = TX_SSSBJ;
        }

        public String getTX_YLJT() {
            return TX_YLJT;
        }

        public void setTX_YLJT(String TX_YLJT) {
            this.TX_YLJT = TX_YLJT;
        }

        public String getTX_TSGZ_ID() {
            return TX_TSGZ_ID;
        }

        public void setTX_TSGZ_ID(String TX_TSGZ_ID) {
            this.TX_TSGZ_ID = TX_TSGZ_ID;
        }

        public String getTX_NAME() {
            return TX_NAME;
        }

        public void setTX_NAME(String TX_NAME) {
            this.TX_NAME = TX_NAME;
        }

        public String getTX_CARD_ID() {
            return TX_CARD_ID;
        }

        public void setTX_CARD_ID(String TX_CARD_ID) {
            this.TX_CARD_ID = TX_CARD_ID;
        }

        public String getTX_TSGZ_STARA_DATE() {
            return TX_TSGZ_STARA_DATE;
        }

        public void setTX_TSGZ_STARA_DATE(String TX_TSGZ_STARA_DATE) {
            this.TX_TSGZ_STARA_DATE = TX_TSGZ_STARA_DATE;
        }

        public String getTX_CJGZ_DATE() {
            return TX_CJGZ_DATE;
        }

        public void setTX_CJGZ_DATE(String TX_CJGZ_DATE) {
            this.TX_CJGZ_DATE = TX_CJGZ_DATE;
        }

        public String getTX_RETIRE_DATE() {
            return TX_RETIRE_DATE;
        }

        public void setTX_RETIRE_DATE(String TX_RETIRE_DATE) {
            this.TX_RETIRE_DATE = TX_RETIRE_DATE;
        }

        public String getTX_SQH_ID() {
            return TX_SQH_ID;
        }

        public void setTX_SQH_ID(String TX_SQH_ID) {
            this.TX_SQH_ID = TX_SQH_ID;
        }

        public String getTX_BR_PHONE() {
            return TX_BR_PHONE;
        }

        public void setTX_BR_PHONE(String TX_BR_PHONE) {
            this.TX_BR_PHONE = TX_BR_PHONE;
        }

        public String getTX_TSGZ_NAME() {
            return TX_TSGZ_NAME;
        }

        public void setTX_TSGZ_NAME(String TX_TSGZ_NAME) {
            this.TX_TSGZ_NAME = TX_TSGZ_NAME;
        }

        public String getTX_YCZP_IMG() {
            return TX_YCZP_IMG;
        }

        public void setTX_YCZP_IMG(String TX_YCZP_IMG) {
            this.TX_YCZP_IMG = TX_YCZP_IMG;
        }

        public String getTX_JS_PHONE() {
            return TX_JS_PHONE;
        }

        public void setTX_JS_PHONE(String TX_JS_PHONE) {
            this.TX_JS_PHONE = TX_JS_PHONE;
        }

        public String getTX_SBKZ_IMG() {
            return TX_SBKZ_IMG;
        }

        public void setTX_SBKZ_IMG(String TX_SBKZ_IMG) {
            this.TX_SBKZ_IMG = TX_SBKZ_IMG;
        }

        public String getTX_UNIT_NAME() {
            return TX_UNIT_NAME;
        }

        public void setTX_UNIT_NAME(String TX_UNIT_NAME) {
            this.TX_UNIT_NAME = TX_UNIT_NAME;
        }

        public String getTX_DAH_ID() {
            return TX_DAH_ID;
        }

        public void setTX_DAH_ID(String TX_DAH_ID) {
            this.TX_DAH_ID = TX_DAH_ID;
        }

        public String getTX_SQRQ_DATE() {
            return TX_SQRQ_DATE;
        }

        public void setTX_SQRQ_DATE(String TX_SQRQ_DATE) {
            this.TX_SQRQ_DATE = TX_SQRQ_DATE;
        }

        public String getTX_TSGZ_END_DATE() {
            return TX_TSGZ_END_DATE;
        }

        public void setTX_TSGZ_END_DATE(String TX_TSGZ_END_DATE) {
            this.TX_TSGZ_END_DATE = TX_TSGZ_END_DATE;
        }

        public String getTX_HOME_ADDRESS() {
            return TX_HOME_ADDRESS;
        }

        public void setTX_HOME_ADDRESS(String TX_HOME_ADDRESS) {
            this.TX_HOME_ADDRESS = TX_HOME_ADDRESS;
        }

        public String getTX_SBKF_IMG() {
            return TX_SBKF_IMG;
        }

        public void setTX_SBKF_IMG(String TX_SBKF_IMG) {
            this.TX_SBKF_IMG = TX_SBKF_IMG;
        }

        public String getTX_ID() {
            return TX_ID;
        }

        public void setTX_ID(String TX_ID) {
            this.TX_ID = TX_ID;
        }
    }
}
