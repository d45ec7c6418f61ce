/*
 * Reply with a channel code and channel parameters. channelParams has no setter.
 */
package com.ralvafen.paysdk.bean;

public class OtherParamsEntity extends BaseEntity {

	private String channelCode;
	private String channelParams;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getChannelParams() {
		return channelParams;
	}

}
