/*
 * Builds a new PayRequest or SSCardRequest on each call, passing appId, keys and systemId straight
 * through.
 */
package com.ralvafen.paysdk.manager;

/**
 * 网络请求实例工厂模式
 * 
 */
public class RequestFactory {

	public static AbsPayApiRequest getRequest(String appId, String keys, String systemId) {
		return new PayRequest(appId, keys, systemId);
	}

	public static AbsSSCardApiRequest getSSCardRequest(String appId, String keys, String systemId) {
		return new SSCardRequest(appId, keys, systemId);
	}
}
