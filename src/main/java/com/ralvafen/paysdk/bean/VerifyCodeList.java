/*
 * Reply body carrying a list of strings, read through getVerifyCodeList.
 */
package com.ralvafen.paysdk.bean;

import java.util.List;

public class VerifyCodeList extends BaseEntity {

	private List<String> verifyCodeList;

	public List<String> getVerifyCodeList() {
		return verifyCodeList;
	}

}
