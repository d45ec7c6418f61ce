/*
 * Collects form fields in insertion order. Each getEntity call builds a new UTF-8 url-encoded
 * entity from them, so the body lists fields in the order they were put.
 */
package com.jl.request;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Form fields of a request, sent as a UTF-8 url-encoded body.
 */
public class RequestParams {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	/**
	 * A null key is dropped and a null value is stored as an empty string. Putting a key again
	 * replaces its value but keeps its first position in the body.
	 */
	public void put(String key, String value) {
		if (key != null) {
			params.put(key, value == null ? "" : value);
		}
	}

	public String getValue(String key) {
		return params.get(key);
	}

	/**
	 * The entity can be read more than once: the request logs it before sending it.
	 */
	public HttpEntity getEntity() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		try {
			return new UrlEncodedFormEntity(pairs, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java platforms always support UTF-8, so this is not expected to be reached.
			throw new IllegalStateException(e);
		}
	}
}
