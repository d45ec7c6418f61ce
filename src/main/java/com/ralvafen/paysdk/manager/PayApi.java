/*
 * Names every request the SDK can send, as plain strings that also serve as the callBack
 * identifier. The name passed when a request is sent comes back in onFinishCallBack, and listeners
 * filter results by comparing it with equals. PayConfig does this with CONFIGINFO and
 * LOGINFORTOKEN, and AbsVolleyBaseObj.successCallBack treats USERLOGIN failures specially. Since
 * equals compares whole strings, "payOrder" and "prePayOrder" never match each other, and every
 * value in this class is distinct, so no two requests can be confused by name.
 */
package com.ralvafen.paysdk.manager;

/**
 * 网络请求接口API
 * 
 */
public class PayApi {

	//----------------------------- 默认 begin -----------------------------
	/** 注册 */
	public final static String REGISTERUSER = "registeruser";
	/** 发送验证码 */
	public final static String VERIFYMESSAGE = "verifymessage";
	/** 用户登录 */
	public final static String USERLOGIN = "userlogin";
	/** 重置登录密码 */
	public final static String RESETLOGINPASSWORD = "resetloginpassword";
	/** 获取支持的银行列表 */
	public final static String SERVICEBANK = "servicebank";
	/** 设置支付密码 */
	public final static String SETPWD = "setPayPassword";
	/**
	 * A separate name means results sent under SETPWD2 are never seen by a listener that checks
	 * for SETPWD, letting concurrent calls of the same kind be told apart.
	 */
	public final static String SETPWD2 = "setPayPassword2";
	public final static String SETPWD3 = "setPayPassword3";
	
	/** 人证认证*/
	public final static String RENZHENGUSER = "renZhengUser";
	/**
	 * Same numbering scheme as the SETPWD variants: each suffix gives a distinct result name for
	 * listeners to filter on.
	 */
	public final static String RENZHENGUSER1 = "renZhengUser1";
	public final static String RENZHENGUSER2 = "renZhengUser2";
	/** 绑卡 */
	public final static String JBCARD = "jbCard";
	/** 根据卡号查询类型 */
	public final static String CARDNOTYPE = "cardNoType";
	/** 下单 */
	public final static String PREPAYORDER = "prePayOrder";
	/**
	 * Numbered variants of PREPAYORDER; each is a separate callBack name, so "prePayOrder1" does
	 * not equal "prePayOrder".
	 */
	public final static String PREPAYORDER1 = "prePayOrder1";
	public final static String PREPAYORDER2 = "prePayOrder2";
	
	/**
	 * "static final" and "final static" are the same modifiers; these three behave exactly like
	 * the two above.
	 */
	public static final String PREPAYORDER3 = "prePayOrder3";
	public static final String PREPAYORDER4 = "prePayOrder4";
	public static final String PREPAYORDER5 = "prePayOrder5";
	
	/** 加载卡列表 */
	public final static String QUERYCARDLIST = "queryCardList";
	/** 支付 */
	public final static String PAYORDER = "payOrder";
	/** 验证密码 */
	public static final String VERIFYPAYPASSWORD = "verifyPayPassword";
	/** 查询交易状态 */
	public static final String QUERYTRADEINFO = "queryTradeInfo";
	/** 退出 */
	public static final String LOGINOUT = "loginout";
	
	/** 获取当前用户名下支付验证码列表 */
	public static final String VERIFYCODELIST = "verifyCodeList";
	/** 确认支付订单 */
	public static final String CONFIRMPAYORDER = "confirmPayOrder";
	/** 发送支付验证码 */
	public static final String SENDPAYVERIFYCODE = "sendPayVerifyCode";
	/** 查询SDK配置参数 */
	public static final String CONFIGINFO = "configinfo";
	/** 发送短信接口 */
	public static final String SENDMESSAGE = "sendmessage";
	/** 人脸识别认证接口 */
	public static final String FACERECOGNITION = "faceRecognition";
	/** 人脸识别认证接口 */
	public static final String FACEREC = "faceRec";
	
	
	/** 支付订单查询 */
	public static final String SEARCHPAYORDER = "searchPayOrder";
	/** 退出支付订单 */
	public static final String QUITPAYORDER = "quitPayOrder";
	
	
	/**重设支付密码，实名 */
	public static final String RESETPAYPASSWORDFORREALNAME = "resetPayPasswordForRealName";
	/** 实名认证*/
	public static final String REALNAMEAUTH = "realNameAuth";
	/**获取用户信息*/
	public static final String QUERYREALNAMEINFO ="queryRealNameInfo";
	
	//----------------------------- 默认 end -----------------------------



	//------------------------------收银台部分---------/

	/**
	 * 创建和获取支付订单
	 */
	public static final String CREATEPAYORDER = "createPayOrder";
	/**
	 * 提交开始支付
	 */
	public static final String CONFIRMPAYMENT = "confirmPayment";
	/**
	 * 准备支付
	 */
	public static final String PREPAREPAY = "preparePay";
	/**
	 * 支付前短信验证
	 */
	public static final String PREPAYMENTVERIFY = "prePaymentVerify";

	/**
	 * 查询交易码 用于查询icbc
	 */
	public static final String QUERYICBCEPAY = "queryIcbcEpay";


	/**
	 * 使用token登录
	 */
	public static final String LOGINFORTOKEN =  "loginForToken";


	//-------------改变资金账户id -------------------/

	public static final String CHANGEFUNDID = "changeFundId";
	/**
	 * These names are matched only by exact string equality, so renaming a value breaks any
	 * listener comparing against the old text.
	 */
	public static final String SOCIALSECURITYQUERY = "socialSecurityQuery"; //社保查询
	public static final String SOCIALSECURITYCONFIG = "socialSecurityConfig"; //社保配置
	public static final String SOCIALSECURITYREAL = "socialSecurityReal"; //社保实时查询
	public static final String SOCIALSECURITYUNBIND = "socialSecurityUnbind"; //社保解绑
	public static final String SOCIALSECURITYBIND = "socialSecurityBind"; //社保绑定
	public static final String SOCIALSECURITYQUERYMONEY = "socialSecurityQueryMoney"; //社保扣款查询

}
