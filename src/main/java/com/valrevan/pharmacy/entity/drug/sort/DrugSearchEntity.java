/*
 * Holds only a mutable static string flag, ISVISBLE, which starts empty and is shared by the whole
 * process.
 */
package com.valrevan.pharmacy.entity.drug.sort;

/**
 * Drug search results; ISVISBLE is cleared when the store changes.
 */
public class DrugSearchEntity {

    public static String ISVISBLE = "";
}
