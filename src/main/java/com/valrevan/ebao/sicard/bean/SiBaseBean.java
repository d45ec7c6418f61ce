/*
 * Holds one error string; setERR returns this so calls can be chained.
 */
package com.valrevan.ebao.sicard.bean;

public class SiBaseBean {
    private String ERR;

    public String getERR() {
        return ERR;
    }

    public SiBaseBean setERR(String ERR) {
        this.ERR = ERR;
        return this;
    }
}
