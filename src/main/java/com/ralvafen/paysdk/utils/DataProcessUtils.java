package com.ralvafen.paysdk.utils;

import com.valrevan.secrity.crypto.AesCipher;
import com.valrevan.secrity.crypto.RSA;

import java.util.HashMap;
import java.util.Map;

/**
 * Class: DataProcessUtils
 * Description: 加解密工具类
 * 
 */
public class DataProcessUtils {

    /**
     * 签名
     * 
     * @param srcStr
     *            支付数据
     * @param privatKey
     *            SDK秘钥（RSA）
     * @return 签名
     * @throws Exception
     */
    public static String sign(String srcStr, String privatKey) throws Exception {
        return RSA.sign(srcStr, privatKey);
    }

    /**
     * RSA 解密（decryptKeys） decryptKeys 解密获得 AES key iv
     * 
     * @param decryKeys
     * @param privatKey
     * @throws Exception
     */
    public static String rsaDecrypt(String decryKeys, String privatKey) throws Exception {
        return RSA.decrypt(decryKeys, privatKey);
    }

    /**
     * RSA 加密 encryptKeys（公钥加密 aesKey aesIv）
     * 
     * @param aesKey
     * @param aesIv
     * @param publicKey
     * @throws Exception
     */
    public static String rsaEncrypt(String aesKey, String aesIv, String publicKey) throws Exception {
        // Key and IV travel together as one JSON object, so a single RSA operation carries both.
        Map<String, String> _map = new HashMap<String, String>();
        _map.put("aesKey", aesKey);
        _map.put("aesIv", aesIv);
        // The field names aesKey and aesIv must match the names getKeyIv(String, String) reads
        // back after RSA decryption.
        return RSA.encrypt(JsonUtil.objectToJson(_map), publicKey);
    }

    /**
     * 加密
     * 
     * @param srcStr
     *            支付数据
     * @param key
     *            AES key
     * @param IV
     *            AES iv
     * @return 密文
     */
    public static String aesEncrypt(String srcStr, String key, String IV) {
        AesCipher _cipher = new AesCipher();
        return _cipher.encrypt(srcStr, key, IV);
    }

    /**
     * 解密
     * 
     * @param srcStr
     *            密文
     * @param key
     *            AES key
     * @param IV
     *            AES iv
     * @return 支付数据
     */
    public static String aesDecrypt(String srcStr, String key, String IV) {
        AesCipher _cipher = new AesCipher();
        return _cipher.decrypt(srcStr, key, IV);
    }

    /**
     * 生成密钥key iv
     * 
     * @return { key, iv }
     */
    public static String[] getKeyIv() {
        AesCipher _cipher = new AesCipher();
        String _key = _cipher.generateKeyToBase64(128);
        String _iv = _cipher.generateIvBytesToBase64();
        return new String[] { _key, _iv };
    }

    /**
     * 获取密钥key iv
     * 
     * @param decryKeys
     * @param shPrivateKey
     * @return { key, iv }
     */
    public static String[] getKeyIv(String decryKeys, String shPrivateKey) {
        String[] _keyIv = new String[2];
        try {
            String _decryptkey = DataProcessUtils.rsaDecrypt(decryKeys, shPrivateKey);
            // 业务方获取 key iv
            Map<?, ?> _ky = JsonUtil.jsonToMap(_decryptkey);
            _keyIv[0] = _ky.get("aesKey").toString();
            _keyIv[1] = _ky.get("aesIv").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _keyIv;
    }

    /**
     * 验签 返回数据验签
     * 
     * @param srcStr
     * @param signStr
     * @param privatKey
     *            公钥
     * @return true:sign pass false:sign error
     */
    public static boolean checkSign(String srcStr, String signStr, String privatKey) {
        return RSA.checkSign(srcStr, signStr, privatKey);
    }

}
