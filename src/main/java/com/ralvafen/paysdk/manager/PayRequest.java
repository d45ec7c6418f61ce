/*
 * Builds and sends every request of the payment SDK: each public method fills a DataRequestParams
 * with its fields plus an interfaceCode, runs the guards it needs, and hands the result of
 * getParams to the inherited sendRequest together with a tag, this instance, the response entity
 * class and keys. getParams adds appId and systemId, signs the plaintext JSON with keys and wraps
 * an AES-encrypted copy plus an RSA-encrypted key/iv into the upload JSON. isLogin and isHavKeys
 * end a call early by reporting a failure entity through the shared CallBackManager under the same
 * tag the request would have used.
 */
package com.ralvafen.paysdk.manager;

import android.text.TextUtils;

import com.ralvafen.paysdk.bean.AuthEntity;
import com.ralvafen.paysdk.bean.BankListEntity;
import com.ralvafen.paysdk.bean.BankTypeEntity;
import com.ralvafen.paysdk.bean.BaseEntity;
import com.ralvafen.paysdk.bean.ConfigEntity;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.bean.MedicarePayEntity;
import com.ralvafen.paysdk.bean.OtherParamsEntity;
import com.ralvafen.paysdk.bean.PayConfirmEntity;
import com.ralvafen.paysdk.bean.PayOrderEntity;
import com.ralvafen.paysdk.bean.PayOrderWithMedicareEntity;
import com.ralvafen.paysdk.bean.PrePayEntity;
import com.ralvafen.paysdk.bean.QueryBindingEntity;
import com.ralvafen.paysdk.bean.QueryMedicareOrderEntity;
import com.ralvafen.paysdk.bean.QueryOrderEntity;
import com.ralvafen.paysdk.bean.RegisterEntity;
import com.ralvafen.paysdk.bean.ResetLoginPwdEntity;
import com.ralvafen.paysdk.bean.SetPwdEntity;
import com.ralvafen.paysdk.bean.VerifyCodeList;
import com.ralvafen.paysdk.bean.VerifyPayPwdEntity;
import com.ralvafen.paysdk.request.CallBackManager;
import com.ralvafen.paysdk.request.DataRequestParams;
import com.ralvafen.paysdk.request.RequestConfig;
import com.ralvafen.paysdk.utils.DataProcessUtils;
import com.ralvafen.paysdk.utils.EbaoUtils;
import com.ralvafen.paysdk.utils.JsonUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements each API operation as a fire-and-forget call with no return value; results, including
 * guard failures, arrive through the callback manager under the request tag.
 */
public class PayRequest extends AbsPayApiRequest {
    /**
     * Placed into every request body by getParams and also sent in clear as the outer "appid"
     * field.
     */
    private String appId;
    /**
     * Used as the signing key in getParams and passed to every sendRequest and guard callback; a
     * null or empty value makes isHavKeys refuse the guarded calls, but unguarded methods still
     * send with it.
     */
    private String keys;
    /**
     * Added to every request body by getParams, next to appId.
     */
    private String systemId;

    /**
     * All three values are stored as given with no checks, so a missing keys value only shows up
     * later in isHavKeys or in signing.
     */
    public PayRequest(String appId, String keys, String systemId) {
        this.appId = appId;
        this.keys = keys;
        this.systemId = systemId;
        // Binds the inherited mCallbackManager to the singleton, so guard failures and responses
        // from every PayRequest go through one shared manager.
        this.mCallbackManager = CallBackManager.getInstance();
    }

    @Override
    public void getConfig(String userId) {
        // Only the keys guard runs here, because this call has no accountId; with keys missing the
        // caller gets an illegal_operation callback tagged "configinfo" and nothing is sent.
        if (!isHavKeys("configinfo")) {
            return;
        }
        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("userId", userId);
        dataRequestParams.put("interfaceCode", "configinfo");
        sendRequest("configinfo",
                getParams(dataRequestParams),
                this,
                ConfigEntity.class,
                keys);
    }

    @Override
    public void sendCheckCode(String phone, String operatetype) {
        // Unguarded: no login or keys check, so it is sent even when keys is null or empty.
        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("phone", phone);
        dataRequestParams.put("operateType", operatetype);
        dataRequestParams.put("interfaceCode", "sendmessage");
        sendRequest("sendmessage",
                getParams(dataRequestParams),
                this,
                BaseEntity.class,
                keys);
    }

