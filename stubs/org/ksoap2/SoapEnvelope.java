// Stand-in for ksoap2 (org.ksoap2.SoapEnvelope): a SOAP message's outgoing and incoming bodies.
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;
	public static final int VER12 = 120;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";

	public Object bodyIn;
	public Object bodyOut;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
