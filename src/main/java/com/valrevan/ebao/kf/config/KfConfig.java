package com.valrevan.ebao.kf.config;

/**
 * 客服配置
 */
public class KfConfig {

	/** Whether the customer-service chat is offered; IndexActivity turns it off at start. */
	public static boolean enabled = true;
}