    @Override
    public void checkSMSCode(String phone, String verifyCode) {
        // Unguarded like sendCheckCode; the code is passed as given, with no hashing.
        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("phone", phone);
        dataRequestParams.put("verifyCode", verifyCode);
        dataRequestParams.put("interfaceCode", "verifymessage");
        sendRequest("verifymessage",
                getParams(dataRequestParams),
                this,
                BaseEntity.class,
                keys);
    }

    @Override
    public void checkCard(String cardNo, String accountId, String payToken) {
        // Guards use ||, so isLogin runs first and short-circuits: an empty accountId yields only
        // the no_login callback and the keys check is skipped; isHavKeys fires only for a
        // non-empty accountId.
        if (!isLogin(accountId, "cardNoType") ||
                !isHavKeys("cardNoType")) return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("payToken", payToken);
        dataRequestParams.put("cardNo", cardNo);
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("interfaceCode", "cardNoType");
        sendRequest("cardNoType",
                getParams(dataRequestParams),
                this,
                BankTypeEntity.class,
                keys);
    }

    /**
     * Unguarded, because the user has no account yet; the extra "true" argument is also passed by
     * login and tokenLogin but by no other method here.
     */
    @Override
    public void register(String userCode, String pwd, String phone, String verifyCode) {
        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("phone", phone);
        // The password is MD5-hashed through EbaoUtils before it goes into the body, so the raw
        // value is never placed in the params.
        dataRequestParams.put("password", EbaoUtils.md5(pwd));
        dataRequestParams.put("userCode", userCode);
        dataRequestParams.put("verifyCode", verifyCode);
        dataRequestParams.put("interfaceCode", "registeruser");
        sendRequest("registeruser",
                getParams(dataRequestParams),
                this,
                RegisterEntity.class,
                keys,
                "true");
    }

    /**
     * Unguarded and sent with the extra "true" argument, as in register.
     */
    @Override
    public void login(String userCode, String pwd, String type) {
        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("userCode", userCode);
        // The type argument is sent under the field name "verifyCode"; the server sees no field
        // called "type".
        dataRequestParams.put("verifyCode", type);
        dataRequestParams.put("password", EbaoUtils.md5(pwd));
        dataRequestParams.put("interfaceCode", "userlogin");
        sendRequest("userlogin",
                getParams(dataRequestParams),
                this,
                LoginEntity.class,
                keys,
                "true");
    }

    @Override
    public void resetLoginPwd(String pwd, String phone) {
        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("password", EbaoUtils.md5(pwd));
        dataRequestParams.put("phone", phone);
        dataRequestParams.put("interfaceCode", "resetloginpassword");
        sendRequest("resetloginpassword",
                getParams(dataRequestParams),
                this,
                ResetLoginPwdEntity.class,
                keys);
    }

    @Override
    public void checkPayPwd(String payHash, String accountId) {
        // Same login-then-keys order as the other guarded calls; both failure callbacks carry the
        // tag "verifyPayPassword".
        if (!isLogin(accountId, "verifyPayPassword") ||
                !isHavKeys("verifyPayPassword")) return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        // The value is hashed once more with MD5 before sending, even though the parameter is
        // called payHash.
        dataRequestParams.put("payPassword", EbaoUtils.md5(payHash));
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("interfaceCode", "verifyPayPassword");
        sendRequest("verifyPayPassword",
                getParams(dataRequestParams),
                this,
                VerifyPayPwdEntity.class,
                keys);
    }

    @Override
    public void queryCardList(String accountId, String payToken) {
        // The callback tag and the interfaceCode are both "queryCardList"; only accountId goes
        // into the body.
        if (!isLogin(accountId, "queryCardList") ||
                !isHavKeys("queryCardList")) return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("interfaceCode", "queryCardList");
        sendRequest("queryCardList",
                getParams(dataRequestParams),
                this,
                QueryBindingEntity.class,
                keys);
    }

