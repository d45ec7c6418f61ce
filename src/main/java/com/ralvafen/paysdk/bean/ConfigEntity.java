/*
 * Reply with bankcnt and logoUrl, both read-only strings.
 */
package com.ralvafen.paysdk.bean;

public class ConfigEntity extends BaseEntity {

	private String bankcnt;
	private String logoUrl;

	public String getBankcnt() {
		return bankcnt;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

}
