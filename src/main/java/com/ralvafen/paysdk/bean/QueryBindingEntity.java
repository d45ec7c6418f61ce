/*
 * Reply body holding the list of bound cards, read through getCardList.
 */
package com.ralvafen.paysdk.bean;

import java.util.List;

public class QueryBindingEntity extends BaseEntity {

	private List<CardInfoEntity> cardList;

	public List<CardInfoEntity> getCardList() {
		return cardList;
	}

}