    /**
     * Uses the bind-card pre-pay form: the tag is prePayOrder1 and paymentType is "1".
     */
    @Override
    public void payBindCard(String payToken, String accountId, String merOrderid, String
            payOrderid, String bindCardId) {
        // The guards use the distinct tag prePayOrder1, so a listener can tell which pre-pay
        // variant failed even though all of them share one interface.
        if (!isLogin(accountId, "prePayOrder1") ||
                !isHavKeys("prePayOrder1")) return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("payToken", payToken);
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("merOrderId", merOrderid);
        dataRequestParams.put("payOrderId", payOrderid);
        dataRequestParams.put("bindId", bindCardId);
        dataRequestParams.put("paymentType", "1");
        // The interfaceCode "prePayOrder" is shared with payCreditCard and payDepositCard; only
        // the tag passed to sendRequest and paymentType tell the variants apart.
        dataRequestParams.put("interfaceCode", "prePayOrder");
        sendRequest("prePayOrder1",
                getParams(dataRequestParams),
                this,
                PrePayEntity.class,
                keys);
    }

    /**
     * Credit-card pre-pay: tag prePayOrder3 with paymentType "3"; it adds card expiry, cvv2 and
     * phone to the common order fields.
     */
    @Override
    public void payCreditCard(String payToken, String accountId, String merOrderid, String
            payOrderId, String cardNo, String validThru, String cvv2, String tel) {
        if (!isLogin(accountId, "prePayOrder3") ||
                !isHavKeys("prePayOrder3")) return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("payToken", payToken);
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("merOrderId", merOrderid);
        dataRequestParams.put("payOrderId", payOrderId);
        dataRequestParams.put("paymentType", "3");
        dataRequestParams.put("cardNo", cardNo);
        dataRequestParams.put("validThru", validThru);
        dataRequestParams.put("cvv2", cvv2);
        // The tel argument travels under the field name "phone".
        dataRequestParams.put("phone", tel);
        dataRequestParams.put("interfaceCode", "prePayOrder");
        sendRequest("prePayOrder3",
                getParams(dataRequestParams),
                this,
                PrePayEntity.class,
                keys);
    }

    /**
     * Deposit-card pre-pay: tag prePayOrder2 with paymentType "2", carrying the card holder's
     * identity instead of expiry and cvv2.
     */
    @Override
    public void payDepositCard(String payToken, String accountId, String merOrderid, String
            payOrderId, String cardNo, String cardType, String cardNum, String name, String tel) {
        if (!isLogin(accountId, "prePayOrder2") ||
                !isHavKeys("prePayOrder2")) return;


        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("payToken", payToken);
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("merOrderId", merOrderid);
        dataRequestParams.put("payOrderId", payOrderId);
        dataRequestParams.put("paymentType", "2");
        dataRequestParams.put("cardNo", cardNo);
        // cardType is sent as idCardType and cardNum as idCard, so both describe the owner's ID
        // document, not the bank card.
        dataRequestParams.put("idCardType", cardType);
        dataRequestParams.put("idCard", cardNum);
        dataRequestParams.put("owner", name);
        dataRequestParams.put("phone", tel);
        dataRequestParams.put("interfaceCode", "prePayOrder");
        sendRequest("prePayOrder2",
                getParams(dataRequestParams),
                this,
                PrePayEntity.class,
                keys);
    }

    /**
     * Confirms a prepared order; messageCode is sent as validateCode, expireDate as validThru and
     * cvv as cvv2.
     */
    @Override
    public void confirmPay(String payToken, String accountId, String messageCode, String
            payOrderId, String expireDate, String cvv) {
        if (!isLogin(accountId, "confirmPayOrder") ||
                !isHavKeys("confirmPayOrder")) return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("payToken", payToken);
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("payOrderId", payOrderId);
        dataRequestParams.put("validateCode", messageCode);
        dataRequestParams.put("validThru", expireDate);
        dataRequestParams.put("cvv2", cvv);
        dataRequestParams.put("interfaceCode", "confirmPayOrder");
        sendRequest("confirmPayOrder",
                getParams(dataRequestParams),
                this,
                PayConfirmEntity.class,
                keys);
    }

    @Override
    public void sendPayVerifyCode(String payToken, String accountId, String payOrderId) {
        // Asks for a pay verification code for an existing payOrderId; the response is parsed as a
        // plain BaseEntity.
        if (!isLogin(accountId, "sendPayVerifyCode") ||
                !isHavKeys("sendPayVerifyCode")) return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("payToken", payToken);
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("payOrderId", payOrderId);
        dataRequestParams.put("interfaceCode", "sendPayVerifyCode");
        sendRequest("sendPayVerifyCode",
                getParams(dataRequestParams),
                this,
                BaseEntity.class,
                keys);
    }

