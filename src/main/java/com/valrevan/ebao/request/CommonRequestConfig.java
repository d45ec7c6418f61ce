/*
 * Holds shared request constants: a region id and a page size of 30.
 */
package com.valrevan.ebao.request;

/**
 * 常见请求配置参数
 */
public class CommonRequestConfig {
    public static final String REGN_ID = "410200";

	public static final int PAGESIZE = 30;

}
