/*
 * Login reply: account, user and real-name fields, plus the allowPament flag, on top of the result
 * code and text.
 */
package com.ralvafen.paysdk.bean;

public class LoginEntity extends BaseEntity {

	private String accountId;
	private String allowPament;	// "0" 已设置支付密码
	private String userId;
	private String userCode;
	private String realNameCardNo;
	private String realNameStatus;	// "1" 已实名
	private String realNameName;

	/**
	 * Every field has both a getter and a setter, so a caller can change any value after the reply
	 * arrives.
	 */
	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAllowPament() {
		return allowPament;
	}

	public void setAllowPament(String allowPament) {
		this.allowPament = allowPament;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getRealNameCardNo() {
		return realNameCardNo;
	}

	public void setRealNameCardNo(String realNameCardNo) {
		this.realNameCardNo = realNameCardNo;
	}

	public String getRealNameStatus() {
		return realNameStatus;
	}

	public void setRealNameStatus(String realNameStatus) {
		this.realNameStatus = realNameStatus;
	}

	public String getRealNameName() {
		return realNameName;
	}

	public void setRealNameName(String realNameName) {
		this.realNameName = realNameName;
	}
}
