/*
 * Receives whether all message rows are checked and how many are.
 */
package com.valrevan.ebao.ui.mine.adapter;

public interface OnMessageCheckListener {
    void onCheckMessage(boolean checkAll, int dataSize);
}