    @Override
    public void queryPayOrder(String ebOrderId, String accountId, String payOrderId) {
        // Queries an order by both ebOrderId and payOrderId under the tag "searchPayOrder".
        if (!isLogin(accountId, "searchPayOrder") ||
                !isHavKeys("searchPayOrder")) return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("ebOrderId", ebOrderId);
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("payOrderId", payOrderId);
        dataRequestParams.put("interfaceCode", "searchPayOrder");
        sendRequest("searchPayOrder",
                getParams(dataRequestParams),
                this,
                QueryOrderEntity.class,
                keys);
    }

    @Override
    public void unBindCard(String payToken, String bindId, String accountId) {
        // The tag and interfaceCode "jbCard" are used as they stand; bindId names the card binding
        // to drop.
        if (!isLogin(accountId, "jbCard") ||
                !isHavKeys("jbCard")) return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("payToken", payToken);
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("bindId", bindId);
        dataRequestParams.put("interfaceCode", "jbCard");
        sendRequest("jbCard",
                getParams(dataRequestParams),
                this,
                BaseEntity.class,
                keys);
    }

    @Override
    public void logout(String accountId) {
        // accountId is checked by isLogin but sent under the field name "userId".
        if (!isLogin(accountId, "loginout") ||
                !isHavKeys("loginout")) return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("userId", accountId);
        dataRequestParams.put("interfaceCode", "loginout");
        sendRequest("loginout",
                getParams(dataRequestParams),
                this,
                BaseEntity.class,
                keys);
    }

    @Override
    public void setPayPwd(int flag, String accountId, String userId, String pwd, String phone) {
        DataRequestParams dataRequestParams = new DataRequestParams();
        // Unknown flags leave the request tag null and no interface code set
        String requestctg = null;
        if (flag == 1) {
            dataRequestParams.put("interfaceCode", "setPayPassword");
            requestctg = "setPayPassword";
        } else if (flag == 2) {
            dataRequestParams.put("interfaceCode", "setPayPassword2");
            requestctg = "setPayPassword2";
        } else if (flag == 3) {
            dataRequestParams.put("interfaceCode", "setPayPassword3");
            requestctg = "setPayPassword3";
        }

        // The guards run after the flag switch, because they need the chosen tag to report a
        // failure under it.
        if (!isLogin(accountId, requestctg) ||
                !isHavKeys(requestctg))
            return;

        // The shared fields are added only after the guards pass, so a rejected call never builds
        // the full body.
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("userId", userId);
        dataRequestParams.put("password", EbaoUtils.md5(pwd));
        dataRequestParams.put("phone", phone);
        sendRequest(requestctg,
                getParams(dataRequestParams),
                this,
                SetPwdEntity.class,
                keys);
    }

    /**
     * Creates a pay order with medical-insurance details; several arguments are renamed on the
     * wire: doctorFlowNum becomes doctorFlowId, detailInfo busiOrderDetailInfo, bindId
     * socialSecurityBindId, hisOrderNum origOrderId and extendInfo orderExtendInfo.
     */
    @Override
    public void orderWithMedicare(String accountId, String merOrderId, String goodsDesc,
                                  String workSpActId, String totalPayMoney, String callbackUrl,
                                  String transBusiType, String merOrderExpire,
                                  String buySelf, String transSecBusiType,
                                  String doctorFlowNum, String detailInfo,
                                  String bindId, String hisOrderNum, String extendInfo) {
        if (!isLogin(accountId, "createPayOrder") ||
                !isHavKeys("createPayOrder"))
            return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("merOrderExpire", merOrderExpire);
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("merOrderId", merOrderId);
        dataRequestParams.put("goodsDesc", goodsDesc);
        dataRequestParams.put("workSpActId", workSpActId);
        dataRequestParams.put("transBusiType", transBusiType);
        // The amount field is named totalPayMoney here, while order() sends payMoney.
        dataRequestParams.put("totalPayMoney", totalPayMoney);
        dataRequestParams.put("callbackUrl", callbackUrl);
        dataRequestParams.put("interfaceCode", "createPayOrder");
        dataRequestParams.put("transSecBusiType", transSecBusiType);
        dataRequestParams.put("doctorFlowId", doctorFlowNum);
        dataRequestParams.put("busiOrderDetailInfo", detailInfo);
        dataRequestParams.put("socialSecurityBindId", bindId);
        dataRequestParams.put("buySelf", buySelf);
        dataRequestParams.put("origOrderId", hisOrderNum);
        dataRequestParams.put("orderExtendInfo", extendInfo);
        sendRequest("createPayOrder", getParams(dataRequestParams),
                this, PayOrderWithMedicareEntity.class, keys);
    }

