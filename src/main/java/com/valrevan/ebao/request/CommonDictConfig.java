package com.valrevan.ebao.request;

/** 
 * 类用途:字典参数
 */
public class CommonDictConfig {

	/** F-女 */
	public static final String GENDER_FEMALE = "2";
	
	/** M-男 */
	public static final String GENDER_MALE = "1";
}
