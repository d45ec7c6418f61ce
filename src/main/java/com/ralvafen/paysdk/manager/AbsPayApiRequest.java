/*
 * Declares every payment operation the SDK can request, leaving each as an abstract void method
 * that a concrete subclass turns into a network call. Because AbsVolleyBaseObj is the parent,
 * results never come back as return values. They arrive later through the inherited success and
 * error handlers, which pass a callBack name, a result code and an entity to the listeners
 * registered with addListener. Callers such as PayConfig first get an instance from
 * RequestFactory, then add an OnResultCallBack, then call one method here, and finally filter
 * onFinishCallBack by the PayApi name of that request.
 */
package com.ralvafen.paysdk.manager;

/**
 * 请求父类
 * 
 */
public abstract class AbsPayApiRequest extends AbsVolleyBaseObj {

	public abstract void register(String callBack,String phoneNum,String action, String verifyCode);

	public abstract void checkSMSCode(String callBack,String smsCode);

	/**
	 * Like several methods here it has no callBack parameter, so the name under which its result
	 * is reported must be supplied by the implementing subclass; listeners have to know that name
	 * to pick the result out.
	 */
	public abstract void login(String name, String pwd, String nononce);

	public abstract void resetLoginPwd(String phoneNum, String pwd);

	public abstract void setPayPwd( int type, String callBack, String cardNum, String payPwd, String pwd);

	public abstract void getSupportBankList( String callBack);

	public abstract void getAuthData(String callBack);

	public abstract void authForgetPwd(String idCard, String payPwd, String cardNum);

	public abstract void auth(String callBack,String userId, String name, String idcard, String cardNo, String phone);

	public abstract void authDeposit(String callBack, String userId, String name, String idcard, String cardNo, String phone, String cvv);

	/**
	 * Unlike auth and authDeposit it takes no callBack, and it takes a validDate where the deposit
	 * variant does not.
	 */
	public abstract void authCredit(String userId, String name, String idcard, String cardNo, String validDate, String cvv);

	public abstract void queryCardList(String callBack, String userId);

	public abstract void unBindCard( String callBack, String bankCardId, String bankType);

	public abstract void checkPayPwd(String callBack, String passWord);

	public abstract void checkCard(String callBack,String cardNo, String phoneNo);

	public abstract void order(String callBack,String userId, String orderAmt, String orderNo, String remark, String nonce, String expand, String payType);

	public abstract void payDepositCard(String callBack,String bankId,String cvv, String phoneNo, String orderNo, String expand, String bankType, String userId, String payPwd);

	public abstract void payDepositCardAndVal(String callBack,String bankId,String cvv, String phoneNo, String orderNo, String expand, String bankType, String verifyCode, String payPwd);

	public abstract void payCreditCard(String callBack,String bankId, String validDate, String cvv, String orderNo, String expand, String bankType, String phoneNo);

	public abstract void payCreditCardAndVal(String callBack,String bankId, String validDate, String cvv, String orderNo, String expand, String bankType, String phoneNo, String verifyCode, String payPwd, String nonce);

	public abstract void payBindCard(String bankId, String phoneNo, String orderNo, String expand, String bankType);

	public abstract void queryPayOrder(String callBack,String orderNo, String expand);

	public abstract void confirmPay(String callBack, String orderNo, String transNo, String allowPament, String expand, String verifyCode);

	public abstract void queryVerifyCodeList(String callBack);

	public abstract void sendPayVerifyCode(String cardId, String phoneNo, String expand);

	public abstract void sendCheckCode(String type, String phoneNo);

	public abstract void uploadFaceImg(String userName, String userIdCard, String image);

	public abstract void haveWallet(String callBack);

	public abstract void queryPayOrderWithMedicare(String cardNo, String medicareID, String orderNo);

	/**
	 * The first argument is the callBack name; the remaining fourteen strings are passed
	 * positionally, so callers must keep their order exactly as declared.
	 */
	public abstract void orderWithMedicare( String callBack,
            String type, String orderAmt, String orderNo, String orderDate,
            String remark, String hospCode, String hospBranch, String attendDate,
            String szDeptID, String medicareID, String cardNo, String szIDType,
            String expand, String nonce);

	/**
	 * PayConfig.getConfig calls this and then waits for a result named PayApi.CONFIGINFO.
	 */
	public abstract void getConfig(String userId);
	
	/**
	 * PayConfig.preEntrySdk passes the request's userCode as nonce and its userToken as appId,
	 * then waits for a result named PayApi.LOGINFORTOKEN.
	 */
	public abstract void tokenLogin(String userId, String nonce, String appId);

	public abstract void medicarePay(String orderNo, String medicareMoney, String expand);

	public abstract void changeFundId( String callBack,String userId, String fundId, String phone, String expand);

	public abstract void logout(String callBack);

	/**
	 * The two overloads differ only by the trailing accessToken, so a call with four strings
	 * always binds to this one.
	 */
	public abstract void queryOtherPayParams(String userId, String payType, String payMoney, String expand);

	public abstract void queryOtherPayParams(String userId, String payType, String payMoney, String expand, String accessToken);

	public abstract void quitPayOrder(String callBack, String orderNo);
}
