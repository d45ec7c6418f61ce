/*
 * Reply holding a list of banks. Each BankInfo has a full name and an image URL.
 */
package com.ralvafen.paysdk.bean;

import java.io.Serializable;
import java.util.List;

public class BankListEntity extends BaseEntity {

	private List<BankInfo> bankList;

	/**
	 * Returns the list field itself, not a copy.
	 */
	public List<BankInfo> getBankList() {
		return bankList;
	}

	/**
	 * Serializable on its own, so a single bank can be passed without its reply.
	 */
	public static class BankInfo implements Serializable {

		private String fullName;
		private String bankImageUrl;

		public String getFullName() {
			return fullName;
		}

		public String getBankImageUrl() {
			return bankImageUrl;
		}

	}
}
