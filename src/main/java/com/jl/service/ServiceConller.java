/*
 * Static registry mapping names to IBaseService instances: registerService overwrites any earlier
 * entry for a name, and getService returns null for an unregistered name.
 */
package com.jl.service;

import java.util.HashMap;

public class ServiceConller implements IBaseService {

	private final static HashMap<String, IBaseService> SYSTEM_SERVICE_FETCHERS = new HashMap<String, IBaseService>();

	public static <T> Object getService(String name) {
		return SYSTEM_SERVICE_FETCHERS.get(name);
	}

	public static void registerService(String name, IBaseService iBaseService) {
		SYSTEM_SERVICE_FETCHERS.put(name, iBaseService);
	}
}
