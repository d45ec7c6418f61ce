/*
 * Defines a single shared key for passing a launch bundle.
 */
package com.valrevan.ebao.push;

public class Constants {
	// 打开推送消息页面bundle的key
	public static final String EXTRA_BUNDLE = "launchBundle";
	
}
