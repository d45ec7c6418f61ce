/*
 * Constant key strings for passed extras; changing a value breaks any code that reads or writes
 * under the old key.
 */
package com.valrevan.ebao.authority;

public class AuthorityConst {
	public static final String EXTRA_NAME_ISAUTHO = "isAutho";
	public static final String EXTRA_NAME_SHOWTIP = "showtip";
	public static final String EXTRA_NAME_SHOWTIP_GS = "showtipgs";
	/** 自定义显示标题 **/
	public static final String EXTRA_NAME_SHOWTITLE  = "showtitle";
	public static final String EXTRA_AUTH_MARK  = "mark";

}
