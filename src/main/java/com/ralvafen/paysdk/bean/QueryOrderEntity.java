/*
 * Reply body for a single order query: status, amount, description and identifiers of one order,
 * each a plain String with a getter and setter. It has the same fields as
 * QueryMedicareOrderEntity.MedicareOrderEntity minus that class's status flags and payment split,
 * so a change to one shape may need the same change in the other.
 */
package com.ralvafen.paysdk.bean;

public class QueryOrderEntity extends BaseEntity {

	private String status;
	/**
	 * Held as text; parse it before any arithmetic.
	 */
	private String amount;
	private String description;
	private String ebOrderId;
	private String flowFlag;
	private String merchantName;
	private String payErrorCode;
	private String payOrderid;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEbOrderId() {
		return ebOrderId;
	}

	public void setEbOrderId(String ebOrderId) {
		this.ebOrderId = ebOrderId;
	}

	public String getFlowFlag() {
		return flowFlag;
	}

	public void setFlowFlag(String flowFlag) {
		this.flowFlag = flowFlag;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getPayErrorCode() {
		return payErrorCode;
	}

	public void setPayErrorCode(String payErrorCode) {
		this.payErrorCode = payErrorCode;
	}

	public String getPayOrderid() {
		return payOrderid;
	}

	public void setPayOrderid(String payOrderid) {
		this.payOrderid = payOrderid;
	}
}
