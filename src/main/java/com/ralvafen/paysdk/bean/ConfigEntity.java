package com.ralvafen.paysdk.bean;

public class ConfigEntity extends BaseEntity {

	private String bankcnt;
	private String logoUrl;

	public String getBankcnt() {
		return bankcnt;
	}

	public void setBankcnt(String bankcnt) {
		this.bankcnt = bankcnt;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
}
