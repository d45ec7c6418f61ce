/*
 * Holds three fixed identifier strings as public static constants for shared use.
 */
package com.valrevan.ebao.ui.mine.cons;

public class KfMineETalkerConst {

    public static final String SITE_ID = "hl_1000";
    public static final String SETTING_ID = "hl_1_9999";
    public static final String SELLER_ID = "hl_1";
}
