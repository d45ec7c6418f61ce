// Stand-in for the ICBC pay SDK (com.icbc.paysdk.model.ThirdPayReq): an ICBC order paid through a third party.
package com.icbc.paysdk.model;

public class ThirdPayReq extends PayReq {

	private String clientType;

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
}
