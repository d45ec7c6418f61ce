/*
 * Holds a key alongside its display text; BottomDialogAdapter shows only the value.
 */
package com.valrevan.ebao.view.adapter;

public class BottomDialogBean {
    public String key;
    public String value;

    public BottomDialogBean(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
