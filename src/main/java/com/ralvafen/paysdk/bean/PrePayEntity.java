/*
 * Pre-payment reply: smsConfirm, the pay order id, and the card's bank, number, type and phone.
 */
package com.ralvafen.paysdk.bean;

public class PrePayEntity extends BaseEntity {

	/**
	 * An int, not a String like the other fields, so it reads 0 when unset.
	 */
	private int smsConfirm;
	private String payOrderId;
	private String bankIconUrl;
	private String bankName;
	private String cardNo;
	private String cardType;
	private String cardTypeName;
	private String phone;

	/**
	 * smsConfirm is the only field with no setter.
	 */
	public int getSmsConfirm() {
		return smsConfirm;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public String getBankIconUrl() {
		return bankIconUrl;
	}

	public void setBankIconUrl(String bankIconUrl) {
		this.bankIconUrl = bankIconUrl;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardTypeName() {
		return cardTypeName;
	}

	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