    /**
     * Plain order without medicare data: tag and interfaceCode are "payOrder" and the response is
     * parsed as PayOrderEntity.
     */
    @Override
    public void order(String accountId, String merOrderId, String goodsDesc,
                      String workSpActId, String payMoney, String callbackUrl,
                      String transBusiType, String merOrderExpire) {
        if (!isLogin(accountId, "payOrder") ||
                !isHavKeys("payOrder"))
            return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("merOrderExpire", merOrderExpire);
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("merOrderId", merOrderId);
        dataRequestParams.put("goodsDesc", goodsDesc);
        dataRequestParams.put("workSpActId", workSpActId);
        dataRequestParams.put("transBusiType", transBusiType);
        dataRequestParams.put("payMoney", payMoney);
        dataRequestParams.put("callbackUrl", callbackUrl);
        dataRequestParams.put("interfaceCode", "payOrder");
        sendRequest("payOrder", getParams(dataRequestParams),
                this, PayOrderEntity.class, keys);
    }

    /**
     * Credit-card authentication: tag renZhengUser2 with paymentType "2", sharing the
     * interfaceCode renZhengUser with authDeposit.
     */
    @Override
    public void authCredit(String verifyCode, String accountId, String cardNo, String validthru,
                           String cvv2, String phone) {
        if (!isLogin(accountId, "renZhengUser2") ||
                !isHavKeys("renZhengUser2"))
            return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("verifyCode", verifyCode);
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("cardNo", cardNo);
        // The expiry goes under the lower-case key "validthru", unlike the "validThru" key used by
        // the pay methods.
        dataRequestParams.put("validthru", validthru);
        dataRequestParams.put("cvv2", cvv2);
        dataRequestParams.put("phone", phone);
        dataRequestParams.put("paymentType", "2");
        dataRequestParams.put("interfaceCode", "renZhengUser");
        sendRequest("renZhengUser2",
                getParams(dataRequestParams),
                this, BaseEntity.class, keys);
    }

    /**
     * Deposit-card authentication: tag renZhengUser1 with paymentType "1" and the owner's ID
     * document fields.
     */
    @Override
    public void authDeposit(String verifyCode, String accountId, String cardNo, String idCardType, String idCard,
                            String owner, String phone) {
        if (!isLogin(accountId, "renZhengUser1") ||
                !isHavKeys("renZhengUser1"))
            return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("verifyCode", verifyCode);
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("cardNo", cardNo);
        dataRequestParams.put("idCardType", idCardType);
        dataRequestParams.put("idCard", idCard);
        dataRequestParams.put("owner", owner);
        dataRequestParams.put("phone", phone);
        dataRequestParams.put("paymentType", "1");
        dataRequestParams.put("interfaceCode", "renZhengUser");
        sendRequest("renZhengUser1",
                getParams(dataRequestParams),
                this, BaseEntity.class, keys);
    }

    /**
     * As in logout, the account id is checked by isLogin but sent as "userId".
     */
    @Override
    public void getSupportBankList(String accountId) {
        if (!isLogin(accountId, "servicebank") ||
                !isHavKeys("servicebank"))
            return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("userId", accountId);
        dataRequestParams.put("interfaceCode", "servicebank");
        sendRequest("servicebank",
                getParams(dataRequestParams),
                this, BankListEntity.class, keys);
    }

