/*
 * Reply carrying a token, real-name details and bank-card details, on top of BaseEntity's result
 * code and text.
 */
package com.ralvafen.paysdk.bean;

public class AuthEntity extends BaseEntity {

	/**
	 * token, realNamePhone, realNameBankNo, realNameChannel, bankIcon and bankTypeName have
	 * getters only, so no method here changes them once the object exists.
	 */
	private String token;
	private String realNamePhone;
	private String realNameStatus;
	private String realNameName;
	private String realNameCardNo;
	private String realNameBankNo;
	private String realNameChannel;
	private String bankIcon;
	private String bankName;
	private String bankTypeName;

	public String getToken() {
		return token;
	}

	public String getRealNamePhone() {
		return realNamePhone;
	}

	public String getRealNameStatus() {
		return realNameStatus;
	}

	/**
	 * Only realNameStatus, realNameName, realNameCardNo and bankName can be changed after the
	 * reply arrives, through their setters.
	 */
	public void setRealNameStatus(String realNameStatus) {
		this.realNameStatus = realNameStatus;
	}

	public String getRealNameName() {
		return realNameName;
	}

	public void setRealNameName(String realNameName) {
		this.realNameName = realNameName;
	}

	public String getRealNameCardNo() {
		return realNameCardNo;
	}

	public void setRealNameCardNo(String realNameCardNo) {
		this.realNameCardNo = realNameCardNo;
	}

	public String getRealNameBankNo() {
		return realNameBankNo;
	}

	public String getRealNameChannel() {
		return realNameChannel;
	}

	public String getBankIcon() {
		return bankIcon;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankTypeName() {
		return bankTypeName;
	}

}
