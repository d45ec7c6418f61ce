/*
 * Reply pairing an accountId with a payOrderId, both settable, along with the result fields.
 */
package com.ralvafen.paysdk.bean;

public class MedicarePayEntity extends BaseEntity {

	private String accountId;
	private String payOrderId;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}
}