    /**
     * Confirms payment of an existing order by payOrderId and payToken; the response is parsed as
     * MedicarePayEntity.
     */
    @Override
    public void medicarePay(String payOrderId, String payToken, String accountId) {
        if (!isLogin(accountId, "confirmPayment") ||
                !isHavKeys("confirmPayment"))
            return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("payToken", payToken);
        dataRequestParams.put("payOrderId", payOrderId);
        dataRequestParams.put("interfaceCode", "confirmPayment");
        sendRequest("confirmPayment", getParams(dataRequestParams),
                this, MedicarePayEntity.class, keys);
    }

    /**
     * Looks up a medicare trade by merOrderId and payOrderId under the tag "queryTradeInfo".
     */
    @Override
    public void queryPayOrderWithMedicare(String merOrderId, String accountId, String payOrderId) {
        if (!isLogin(accountId, "queryTradeInfo") ||
                !isHavKeys("queryTradeInfo"))
            return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("merOrderId", merOrderId);
        dataRequestParams.put("payOrderId", payOrderId);
        dataRequestParams.put("interfaceCode", "queryTradeInfo");
        sendRequest("queryTradeInfo", getParams(dataRequestParams),
                this, QueryMedicareOrderEntity.class, keys);
    }

    /**
     * Unguarded; only phone is sent.
     */
    @Override
    public void queryVerifyCodeList(String phone) {
        DataRequestParams params = new DataRequestParams();
        params.put("phone", phone);
        params.put("interfaceCode", "verifyCodeList");
        sendRequest("verifyCodeList",
                getParams(params), this, VerifyCodeList.class, keys);
    }

    /**
     * Both overloads share the tag "preparePay", so their results and guard failures reach the
     * same callback and cannot be told apart by tag.
     */
    @Override
    public void queryOtherPayParams(String payOrderId, String payToken, String accountId, String ccbflag) {
        if (!isLogin(accountId, "preparePay") ||
                !isHavKeys("preparePay"))
            return;

        DataRequestParams params = new DataRequestParams();
        params.put("accountId", accountId);
        params.put("payToken", payToken);
        params.put("payOrderId", payOrderId);
        // The ccbflag argument is sent under the key "ccbFlag", with a capital F.
        params.put("ccbFlag", ccbflag);
        params.put("interfaceCode", "preparePay");
        sendRequest("preparePay", getParams(params),
                this, OtherParamsEntity.class, keys);
    }

    /**
     * Same request as the four-argument overload, plus a clientType field; here flag fills
     * ccbFlag.
     */
    @Override
    public void queryOtherPayParams(String payOrderId, String payToken, String accountId, String flag, String clientType) {
        if (!isLogin(accountId, "preparePay") ||
                !isHavKeys("preparePay"))
            return;

        DataRequestParams params = new DataRequestParams();
        params.put("accountId", accountId);
        params.put("payToken", payToken);
        params.put("payOrderId", payOrderId);
        params.put("ccbFlag", flag);
        params.put("clientType", clientType);
        params.put("interfaceCode", "preparePay");
        sendRequest("preparePay", getParams(params),
                this, OtherParamsEntity.class, keys);
    }

    @Override
    public void authForgetPwd(String userId, String token, String newPwd) {
        // isLogin is given userId rather than an accountId; an empty userId gives the no_login
        // callback tagged resetPayPasswordForRealName.
        if (!isLogin(userId, "resetPayPasswordForRealName") ||
                !isHavKeys("resetPayPasswordForRealName"))
            return;
        DataRequestParams params = new DataRequestParams();
        params.put("userId", userId);
        params.put("token", token);
        // The new password is MD5-hashed like every other password field in this class.
        params.put("password", EbaoUtils.md5(newPwd));
        params.put("interfaceCode",
                "resetPayPasswordForRealName");
        sendRequest("resetPayPasswordForRealName",
                getParams(params), this, BaseEntity.class, keys);
    }

    @Override
    public void auth(String userId, String bankCode, String phone, String cardName, String cardNo, String verifyCode) {
        if (!isLogin(userId, "realNameAuth") ||
                !isHavKeys("realNameAuth"))
            return;

        DataRequestParams params = new DataRequestParams();
        params.put("userId", userId);
        params.put("cardNo", cardNo);
        params.put("bankCode", bankCode);
        params.put("verifyCode", verifyCode);
        params.put("cardName", cardName);
        params.put("phone", phone);
        params.put("interfaceCode", "realNameAuth");
        sendRequest("realNameAuth", getParams(params),
                this, AuthEntity.class, keys);
    }

