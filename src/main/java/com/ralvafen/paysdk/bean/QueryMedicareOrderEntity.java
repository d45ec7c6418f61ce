/*
 * Reply body for a medicare-order query: a list of MedicareOrderEntity rows reached through
 * getOrderList. Each row is a plain holder of String fields about one order's status, payment
 * amounts and identifiers. Nothing in either class checks, converts or relates these values.
 */
package com.ralvafen.paysdk.bean;

import java.io.Serializable;
import java.util.List;

public class QueryMedicareOrderEntity extends BaseEntity {

	/**
	 * Null until filled; getOrderList hands out this same list, not a copy.
	 */
	private List<MedicareOrderEntity> orderList;

	public List<MedicareOrderEntity> getOrderList() {
		return orderList;
	}

	/**
	 * Serializable, so one row can be written with standard Java serialization on its own; every
	 * field is a String, and a field never set stays null.
	 */
	public static class MedicareOrderEntity implements Serializable {

		private String status;
		/**
		 * busiStatus, siStatus and miSettleFlag have getters only, so callers can read them but
		 * cannot set them through this class.
		 */
		private String busiStatus;
		private String siStatus;
		private String miSettleFlag;
		private String payTypeId;
		/**
		 * amount and the three pay-money fields below are Strings; nothing here checks that they
		 * parse as numbers or that the parts add up to amount.
		 */
		private String amount;
		private String personalPayMoney;
		private String medicarePersonPayMoney;
		private String insuranceFundPayMoney;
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

		public String getBusiStatus() {
			return busiStatus;
		}

		public String getSiStatus() {
			return siStatus;
		}

		public String getMiSettleFlag() {
			return miSettleFlag;
		}

		public String getPayTypeId() {
			return payTypeId;
		}

		public void setPayTypeId(String payTypeId) {
			this.payTypeId = payTypeId;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getPersonalPayMoney() {
			return personalPayMoney;
		}

		public void setPersonalPayMoney(String personalPayMoney) {
			this.personalPayMoney = personalPayMoney;
		}

		public String getMedicarePersonPayMoney() {
			return medicarePersonPayMoney;
		}

		public void setMedicarePersonPayMoney(String medicarePersonPayMoney) {
			this.medicarePersonPayMoney = medicarePersonPayMoney;
		}

		public String getInsuranceFundPayMoney() {
			return insuranceFundPayMoney;
		}

		public void setInsuranceFundPayMoney(String insuranceFundPayMoney) {
			this.insuranceFundPayMoney = insuranceFundPayMoney;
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
}
