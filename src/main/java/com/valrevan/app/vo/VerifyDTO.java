/*
 * Gson-mapped reply with a code, a message and a list of TxglListDTO entries, each holding four
 * strings. objectFromData parses a JSON string into either type. Plain new Gson() matches JSON
 * keys to field names exactly as written, so txgl_List and the upper-case TX_ fields must match
 * the server keys character for character.
 */
package com.valrevan.app.vo;

import com.google.gson.Gson;

import java.util.List;

public class VerifyDTO {

    private String code;
    private String message;
    /**
     * Stays null when the reply has no txgl_List key.
     */
    private List<TxglListDTO> txgl_List;

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
     * JSON.
     */
    public static VerifyDTO objectFromData(String str) {

        return new Gson().fromJson(str, VerifyDTO.class);
    }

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

    public List<TxglListDTO> getTxgl_List() {
        return txgl_List;
    }

    public void setTxgl_List(List<TxglListDTO> txgl_List) {
        this.txgl_List = txgl_List;
    }

    /**
     * Static nested, so Gson can build it without an enclosing VerifyDTO instance.
     */
    public static class TxglListDTO {

        private String TX_CARD_ID;
        private String TX_NAME;
        private String TX_DAH_ID;
        private String blag;

        public static TxglListDTO objectFromData(String str) {

            return new Gson().fromJson(str, TxglListDTO.class);
        }

        public String getTX_CARD_ID() {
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

        public String getTX_DAH_ID() {
            return TX_DAH_ID;
        }

        public void setTX_DAH_ID(String TX_DAH_ID) {
            this.TX_DAH_ID = TX_DAH_ID;
        }

        public String getBlag() {
            return blag;
        }

        public void setBlag(String blag) {
            this.blag = blag;
        }
    }
}
