/*
 * Abstract contract for social security card calls, each keyed by userId except
 * socialSecurityConfig. Every method returns void, so an implementation reports its results
 * through its own callbacks rather than return values.
 */
package com.ralvafen.paysdk.manager;

/**
 * 社保卡业务请求父类
 */
public abstract class AbsSSCardApiRequest extends AbsVolleyBaseObj {

	public abstract void socialSecurityQuery(String userId, String cityId);

	public abstract void socialSecurityQueryMoney(String userId, String socialSecurityId);

	public abstract void bindSSCard(String userId, String cardName, String cardNo,
			String socialSecurityNo, String socialSecurityPassword, String cityId);

	public abstract void unBindSSCard(String userId, String socialSecurityId);

	public abstract void socialSecurityReal(String userId, String socialSecurityId, String phone,
			String verifyCode);

	public abstract void socialSecurityConfig();

	public abstract void faceRec(String userId, String idCard, String imageStr);
}
