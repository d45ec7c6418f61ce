/*
 * Stand-in for the pay gateway (POST /pay/gw.htm, every call of the pay SDK whatever its
 * interfaceCode), a payment service that can't be had here: nothing is ever paid, so every call,
 * and every order asked about, is answered not done, with the gateway's description.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.Map;

final class PayGatewayPaths {

	static final String NOT_DONE = "13017";
	static final String DESC = "支付网关未接通，交易未完成";

	PayGatewayPaths(Map<String, EbaoServer.Handler> handlers) {
		handlers.put("/pay/gw.htm", c -> order(null));
	}

	/** The gateway's answer on an order (or on any call): not done. */
	static JsonObject order(String orderId) {
		JsonObject r = new JsonObject();
		r.addProperty("resultCode", NOT_DONE);
		r.addProperty("resultDesc", DESC);
		return r;
	}

	/** Whether the gateway answers that it has done the order: its success code "0", which the pay SDK reads so too. */
	static boolean done(String orderId) {
		return "0".equals(Store.str(order(orderId), "resultCode"));
	}
}
