// Stand-in for ksoap2 (org.ksoap2.serialization.SoapSerializationEnvelope): the envelope the transport
// writes bodyOut from and reads bodyIn into.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/**
	 * The first property of the response element (text, or a SoapObject when it has children).
	 */
	public Object getResponse() throws IOException {
		if (bodyIn instanceof IOException) {
			throw (IOException) bodyIn;
		}
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject response = (SoapObject) bodyIn;
		return response.getPropertyCount() == 0 ? null : response.getProperty(0);
	}
}
