/*
 * Builds signed, encrypted request bodies for social security card operations and sends them
 * through the inherited sendRequest. Each public method fills a DataRequestParams with its own
 * fields plus an interfaceCode. getParams then adds appId and systemId and serializes the body to
 * JSON. It signs that JSON with the field keys, AES-encrypts it, and RSA-encrypts the AES key and
 * IV with RequestConfig.ePublic. Each call passes that envelope, this object, a response class and
 * the field keys to sendRequest. RequestConfig.ePublic therefore has to be set before any method
 * here runs.
 */
package com.ralvafen.paysdk.manager;

import com.ralvafen.paysdk.bean.SSCardConfigEntity;
import com.ralvafen.paysdk.bean.SSCardListEntity;
import com.ralvafen.paysdk.request.CallBackManager;
import com.ralvafen.paysdk.request.DataRequestParams;
import com.ralvafen.paysdk.request.RequestConfig;
import com.ralvafen.paysdk.utils.DataProcessUtils;
import com.ralvafen.paysdk.utils.JsonUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 社保卡业务网络请求处理实现类
 */
public class SSCardRequest extends AbsSSCardApiRequest {
    /**
     * Sent twice: inside the encrypted body as "appId" and in the outer envelope as "appid".
     */
    private String appId;
    /**
     * Used as the signing key and passed to sendRequest; it is not the "keys" entry of the
     * envelope, which getParams builds per call.
     */
    private String keys;
    private String systemId;

    /**
     * Sets the inherited mCallbackManager from CallBackManager.getInstance() before any request
     * can be sent.
     */
    public SSCardRequest(String appId, String keys, String systemId) {
        super();
        this.appId = appId;
        this.keys = keys;
        this.systemId = systemId;
        this.mCallbackManager =  CallBackManager.getInstance();
    }

    @Override
    public void socialSecurityQuery(String userId, String cityId) {
        DataRequestParams params = new DataRequestParams();
        params.put("userId", userId);
        // cityId is optional: when null the key is left out of the body rather than sent empty.
        if (cityId != null) {
            params.put("cityId", cityId);
        }
        params.put("interfaceCode", "socialSecurityQuery");
        // The interfaceCode in the body always equals the first argument to sendRequest in this
        // class, e.g. "socialSecurityBind" for bindSSCard.
        sendRequest("socialSecurityQuery", getParams(params), this, SSCardListEntity.class, keys);
    }

    @Override
    public void socialSecurityQueryMoney(String userId, String socialSecurityId) {
        DataRequestParams params = new DataRequestParams();
        params.put("userId", userId);
        params.put("socialSecurityId", socialSecurityId);
        params.put("interfaceCode", "socialSecurityQueryMoney");
        // Unlike the list query, the balance result is parsed as a single SSCardInfo.
        sendRequest("socialSecurityQueryMoney", getParams(params), this, SSCardListEntity.SSCardInfo.class, keys);
    }

    @Override
    public void bindSSCard(String userId, String cardName, String cardNo, String socialSecurityNo, String socialSecurityPassword, String cityId) {
        DataRequestParams params = new DataRequestParams();
        params.put("userId", userId);
        params.put("cardName", cardName);
        params.put("cardNo", cardNo);
        // Only userId, cardName and cardNo are always sent; the social security number, password
        // and cityId each appear only when non-null.
        if (socialSecurityNo != null) {
            params.put("socialSecurityNo", socialSecurityNo);
        }
        if (socialSecurityPassword != null) {
            params.put("socialSecurityPassword", socialSecurityPassword);
        }
        if (cityId != null) {
            params.put("cityId", cityId);
        }
        params.put("interfaceCode", "socialSecurityBind");
        sendRequest("socialSecurityBind", getParams(params), this, SSCardListEntity.SSCardInfo.class, keys);
    }

