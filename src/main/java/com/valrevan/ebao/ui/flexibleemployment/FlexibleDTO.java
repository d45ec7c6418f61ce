/*
 * Holds two strings, TX_NAME and TX_CARD_ID, with plain accessors and no checks or parsing.
 */
package com.valrevan.ebao.ui.flexibleemployment;

public class FlexibleDTO {
   private String TX_NAME;//姓名
    private String TX_CARD_ID;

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
}
