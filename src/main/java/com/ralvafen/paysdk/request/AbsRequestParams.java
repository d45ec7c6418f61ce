/*
 * Base for request parameter sets. The constructor creates a concurrent string map, runs the init
 * hook and then the subclass's putCommonParams, and getPostBody returns that same live map as the
 * request body.
 */
package com.ralvafen.paysdk.request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求参数父类
 */
public abstract class AbsRequestParams {

	protected ConcurrentHashMap<String, String> urlParams;

	/**
	 * The order matters: subclass overrides of init and putCommonParams run here, before any
	 * subclass constructor body, so they must not rely on subclass fields.
	 */
	public AbsRequestParams() {
		super();
		this.urlParams = new ConcurrentHashMap<String, String>();
		init();
		putCommonParams();
	}

	public Map<String, String> getPostBody() {
		return this.urlParams;
	}

	protected void init() {
	}

	/**
	 * 将公共参数加到每个请求中
	 */
	public abstract void putCommonParams();
}