    @Override
    public void getAuthData(String userId) {
        // Uses the same response class, AuthEntity, as auth, under its own tag queryRealNameInfo.
        if (!isLogin(userId, "queryRealNameInfo") ||
                !isHavKeys("queryRealNameInfo"))
            return;

        DataRequestParams params = new DataRequestParams();
        params.put("userId", userId);
        params.put("interfaceCode", "queryRealNameInfo");
        sendRequest("queryRealNameInfo", getParams(params),
                this, AuthEntity.class, keys);
    }

    /**
     * Same body as payDepositCard but sent to the prePaymentVerify interface under the tag
     * prePayOrder4.
     */
    @Override
    public void payDepositCardAndVal(String payToken, String accountId, String merOrderid,
                                     String payOrderid, String cardNo, String cardType,
                                     String cardNum, String name, String tel) {
        if (!isLogin(accountId, "prePayOrder4") ||
                !isHavKeys("prePayOrder4"))
            return;


        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("payToken", payToken);
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("merOrderId", merOrderid);
        dataRequestParams.put("payOrderId", payOrderid);
        dataRequestParams.put("paymentType", "2");
        dataRequestParams.put("cardNo", cardNo);
        dataRequestParams.put("idCardType", cardType);
        dataRequestParams.put("idCard", cardNum);
        dataRequestParams.put("owner", name);
        dataRequestParams.put("phone", tel);
        dataRequestParams.put("interfaceCode", "prePaymentVerify");
        sendRequest("prePayOrder4",
                getParams(dataRequestParams),
                this,
                PrePayEntity.class,
                keys);
    }

    /**
     * Credit-card variant of the verified pre-pay: it merges the payCreditCard fields with the
     * owner identity fields, tag prePayOrder5, interfaceCode prePaymentVerify.
     */
    @Override
    public void payCreditCardAndVal(String payToken, String accountId, String merOrderid,
                                    String payOrderId, String cardNo, String cardType, String validThru, String cvv2,
                                    String tel, String cardNum, String name) {
        if (!isLogin(accountId, "prePayOrder5") ||
                !isHavKeys("prePayOrder5"))
            return;

        DataRequestParams dataRequestParams = new DataRequestParams();
        dataRequestParams.put("payToken", payToken);
        dataRequestParams.put("accountId", accountId);
        dataRequestParams.put("merOrderId", merOrderid);
        dataRequestParams.put("payOrderId", payOrderId);
        dataRequestParams.put("paymentType", "3");
        dataRequestParams.put("cardNo", cardNo);
        dataRequestParams.put("validThru", validThru);
        dataRequestParams.put("cvv2", cvv2);
        dataRequestParams.put("phone", tel);
        dataRequestParams.put("idCardType", cardType);
        dataRequestParams.put("idCard", cardNum);
        dataRequestParams.put("owner", name);
        dataRequestParams.put("interfaceCode", "prePaymentVerify");
        sendRequest("prePayOrder5",
                getParams(dataRequestParams),
                this,
                PrePayEntity.class,
                keys);
    }

    /**
     * Unguarded login by an existing token; like login it passes the extra "true" and parses
     * LoginEntity.
     */
    @Override
    public void tokenLogin(String userId, String userCode, String token) {
        DataRequestParams params = new DataRequestParams();
        params.put("userCode", userCode);
        params.put("userId", userId);
        params.put("token", token);
        params.put("interfaceCode", "loginForToken");
        sendRequest("loginForToken",
                getParams(params),
                this, LoginEntity.class, keys, "true");
    }

    @Override
    public void uploadFaceImg(String accountId, String photoId, String payOrderId) {
        DataRequestParams params = new DataRequestParams();
        params.put("accountId", accountId);
        params.put("imageBase64", photoId);
        params.put("payOrderId", payOrderId);
        params.put("interfaceCode", "faceRecognition");
        sendRequest("faceRecognition",
                getParams(params),
                this, BaseEntity.class, keys);
    }

