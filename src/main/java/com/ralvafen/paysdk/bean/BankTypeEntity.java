/*
 * Reply describing one bank card: its type and type name, bank name and icon URL, card number and
 * isValid flag, along with BaseEntity's result fields.
 */
package com.ralvafen.paysdk.bean;

public class BankTypeEntity extends BaseEntity {

	private String cardType;
	private String isValid;
	private String bankName;
	private String bankIconUrl;
	private String cardNo;
	private String cardTypeName;

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * isValid has no setter, so it keeps whatever value the object was built with.
	 */
	public String getIsValid() {
		return isValid;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankIconUrl() {
		return bankIconUrl;
	}

	public void setBankIconUrl(String bankIconUrl) {
		this.bankIconUrl = bankIconUrl;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardTypeName() {
		return cardTypeName;
	}

	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}
}
