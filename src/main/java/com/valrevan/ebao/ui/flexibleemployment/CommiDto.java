/*
 * Holds a response with a message, a code and a list of entries that each carry one blag string,
 * and builds it from JSON with Gson.
 */
package com.valrevan.ebao.ui.flexibleemployment;

import com.google.gson.Gson;

import java.util.List;

public class CommiDto {


    private String message;
    private String code;
    private List<TxglListDTO> txgl_List;

    /**
     * Gson fills fields by exact name, so a JSON key such as "txgl_List" must match the field;
     * missing keys stay null, a null string gives null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static CommiDto objectFromData(String str) {

        return new Gson().fromJson(str, CommiDto.class) ;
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

    public static class TxglListDTO {
        private String blag;

        /**
         * Parses one list entry on its own, using the same name-matching rules as the outer
         * objectFromData.
         */
        public static TxglListDTO objectFromData(String str) {
            return new Gson().fromJson(str, TxglListDTO.class) ;
        }

        public String getBlag() {
            return blag;
        }

        public void setBlag(String blag) {
            this.blag = blag;
        }
    }
}
