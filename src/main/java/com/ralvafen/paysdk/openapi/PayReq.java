/*
 * Carries the merchant's payment parameters into EBaoPayApi.pay and between Android components via
 * a Bundle. toBundle and fromBundle map fields to "_payapi_" keys and must stay in step: a key
 * renamed on one side reads back as null, or as 0 or false for the primitives. checkArgs gates
 * pay, which reports code 9001 when it fails.
 */
package com.ralvafen.paysdk.openapi;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 请求参数
 * 
 */
public class PayReq {
    /************************ 重要参数 ************************/
    public String systemId;
    public String payway;// 支付方式
    public String appId;// 支付appId
    public String orderId;// 商户订单号
    public String amount;// 订单总价
    public String shsy;// 本次交易商户收益
    /**
     * Becomes RequestConfig.ePublic in EBaoPayApi.pay, the RSA public key that wraps each
     * request's AES key and IV.
     */
    public String ybgy;// 公钥
    public String goodDes;// 商品描述
    public String workSpActId;// 相对系统的skf
    public String transBusiType;// 交易业务类型
    public String transSecBusiType;// 二级业务类型
    public String callbackUrl;// 后台支付结果回调处理url
    /**
     * -1 is the default only for new objects; fromBundle reads 0 when the key is missing.
     */
    public long merOrderExpire = -1;// 订单过期时间
    public String buySelf;
    /**
     * 绑定社保
     */
    public String socialSecurityBindId;// 绑定id

    /**********************额外参数**********************/
    public String serviceLineType;//服务识别码
    public String userId;// 用户id
    public String userCode;// 用户编码
    public String userToken;// 用户token
    public String orderExtendInfo;// 订单扩展信息

    public boolean isVal;

    public PayReq() {
    }

    public PayReq(Bundle bundle) {
        this.fromBundle(bundle);
    }

    /**
     * Writes 17 fields; serviceLineType, userId, userCode and userToken are not written, so a
     * PayReq built from the bundle has them null.
     */
    public void toBundle(Bundle bundle) {
        bundle.putString("_payapi_systemid", systemId);
        bundle.putString("_payapi_payway", payway);
        bundle.putString("_payapi_appid", appId);
        bundle.putString("_payapi_orderid", orderId);
        bundle.putString("_payapi_amount", amount);
        bundle.putString("_payapi_shsy", shsy);
        bundle.putString("_payapi_ybgy", ybgy);
        bundle.putString("_payapi_goodDes", goodDes);
        // The key "_payapi_skf" stores workSpActId and "_payapi_type" stores transBusiType;
        // fromBundle reads the same pairs.
        bundle.putString("_payapi_skf", workSpActId);
        bundle.putString("_payapi_type", transBusiType);
        bundle.putString("_payapi_callbackUrl", callbackUrl);
        bundle.putLong("_payapi_merOrderExpire", merOrderExpire);
        bundle.putString("_payapi_transSecBusiType", transSecBusiType);
        bundle.putString("_payapi_buySelf", buySelf);
        bundle.putString("_payapi_socialSecurityBindId", socialSecurityBindId);
        bundle.putString("_payapi_orderExtendInfo", orderExtendInfo);
        bundle.putBoolean("_payapi_isVal", isVal);
    }

    /**
     * Overwrites every field that toBundle writes, with null when a key is absent; fields not in
     * the bundle keep their current values.
     */
    public void fromBundle(Bundle bundle) {
        this.systemId = bundle.getString("_payapi_systemid");
        this.appId = bundle.getString("_payapi_appid");
        this.orderId = bundle.getString("_payapi_orderid");
        this.amount = bundle.getString("_payapi_amount");
        this.shsy = bundle.getString("_payapi_shsy");
        this.ybgy = bundle.getString("_payapi_ybgy");
        this.goodDes = bundle.getString("_payapi_goodDes");
        this.workSpActId = bundle.getString("_payapi_skf");
        this.transBusiType = bundle.getString("_payapi_type");
        this.callbackUrl = bundle.getString("_payapi_callbackUrl");
        this.merOrderExpire = bundle.getLong("_payapi_merOrderExpire");
        this.transSecBusiType = bundle.getString("_payapi_transSecBusiType");
        this.buySelf = bundle.getString("_payapi_buySelf");
        this.socialSecurityBindId = bundle.getString("_payapi_socialSecurityBindId");
        this.orderExtendInfo = bundle.getString("_payapi_orderExtendInfo");
        this.isVal = bundle.getBoolean("_payapi_isVal");
        this.payway = bundle.getString("_payapi_payway");
    }

    /**
     * Ten fields must be non-null and non-empty; payway, goodDes, merOrderExpire and the extra
     * parameters are not checked. For example, a request with all ten set except shsy = "" returns
     * false.
     */
    public boolean checkArgs() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(systemId) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(ybgy)
                && !TextUtils.isEmpty(workSpActId) && !TextUtils.isEmpty(transBusiType) && !TextUtils.isEmpty(transSecBusiType) && !TextUtils.isEmpty(callbackUrl)
                && !TextUtils.isEmpty(shsy);
    }
}
