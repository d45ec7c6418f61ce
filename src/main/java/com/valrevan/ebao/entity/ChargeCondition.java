/*
 * Only renames: setCostClass writes category and setReimbType writes order, so code using the
 * FilterCondition names sees the same values. It shares its simple name with the class in the
 * condition package.
 */
package com.valrevan.ebao.entity;

import com.valrevan.ebao.model.FilterCondition;

/**
 * The cost ranking filters under their older names: the cost class is the category and the
 * reimbursement type the order, as TypeRankingCostActivity sends them.
 */
public class ChargeCondition extends FilterCondition {

	public String getCostClass() {
		return getCategory();
	}

	public void setCostClass(String costClass) {
		setCategory(costClass);
	}

	public String getReimbType() {
		return getOrder();
	}

	public void setReimbType(String reimbType) {
		setOrder(reimbType);
	}
}
