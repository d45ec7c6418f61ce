/*
 * Login failure reply whose failCount is held as a String and read through getFailCount.
 */
package com.ralvafen.paysdk.bean;

/**
 * Login failure reply; failCount "4" asks for the image code.
 */
public class VerifyCodeError extends BaseEntity {

	private String failCount;

	public String getFailCount() {
		return failCount;
	}

}
