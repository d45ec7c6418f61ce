/*
 * Holds only a mutable static string flag, ISVISBLE, which starts empty and is shared by the whole
 * process.
 */
package com.valrevan.pharmacy.entity.drug.sort.level3;

/**
 * Third-level category drug list; ISVISBLE is cleared when the store changes.
 */
public class DrugThreeListInfo {

    public static String ISVISBLE = "";
}
