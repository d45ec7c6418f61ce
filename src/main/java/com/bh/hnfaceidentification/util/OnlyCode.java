/*
 * Passes the device id straight through from AppUtils.uniqueId.
 */
package com.bh.hnfaceidentification.util;

import com.jl.util.AppUtils;

/**
 * The device id ("appid") sent with each face check; the same on every call on one device.
 */
public class OnlyCode {

	public static String uniqueId() {
		return AppUtils.uniqueId();
	}
}
