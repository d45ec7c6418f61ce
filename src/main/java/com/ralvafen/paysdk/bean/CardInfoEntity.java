/*
 * Bound-card details: bind id, name, cardLast, type and bank icon URL. It does not extend
 * BaseEntity, so it has no result fields.
 */
package com.ralvafen.paysdk.bean;

import java.io.Serializable;

public class CardInfoEntity implements Serializable {

	private String bindId;
	private String cardName;
	private String cardLast;
	private String cardType;
	private String bankIconUrl;

	/**
	 * bindId and cardLast have getters only.
	 */
	public String getBindId() {
		return bindId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardLast() {
		return cardLast;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getBankIconUrl() {
		return bankIconUrl;
	}

	public void setBankIconUrl(String bankIconUrl) {
		this.bankIconUrl = bankIconUrl;
	}
}
