// Stand-in for afinal (net.tsz.afinal.http.AjaxParams): the query fields of a request.
package net.tsz.afinal.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public Map<String, String> getUrlParams() {
		return urlParams;
	}
}
