/*
 * Only data has a setter; keys and sign can only be read, and all three stay null until filled.
 */
package com.ralvafen.paysdk.bean;

/**
 * The gateway's outer reply: keys (RSA-encrypted AES key and iv), sign and the AES-encrypted data.
 */
public class ResponseResult extends BaseEntity {

	private String keys;
	private String sign;
	private String data;

	public String getKeys() {
		return keys;
	}

	public String getSign() {
		return sign;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
