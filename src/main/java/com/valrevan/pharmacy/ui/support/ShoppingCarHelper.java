/*
 * Keeps a static, process-wide list of drug IDs that callers can add to, test for membership,
 * remove one ID from, or clear.
 */
package com.valrevan.pharmacy.ui.support;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarHelper {
	private static List<String> drugIsList = new ArrayList<>();

	public static void addDrugId(String drugid) {
		// Skipping duplicates means a single remove call fully drops an ID.
		if (!drugIsList.contains(drugid)) {
			drugIsList.add(drugid);
		}
	}

	public static boolean remove(String drugDsid) {
		return drugIsList.remove(drugDsid);
	}
	public static boolean compare(String drugDsid) {
		return drugIsList.contains(drugDsid);
	}
	public static void clean() {
		drugIsList.clear();
	}
}
