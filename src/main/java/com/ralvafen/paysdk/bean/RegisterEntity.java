/*
 * Registration reply holding three String identifiers, accountId, userId and userCode, each with a
 * getter and setter and null until set.
 */
package com.ralvafen.paysdk.bean;

public class RegisterEntity extends BaseEntity {

	private String accountId;
	private String userId;
	private String userCode;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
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
}