    /**
     * Unguarded; useId is sent as accountId, and longitude and latitude are passed through as
     * strings with no range checks.
     */
    @Override
    public void changeFundId(String useId, String orderId, String changeId,
                             String longitude, String latitude) {
        DataRequestParams params = new DataRequestParams();
        params.put("accountId", useId);
        params.put("payOrderId", orderId);
        params.put("fundId", changeId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("interfaceCode", "changeFundId");
        sendRequest("changeFundId",
                getParams(params),
                this, BaseEntity.class, keys);
    }

    /**
     * Unguarded; it sends only accountId and payOrderId under the interfaceCode quitPayOrder.
     */
    @Override
    public void quitPayOrder(String accountId, String payOrderId) {
        DataRequestParams params = new DataRequestParams();
        params.put("accountId", accountId);
        params.put("payOrderId", payOrderId);
        params.put("interfaceCode", "quitPayOrder");
        sendRequest("quitPayOrder",
                getParams(params), this,
                BaseEntity.class, keys);
    }

    /**
     * Unguarded; it queries by userCode alone and parses the response as a plain BaseEntity.
     */
    @Override
    public void haveWallet(String userCode) {
        DataRequestParams params = new DataRequestParams();
        params.put("userCode", userCode);
        params.put("interfaceCode", "queryIcbcEpay");
        sendRequest("queryIcbcEpay",
                getParams(params), this,
                BaseEntity.class, keys);
    }

    /**
     * Treats null and empty alike through TextUtils.isEmpty; on failure it builds a BaseEntity
     * with code no_login, reports it under ctg and returns false, so the caller returns before
     * sending anything.
     */
    protected boolean isLogin(String accountId, String ctg) {
        if (TextUtils.isEmpty(accountId)) {
            BaseEntity entity = new BaseEntity();
            entity.setResultCode("no_login");
            entity.setResultDesc("未登录");
            // The null check means a failed guard still returns false when no manager is set; the
            // caller just gets no callback.
            if (null != mCallbackManager) {
                mCallbackManager.finishCallBack(ctg,
                        "no_login",
                        entity,
                        keys);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rejects null and zero-length keys alike; e.g. keys = "" has length 0, so the call reports
     * illegal_operation and returns false.
     */
    protected boolean isHavKeys(String ctg) {
        if (null == keys || keys.length() < 1) {
            BaseEntity entity = new BaseEntity();
            entity.setResultCode("illegal_operation");
            entity.setResultDesc("访问受限，请稍后重试");
            if (null != mCallbackManager) {
                // The rejected keys value, null or empty, is itself passed to the callback.
                mCallbackManager.finishCallBack(ctg,
                        "illegal_operation",
                        entity,
                        keys);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Signs the request body, encrypts it with a fresh AES key/iv and wraps the
     * RSA-encrypted key/iv together with the signature into the upload JSON.
     */
    private String getParams(DataRequestParams dataRequestParams) {
        try {
            // A null argument is replaced by an empty DataRequestParams, so appId and systemId are
            // still sent.
            if (null == dataRequestParams) dataRequestParams = new DataRequestParams();
            // appId and systemId are added after the caller's fields, so a caller field with the
            // same name would be overwritten here.
            dataRequestParams.put("appId", appId);
            dataRequestParams.put("systemId", systemId);
            String data = JsonUtil.objectToJson(dataRequestParams.getPostBody());
            // The signature is computed over the plaintext JSON before encryption, so verifying it
            // requires decrypting data first.
            String sinData = DataProcessUtils.sign(data, keys);
            String[] key_iv = DataProcessUtils.getKeyIv();
            String key = key_iv[0];
            String iv = key_iv[1];
            // The AES key and iv are RSA-encrypted together with RequestConfig.ePublic; the result
            // is what goes out as "keys", not the keys field.
            String secureKey = DataProcessUtils.rsaEncrypt(key, iv, RequestConfig.ePublic);
            String entertData = DataProcessUtils.aesEncrypt(data, key, iv);
            ConcurrentHashMap<String, Object> uploadParamsMap = new ConcurrentHashMap<>();
            uploadParamsMap.put("appid", appId);
            uploadParamsMap.put("sign", sinData);
            uploadParamsMap.put("keys", secureKey);
            uploadParamsMap.put("data", entertData);
            // The outer JSON holds exactly appid, sign, keys and data; data is the AES ciphertext
            // of the same JSON that was signed.
            String jsonStr = JsonUtil.objectToJson(uploadParamsMap);
            System.out.println(jsonStr);
            return jsonStr;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
