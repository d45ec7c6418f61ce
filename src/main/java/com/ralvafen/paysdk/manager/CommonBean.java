/*
 * Groups string constants for payment channels: ChannelCode holds the channel identifiers and
 * ChannelType holds the category flags "1", "2" and "3".
 */
package com.ralvafen.paysdk.manager;

public class CommonBean {

	/**
	 * The nested classes are inner, not static, yet may hold static fields because each is a
	 * compile-time String constant; they are referenced as CommonBean.ChannelCode.X without any
	 * instance.
	 */
	public class ChannelCode{
		public static final String WECHAT = "WECHAT"; // 微信
		public static final String JUHE_WECHAT ="JUHE_WECHAT";
		public static final String ALI ="ALI"; // 支付宝
		public static final String JUHE_ALIPAY = "JUHE_ALIPAY";
		public static final String JUHE_WALLET ="JUHE_WALLET";
		public static final String EPAY ="EPAY";
		public static final String JUHE_EAPY ="JUHE_EAPY";
		public static final String BKU ="BKU";
		public static final String EPAY1 ="EPAY1" ;
		/**
		 * The value does not repeat the constant's name, so any comparison has to use the value
		 * "EPAY24".
		 */
		public static final String JUHE_ALIPAY1 ="EPAY24" ;
		public static final String ICBCEQIANBAO ="EPAYeqianbao" ;	//工行e钱包
		public static final String UNIONPAY ="UNIONPAY" ;	//银联
	
		public static final String ALIIN ="ALI-IN" ;
		public static final String EBZF = "EBZF";	// e宝支付
		public static final String CCB = "CCB";	//建行支付
	}
	
	public class ChannelType{
		//支付通道分类标志
		public static final String BPAY = "1";
		public static final String YPAY = "2";
		public static final String MIXPAY = "3";
	}
	
}
