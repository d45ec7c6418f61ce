/*
 * Host apps implement this to learn how a payment ended, along with its order id.
 */
package com.ralvafen.paysdk.openapi;

/**
 * 支付结果回调: code 0 成功, 1 失败, 2 支付中, 3 超时, -1 用户退出, 9000 登录失效, 9001 非法参数,
 * 9002 未绑卡, 9003 绑卡人与实名用户不符
 */
public interface EbaoPayCallBack {

	void onPayCallBack(String code, String desc, String orderId);
}
