package com.valrevan.pharmacy.util;

/**
 * Module-wide state: the id of the store being shown.
 */
public class GloableSetting {

    public static String STROEID = "";
}
