/*
 * Holder pairing a staff type id with its display name, both empty by default.
 */
package com.valrevan.ebao.ui.mine.adapter;

public class StaffTypeObj {
    public String staffId = "";
    public String staffName = "";
}
