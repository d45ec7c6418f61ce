/*
 * Adds older-named accessors over FilterCondition fields, with no state of its own. getChargeType
 * and getDistLimit both read distance, and getChargeSort and getHandleType both read category. So
 * setting one name changes what the other returns. cond6 and fav are only read here.
 */
package com.valrevan.ebao.condition;

import com.valrevan.ebao.model.FilterCondition;

/**
 * The older screens' names for the list filters, kept on FilterCondition so the filter views that
 * fill it (JzmxFilterView sets cond6) share one condition: a charge type or distance limit is the
 * distance, a charge sort or handle type the category, the charge filter cond6.
 */
public class ChargeCondition extends FilterCondition {

	public String getChargeType() {
		return getDistance();
	}

	public void setChargeType(String chargeType) {
		setDistance(chargeType);
	}

	public String getChargeSort() {
		return getCategory();
	}

	public void setChargeSort(String chargeSort) {
		setCategory(chargeSort);
	}

	public String getChargeFilter() {
		return getCond6();
	}

	public boolean isFilterSelected() {
		return isFav();
	}

	public String getDistLimit() {
		return getDistance();
	}

	public void setDistLimit(String distLimit) {
		setDistance(distLimit);
	}

	public String getHandleType() {
		return getCategory();
	}

	public void setHandleType(String handleType) {
		setCategory(handleType);
	}
}