    @Override
    public void unBindSSCard(String userId, String socialSecurityId) {
        DataRequestParams params = new DataRequestParams();
        params.put("userId", userId);
        params.put("socialSecurityId", socialSecurityId);
        params.put("interfaceCode", "socialSecurityUnbind");
        sendRequest("socialSecurityUnbind", getParams(params), this, SSCardListEntity.class, keys);
    }

    @Override
    public void socialSecurityReal(String userId, String socialSecurityId, String phone, String verifyCode) {
        DataRequestParams params = new DataRequestParams();
        params.put("userId", userId);
        params.put("socialSecurityId", socialSecurityId);
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        params.put("interfaceCode", "socialSecurityReal");
        sendRequest("socialSecurityReal", getParams(params), this, SSCardListEntity.class, keys);
    }

    @Override
    public void socialSecurityConfig() {
        DataRequestParams params = new DataRequestParams();
        params.put("interfaceCode", "socialSecurityConfig");
        // Only interfaceCode is set here; getParams still adds appId and systemId, so the
        // encrypted body holds three keys.
        sendRequest("socialSecurityConfig", getParams(params), this, SSCardConfigEntity.class, keys);
    }

    @Override
    public void faceRec(String userId, String idCard, String imageStr) {
        DataRequestParams params = new DataRequestParams();
        params.put("userId", userId);
        params.put("idCard", idCard);
        params.put("imageStr", imageStr);
        params.put("interfaceCode", "faceRec");
        sendRequest("faceRec", getParams(params), this, SSCardConfigEntity.class, keys);
    }

    /**
     * Mutates the caller's params by adding appId and systemId. It returns a JSON envelope with
     * four entries (appid, sign, keys, data), or null if any step throws.
     */
    private String getParams(DataRequestParams params) {
        try {
            if (params == null) {
                params = new DataRequestParams();
            }
            params.put("appId", appId);
            params.put("systemId", systemId);
            String data = JsonUtil.objectToJson(params.getPostBody());
            // The signature covers the plaintext JSON, so it must be computed before data is
            // overwritten with ciphertext; keys here is still the field, because the local of the
            // same name is declared below.
            String sign = DataProcessUtils.sign(data, keys);
            // Index 0 is used as the AES key and index 1 as the IV by both encrypt calls below.
            String[] keyiv = DataProcessUtils.getKeyIv();
            String key = keyiv[0];
            String iv = keyiv[1];
            // This local shadows the field from here on; it holds the RSA-wrapped key and IV and
            // becomes the envelope's "keys" entry.
            String keys = DataProcessUtils.rsaEncrypt(key, iv, RequestConfig.ePublic);
            data = DataProcessUtils.aesEncrypt(data, key, iv);

            // ConcurrentHashMap rejects null values, so a null appId, sign, keys or data throws
            // here and the method returns null.
            ConcurrentHashMap<String, String> newPostData = new ConcurrentHashMap<String, String>();
            newPostData.put("appid", appId);
            newPostData.put("sign", sign);
            newPostData.put("keys", keys);
            newPostData.put("data", data);
            return JsonUtil.objectToJson(newPostData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Performs the same steps as getParams, including the AES and RSA encryption, and returns the
     * same four-entry envelope.
     */
    private String getParamsUnencrypted(DataRequestParams params) {
        try {
            if (params == null) {
                params = new DataRequestParams();
            }
            params.put("appId", appId);
            params.put("systemId", systemId);
            String data = JsonUtil.objectToJson(params.getPostBody());
            String sign = DataProcessUtils.sign(data, keys);
            String[] keyiv = DataProcessUtils.getKeyIv();
            String key = keyiv[0];
            String iv = keyiv[1];
            String keys = DataProcessUtils.rsaEncrypt(key, iv, RequestConfig.ePublic);
            data = DataProcessUtils.aesEncrypt(data, key, iv);

            ConcurrentHashMap<String, String> newPostData = new ConcurrentHashMap<String, String>();
            newPostData.put("appid", appId);
            newPostData.put("sign", sign);
            newPostData.put("keys", keys);
            newPostData.put("data", data);
            return JsonUtil.objectToJson(newPostData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
