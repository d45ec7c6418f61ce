/*
 * Callback for a tap on a staff type row, given its position.
 */
package com.valrevan.ebao.ui.mine.adapter;

public interface StaffTypeCheckListener {
    void checkPosition(int pos);
}
