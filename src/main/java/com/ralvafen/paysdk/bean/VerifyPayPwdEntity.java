/*
 * Pay-password check reply holding the payToken string, null until set.
 */
package com.ralvafen.paysdk.bean;

public class VerifyPayPwdEntity extends BaseEntity {

	private String payToken;

	public String getPayToken() {
		return payToken;
	}

	public void setPayToken(String payToken) {
		this.payToken = payToken;
	}
}
