/*
 * Turns a failed request, identified by a tag and a result code, into feedback on an Android
 * screen. handleCode first switches on the tag, and each branch does one of three things: it ends
 * the call after a blocking dialog from showTip, it ends the call silently or through openLogin,
 * or it puts a toast text into msg. It then switches on the code alone for codes shared by every
 * request; this step can replace msg, open login or end the call. The text that remains is shown
 * as a toast, and when none was chosen, a generic text or the server's description is used. Many
 * paths cast the Context to Activity. The timeout branches set the static TimeoutConfig.isTimeout
 * flag before asking TimeoutConfig whether to stop.
 */
package com.ralvafen.paysdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralvafen.paysdk.bean.BaseEntity;
import com.ralvafen.paysdk.bean.VerifyCodeError;
import com.ralvafen.paysdk.fragment.ErrorDialogFragment;
import com.ralvafen.paysdk.openapi.PayReq;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.IntentHelper;
import com.ralvafen.paysdk.support.TimeoutConfig;
import com.ralvafen.paysdk.ui.AActivity;
import com.ralvafen.paysdk.utils.ToastUtils;

/**
 * Has no fields and only static methods, so each call depends on its arguments and on the static
 * state of the classes it calls.
 */
public class ResponseHandle {

    /**
     * 错误处理
     *
     * @param tag
     * @param code
     * @param entity
     */
    public static void handleCode(Context mContext, String tag, String code, Object entity, String... args) {

        // Holds the toast text picked by the tag switch. It stays null when the tag or code is not
        // listed, and then the fallback switch at the end chooses the feedback. A switch on a null
        // String throws NullPointerException, so tag and code must both be non-null.
        String msg = null;
        // Inside a tag, an unlisted code leaves msg as it is and continues to the shared handling
        // below. A return here skips that shared handling entirely, including the login codes
        // 1000, no_login and 25001.
        switch (tag) {
            // The three password-setting tags share one table, and every listed code gets the same
            // retry text.
            case "setPayPassword":
            case "setPayPassword2":
            case "setPayPassword3":
                switch (code) {
                    case "25009":
                    case "25022":
                    case "25026":
                    case "25031":
                    case "25033":
                    case "60003":
                    case "60004":
                    case "60005":
                    case "60009":
                    case "60011":
                    case "60013":
                    case "60017":
                    case "60018":
                        msg = "设置密码失败，请稍候再试";
                        break;
                }
                break;
            // Most order-creation failures end in a dialog rather than a toast, because showTip
            // followed by return bypasses the toast logic at the bottom. Of the codes listed here,
            // only 13080 sets a toast text.
            case "createPayOrder":
                switch (code) {
                    case "10004":
                    case "10008":
                    case "10009":
                    case "11001":
                    case "11002":
                    case "11003":
                    case "11004":
                    case "13001":
                    case "13002":
                    case "13003":
                    case "13018":
                    case "13062":
                    case "13081":
                    case "13082":
                    case "13083":
                    case "13084":
                    case "13095":
                    case "13096":
                    case "25009":
                        showTip(mContext, 2, "提示", "订单生成失败，请返回商户重新生成订单");
                        return;
                    case "11012":
                        showTip(mContext, 2, "订单失败", "当前用户未实名认证，请返回商户认证后再下单");
                        return;
                    // The static flag is set before the check so TimeoutConfig can see it. If
                    // isTimeOut returns true, nothing more is shown here; otherwise the
                    // duplicate-order dialog appears. mContext must be an Activity for the cast.
                    case "13011":
                        TimeoutConfig.isTimeout = true;
                        if (TimeoutConfig.isTimeOut((Activity) mContext, "订单已失效，请返回商户重新生成订单")) {
                            return;
                        }
                        showTip(mContext, 2, "提示", "此订单已创建，不能重复创建");
                        return;
                    case "13080":
                        msg = "无效或不支持的社保卡，请更换选择";
                        break;
                    case "13094":
                        showTip(mContext, 2, "提示", "此订单已创建，不能重复创建");
                        return;
                    case "13100":
                    case "13101":
                    case "13102":
                        showTip(mContext, 2, "订单失败", "社保卡状态不可用或失效，请返回商户重新生成订单");
                        return;
                    case "13103":
                        showTip(mContext, 2, "订单失败", "暂不支持此医疗类别，请返回商户重新生成订单");
                        return;
                    case "13104":
                        showTip(mContext, 2, "订单失败", "诊断信息未匹配，请返回商户重新生成订单");
                        return;
                    case "13105":
                        showTip(mContext, 2, "订单失败", "医保分账异常，请返回商户重新生成订单");
                        return;
                    case "13106":
                        showTip(mContext, 2, "订单失败", "获取就诊信息失败，请返回商户重新生成订单");
                        return;
                    case "13107":
                        showTip(mContext, 2, "订单失败", "获取医疗待遇信息失败，请返回商户重新生成订单");
                        return;
                    case "13108":
                        showTip(mContext, 2, "订单失败", "暂不支持此业务医保结算，请返回商户重新生成订单");
                        return;
                    case "13109":
                        showTip(mContext, 2, "订单失败", "获取医保数据失败，请返回商户重新生成订单");
                        return;
                    // For these two codes the dialog text comes from the response object when it
                    // is a BaseEntity, not from a fixed string.
                    case "13110":
                    case "13111":
                        showTip(mContext, 2, "订单失败",
                                entity instanceof BaseEntity ? ((BaseEntity) entity).getResultDesc() : msg);
                        return;
                }
                break;
            case "resetloginpassword":
                // Password reset uses the same retry text as setPayPassword, but its code list
                // differs: it has 25028 and lacks 25009, 25022, 25031 and 25033.
                switch (code) {
                    case "25026":
                    case "25028":
                    case "60003":
                    case "60004":
                    case "60005":
                    case "60009":
                    case "60011":
                    case "60013":
                    case "60017":
                    case "60018":
                        msg = "设置密码失败，请稍候再试";
                        break;
                }
                break;
            // Payment confirmation reports only through toasts. Codes 13008, 13010, 13011 and
            // 13012 end the call with no feedback at all, so the shared switch never runs for
            // them.
            case "confirmPayOrder":
                switch (code) {
                    case "10004":
                    case "10008":
                    case "10009":
                    case "10011":
                    case "11001":
                    case "11002":
                    case "11003":
                    case "11004":
                    case "11006":
                    case "11007":
                    case "11008":
                    case "13004":
                    case "25009":
                        msg = "支付失败，请稍候再试";
                        break;
                    case "10005":
                    case "13049":
                        msg = "请求频繁，请稍候再试";
                        break;
                    case "13008":
                    case "13010":
                    case "13011":
                    case "13012":
                        return;
                    case "13013":
                        msg = "验证码错误，请重新输入";
                        break;
                    case "13014":
                        msg = "验证码已过期，请重新获取";
                        break;
                    case "13015":
                        // entity is cast without a type check, so a caller sending this code must
                        // pass a non-null BaseEntity.
                        msg = ((BaseEntity) entity).getResultDesc();
                        break;
                    case "13016":
                        msg = "银行卡余额不足，请核实";
                        break;
                    case "13017":
                        msg = "支付失败";
                        break;
                }
                break;
            case "servicebank":
                // Only 25023 gets a specific text here. Every other code goes to the shared
                // handling and the fallback.
                if (code.equals("25023")) {
                    msg = "数据加载失败，请稍候再试";
                }
                break;
            case "registeruser":
                // Several codes share the same verification-code texts. For example, 60004, 60006
                // and 60014 all give the wrong-code message, and 60005 and 60017 both give the
                // expired-code message.
                switch (code) {
                    case "25025":
                        msg = "无效手机号，请输入正确手机号";
                        break;
                    case "25026":
                        msg = "密码输入格式不符，请重新输入";
                        break;
                    case "25029":
                    case "25034":
                        msg = "注册失败，请稍候再试";
                        break;
                    case "60004":
                        msg = "验证码错误，请重新输入";
                        break;
                    case "60005":
                        msg = "验证码已过期，请重新获取";
                        break;
                    case "60006":
                        msg = "验证码错误，请重新输入";
                        break;
                    case "60007":
                        msg = "该手机号已注册，请直接登录或更换手机号";
                        break;
                    case "60011":
                        msg = "手机号与验证码不匹配，请重新输入";
                        break;
                    case "60013":
                        msg = "注册失败，请稍候再试";
                        break;
                    case "60014":
                        msg = "验证码错误，请重新输入";
                        break;
                    case "60017":
                        msg = "验证码已过期，请重新获取";
                        break;
                }
                break;
            case "socialSecurityQueryMoney":
                // The balance query and the plain query below map 10004 and 10008 the same way but
                // list different other codes.
                switch (code) {
                    case "10001":
                    case "10008":
                    case "10009":
                    case "25009":
                    case "33005":
                    case "33011":
                        msg = "查询失败";
                        break;
                    case "10004":
                        msg = "信息不能为空";
                        break;
                }
                break;
            case "socialSecurityQuery":
                switch (code) {
                    case "10004":
                        msg = "信息不能为空";
                        break;
                    case "10008":
                    case "11001":
                        msg = "查询失败";
                        break;
                    case "33003":
                        msg = "未知城市，请重新选择";
                        break;
                }
                break;
            case "preparePay":
                // 13008 ends the call silently. The invalid-order codes 13004 and 13011 show a
                // dialog here without touching TimeoutConfig, unlike the 13011 branches of
                // createPayOrder, payOrder and the prePayOrder tags.
                switch (code) {
                    case "10011":
                        msg = "数据加载失败，请稍候再试";
                        break;
                    case "11001":
                    case "11002":
                    case "11003":
                    case "11004":
                    case "11006":
                    case "11007":
                    case "11008":
                    case "13001":
                    case "13002":
                    case "13018":
                    case "13063":
                    case "13064":
                    case "13065":
                    case "13066":
                    case "13092":
                    case "13096":
                    case "13097":
                    case "13098":
                        showTip(mContext, 2, "提示", "订单生成失败，请返回商户重新生成订单");
                        return;
                    case "13004":
                    case "13011":
                        showTip(mContext, 2, "提示", "订单已失效，请返回商户重新生成订单");
                        return;
                    case "13008":
                        return;
                }
                break;
            case "realNameAuth":
                // The default branch gives every unlisted code a text, so this tag never reaches
                // the final fallback switch. The shared switch can still change the result: code
                // 1000 opens login and replaces the text, and 11005 or 11010 ends the call with no
                // toast.
                switch (code) {
                    case "11001":
                    case "25009":
                    case "31009":
                        msg = "实名认证失败";
                        break;
                    case "13036":
                    case "30124":
                    case "30125":
                    case "30126":
                        return;
                    case "13037":
                    case "30129":
                    case "30130":
                        msg = "实名认证失败，请稍候再试";
                        break;
                    case "31001":
                        msg = "身份证输入格式不符，请重新输入";
                        break;
                    case "31002":
                        msg = "银行卡号输入格式不符，请重新输入";
                        break;
                    case "31003":
                        msg = "手机号输入格式不符，请重新输入";
                        break;
                    case "31004":
                        msg = "姓名输入格式不符，请重新输入";
                        break;
                    case "31007":
                        // This code ends in a dialog instead of a toast. It is the only
                        // realNameAuth code that uses showTip.
                        showTip(mContext, 2, "提示", "认证次数已达上限，该笔订单已无法支付，请于明天重新生成订单支付");
                        return;
                    case "60004":
                    case "60006":
                    case "60017":
                        msg = "验证码错误，请重新输入";
                        break;
                    case "60005":
                        msg = "验证码已过期，请重新获取";
                        break;
                    default:
                        msg = "实名认证失败，请稍候再试";
                        break;
                }
                break;
            case "jbCard":
                switch (code) {
                    case "10004":
                    case "10005":
                    case "10008":
                    case "10009":
                    case "11006":
                    case "11007":
                    case "11008":
                        msg = "解绑失败，请稍候再试";
                        break;
                }
                break;
            case "faceRec":
                // 34001 and 34002 end the call silently, before the shared switch.
                switch (code) {
                    case "10004":
                        msg = "信息不能为空";
                        break;
                    case "10008":
                        msg = "查询失败";
                        break;
                    case "11001":
                    case "25009":
                    case "33005":
                    case "33011":
                        msg = "绑卡失败";
                        break;
                    case "34001":
                    case "34002":
                        return;
                }
                break;
            case "sendmessage":
                // Sending a verification code maps mostly 600xx codes. 60000, 60012, 60013 and
                // 60015 share one retry text.
                switch (code) {
                    case "60000":
                        msg = "获取验证码失败，请稍候再试";
                        break;
                    case "60001":
                        msg = "发送验证码过于频繁，发送失败";
                        break;
                    case "60002":
                        msg = "手机号输入格式不符，请重新输入";
                        break;
                    case "60007":
                        msg = "手机号已注册，请直接登录";
                        break;
                    case "60008":
                        msg = "手机号未注册，请重新输入";
                        break;
                    case "60011":
                        msg = "手机号输入格式不符，请重新输入";
                        break;
                    case "60012":
                    case "60013":
                    case "60015":
                        msg = "获取验证码失败，请稍候再试";
                        break;
                    case "60020":
                        msg = "每天验证码最多下发5次，请您明天再试";
                        break;
                }
                break;
            case "socialSecurityBind":
                // Like realNameAuth, the default gives any unlisted code a text. Only 33002 ends
                // without feedback.
                switch (code) {
                    case "10004":
                        msg = "信息不能为空";
                        break;
                    case "10008":
                        msg = "数据加载失败，请稍候再试";
                        break;
                    case "10009":
                        msg = "信息输入格式不符，请重新填写";
                        break;
                    case "11001":
                    case "25027":
                        msg = "绑定失败";
                        break;
                    case "33002":
                        return;
                    case "33003":
                        msg = "未知城市，请重新选择";
                        break;
                    case "33004":
                        msg = "无效或不支持的社保卡，请更换选择";
                        break;
                    case "33008":
                        msg = "此卡你已绑定，请绑定其它社保卡";
                        break;
                    default:
                        msg = "社保卡信息不正确，请重新输入";
                        break;
                }
                break;
            case "socialSecurityReal":
                // Unlike socialSecurityBind, this table has no default, so an unlisted code here
                // can still reach the final fallback switch.
                switch (code) {
                    case "10004":
                        msg = "信息不能为空";
                        break;
                    case "10008":
                    case "11001":
                    case "25027":
                        msg = "绑定失败";
                        break;
                    case "10009":
                        msg = "信息输入格式不符，请重新填写";
                        break;
                    case "25009":
                        msg = "绑定失败，请重新绑定";
                        break;
                    case "33002":
                        return;
                    case "33005":
                        msg = "无效或不支持的社保卡，请更换选择";
                        break;
                    case "33009":
                        msg = "无效的验证方式，请重新绑定";
                        break;
                    case "33010":
                        msg = "预留手机号不匹配，请重新输入";
                        break;
                    case "33011":
                        msg = "信息填写不匹配，请重新填写";
                        break;
                    case "60004":
                        msg = "验证码错误，请重新输入";
                        break;
                    case "60005":
                        msg = "验证码已过期，请重新获取";
                        break;
                    case "60006":
                        msg = "验证码错误，请重新输入";
                        break;
                    case "60017":
                        msg = "验证码已过期，请重新获取";
                        break;
                }
                break;
            case "verifymessage":
                switch (code) {
                    case "60004":
                        msg = "验证码错误，请重新输入";
                        break;
                    case "60005":
                        msg = "验证码已过期，请重新获取";
                        break;
                    case "60006":
                        msg = "验证码错误，请重新输入";
                        break;
                    case "60011":
                        msg = "手机号输入格式不符，请重新输入";
                        break;
                    case "60013":
                    case "60014":
                    case "60016":
                        msg = "获取验证码失败，请稍候再试";
                        break;
                    case "60017":
                        msg = "验证码已过期，请重新获取";
                        break;
                }
                break;
            case "changeFundId":
                // Only 13112 and 13113 end silently. Any other code continues to the shared
                // handling.
                if (code.equals("13112") || code.equals("13113")) {
                    return;
                }
                break;
            case "verifyPayPassword":
                switch (code) {
                    case "10004":
                    case "10008":
                    case "10009":
                    case "11001":
                    case "11002":
                    case "11003":
                    case "11004":
                    case "11009":
                    case "25009":
                        msg = "验证失败，请稍候再试";
                        break;
                }
                break;
            case "confirmPayment":
                // Order-level failures end in a dialog telling the user to return to the merchant.
                // Input-level failures (10004, 10009, 13085) only show a retry toast.
                switch (code) {
                    case "10004":
                    case "10009":
                    case "13085":
                        msg = "验证失败，请重试";
                        break;
                    case "11001":
                    case "11002":
                    case "11006":
                    case "11007":
                    case "11008":
                    case "13004":
                    case "13005":
                    case "13066":
                    case "13086":
                    case "25009":
                        showTip(mContext, 2, "提示", "验证失败，此订单无效，请返回商户重新生成订单");
                        return;
                    case "13109":
                        showTip(mContext, 2, "提示", "获取医保数据失败，请返回商户重新生成订单");
                        return;
                }
                break;
            case "userlogin":
                switch (code) {
                    // For these three codes, a VerifyCodeError whose fail count is exactly the
                    // string "4" suppresses the toast. With a count of "3", another entity type or
                    // null, the wrong-credentials text is used instead.
                    case "25008":
                    case "25009":
                    case "25010":
                        if (entity != null && entity instanceof VerifyCodeError
                                && "4".equals(((VerifyCodeError) entity).getFailCount())) {
                            return;
                        }
                        msg = "账号或密码错误，请重新输入";
                        break;
                    case "25012":
                        msg = "登录失败，账号已冻洁";
                        break;
                    case "25013":
                        msg = "账号已注销，请重新注册";
                        break;
                    case "25014":
                        msg = "尝试登录过于频繁，请稍后再试";
                        break;
                    case "25025":
                    case "25026":
                    case "25027":
                        msg = "登录失败，请稍候再试 ";
                        break;
                    // 35001 ends the call with no toast and no shared handling.
                    case "35001":
                        return;
                    case "35002":
                        msg = "验证码错误，请重新输入";
                        break;
                }
                break;
            case "cardNoType":
                // Adding a card maps input errors, rate limits and general failures to three
                // different texts. 13077 marks a card type that is not supported.
                switch (code) {
                    case "10004":
                    case "10009":
                        msg = "请输入有效的银行卡号";
                        break;
                    case "10005":
                    case "13049":
                        msg = "请求频繁，请稍候再试";
                        break;
                    case "10008":
                    case "10011":
                    case "11001":
                    case "11002":
                    case "11003":
                    case "11004":
                    case "11006":
                    case "11007":
                    case "11008":
                    case "25009":
                        msg = "添加失败，请稍候再试";
                        break;
                    case "13077":
                        msg = "该卡暂不支持，请换卡支付";
                        break;
                }
                break;
            case "sendPayVerifyCode":
                switch (code) {
                    case "10004":
                    case "10008":
                    case "10009":
                    case "10011":
                    case "11001":
                    case "11002":
                    case "11003":
                    case "11004":
                    case "11006":
                    case "11007":
                    case "11008":
                    case "13004":
                    case "25009":
                        msg = "获取验证码失败，请稍候再试";
                        break;
                    case "10005":
                    case "13049":
                        msg = "请求频繁，请稍候再试";
                        break;
                    case "13006":
                        // The two dialogs here pass different keys, 2 and 3, which showTip hands
                        // unchanged to ErrorDialogFragment.newInstance.
                        showTip(mContext, 2, "提示", "该笔交易订单已无法支付，请重新生成订单支付");
                        return;
                    case "13007":
                        msg = "发送验证码过于频繁，发送失败";
                        break;
                    case "13041":
                        msg = "手机号错误，请输入预留手机号";
                        break;
                    case "13042":
                        showTip(mContext, 3, "提示", "无效或不支持的卡号，请换卡支付");
                        return;
                    case "13071":
                        msg = "姓名错误，请重新输入";
                        break;
                    case "13072":
                        msg = "身份证号错误，请重新输入";
                        break;
                }
                break;
            // These tags suppress every code, including the shared login and network codes,
            // because the return comes before the shared switch.
            case "faceRecognition":
            case "queryTradeInfo":
            case "quitPayOrder":
            case "queryIcbcEpay":
            case "configinfo":
                return;
            case "socialSecurityConfig":
                // Only 10008 and 33001 get texts. Other codes are left to the shared handling and
                // the fallback.
                if (code.equals("10008")) {
                    msg = "查询失败";
                } else if (code.equals("33001")) {
                    msg = "数据加载失败，请重新再试";
                }
                break;
            // This table is shared by three tags. The one for prePayOrder4 and prePayOrder5
            // repeats most of it, adds 13006, 13071, 13072 and 13076, and words 13041 differently,
            // so a change to one table usually needs checking against the other.
            case "prePayOrder1":
            case "prePayOrder2":
            case "prePayOrder3":
                switch (code) {
                    case "10004":
                    case "10008":
                    case "10009":
                    case "10011":
                    case "11001":
                    case "11002":
                    case "11003":
                    case "11004":
                    case "11006":
                    case "11007":
                    case "11008":
                    case "13004":
                    case "13005":
                    case "13040":
                    case "25009":
                        msg = "验证失败，请稍候再试";
                        break;
                    case "10005":
                    case "13049":
                        msg = "请求频繁，请稍候再试";
                        break;
                    case "13008":
                    case "13010":
                        return;
                    case "13011":
                        // This is the same flag-then-check sequence as in createPayOrder. When
                        // isTimeOut returns false, execution falls into the 13012 case below.
                        TimeoutConfig.isTimeout = true;
                        if (TimeoutConfig.isTimeOut((Activity) mContext, "订单已失效，请返回商户重新生成订单")) {
                            return;
                        }
                        // not timed out: same message as 13012
                    case "13012":
                        msg = "订单金额过低受限";
                        break;
                    case "13016":
                        msg = "付款失败，银行卡余额不足，请核实";
                        break;
                    case "13041":
                        msg = "卡信息或银行预留手机号有误";
                        break;
                    case "13042":
                        showTip(mContext, 3, "提示", "无效或不支持的卡号，请换卡支付");
                        return;
                    case "13043":
                        msg = "卡已过期，请换卡重新支付";
                        break;
                    case "13044":
                        msg = "该卡为储蓄卡，请用信用卡支付";
                        break;
                    case "13045":
                        msg = "该卡为信用卡，请用储蓄卡支付";
                        break;
                    case "13046":
                        msg = "本卡被发卡方没收，请联系发卡银行";
                        break;
                    case "13047":
                        msg = "本卡未激活或睡眠卡，请联系发卡银行";
                        break;
                    case "13048":
                        // This is an unchecked cast like the one in confirmPayOrder, so entity
                        // must be a non-null BaseEntity for this code.
                        msg = ((BaseEntity) entity).getResultDesc();
                        break;
                    case "13050":
                        msg = "订单金额过低受限";
                        break;
                    case "13051":
                        msg = "单卡超过当日累积支付限额";
                        break;
                    case "13052":
                        msg = "单卡超过单笔支付限额";
                        break;
                    case "13053":
                        msg = "单卡超过单月累积支付限额";
                        break;
                    case "13054":
                        msg = "单卡超过单日累积支付次数上限";
                        break;
                    case "13055":
                        msg = "单卡超过单月累积支付次数上限";
                        break;
                    case "13056":
                        msg = "消费金额超限，请联系发卡银行";
                        break;
                    case "13057":
                        msg = "商户状态冻结不能进行交易";
                        break;
                    case "13058":
                        msg = "CVV2输入格式不符，请重新输入";
                        break;
                    case "13059":
                        msg = "有效期输入格式不符，请重新输入";
                        break;
                    case "13060":
                        msg = "身份证输入格式不符，请重新输入";
                        break;
                    case "13068":
                        msg = "姓名输入格式不符，请重新输入";
                        break;
                    case "13070":
                        msg = "手机号输入格式不符，请重新输入";
                        break;
                }
                break;
            case "prePayOrder4":
            // 13076 ends the call silently here, while in the prePayOrder1 to prePayOrder3 table
            // it is unlisted and reaches the shared handling.
            case "prePayOrder5":
                switch (code) {
                    case "10004":
                    case "10008":
                    case "10009":
                    case "10011":
                    case "11001":
                    case "11002":
                    case "11003":
                    case "11004":
                    case "11006":
                    case "11007":
                    case "11008":
                    case "13004":
                    case "13005":
                    case "13040":
                    case "25009":
                        msg = "验证失败，请稍候再试";
                        break;
                    case "10005":
                    case "13049":
                        msg = "请求频繁，请稍候再试";
                        break;
                    case "13006":
                        showTip(mContext, 2, "提示", "该笔交易订单已无法支付，请重新生成订单支付");
                        return;
                    case "13008":
                    case "13010":
                        return;
                    case "13011":
                        TimeoutConfig.isTimeout = true;
                        // If isTimeOut returns true, the call ends with no toast. Otherwise the
                        // 13012 text is used.
                        if (TimeoutConfig.isTimeOut((Activity) mContext, "订单已失效，请返回商户重新生成订单")) {
                            return;
                        }
                        // not timed out: same message as 13012
                    case "13012":
                        msg = "订单金额过低受限";
                        break;
                    case "13016":
                        msg = "付款失败，银行卡余额不足，请核实";
                        break;
                    case "13041":
                        msg = "手机号错误，请输入预留手机号";
                        break;
                    case "13042":
                        showTip(mContext, 3, "提示", "无效或不支持的卡号，请换卡支付");
                        return;
                    case "13043":
                        msg = "卡已过期，请换卡重新支付";
                        break;
                    case "13044":
                        msg = "该卡为储蓄卡，请用信用卡支付";
                        break;
                    case "13045":
                        msg = "该卡为信用卡，请用储蓄卡支付";
                        break;
                    case "13046":
                        msg = "本卡被发卡方没收，请联系发卡银行";
                        break;
                    case "13047":
                        msg = "本卡未激活或睡眠卡，请联系发卡银行";
                        break;
                    case "13048":
                        // This unchecked cast needs a non-null BaseEntity, as in the table above.
                        msg = ((BaseEntity) entity).getResultDesc();
                        break;
                    case "13050":
                        msg = "订单金额过低受限";
                        break;
                    case "13051":
                        msg = "单卡超过当日累积支付限额";
                        break;
                    case "13052":
                        msg = "单卡超过单笔支付限额";
                        break;
                    case "13053":
                        msg = "单卡超过单月累积支付限额";
                        break;
                    case "13054":
                        msg = "单卡超过单日累积支付次数上限";
                        break;
                    case "13055":
                        msg = "单卡超过单月累积支付次数上限";
                        break;
                    case "13056":
                        msg = "消费金额超限，请联系发卡银行";
                        break;
                    case "13057":
                        msg = "商户状态冻结不能进行交易";
                        break;
                    case "13058":
                        msg = "CVV2输入格式不符，请重新输入";
                        break;
                    case "13059":
                        msg = "有效期输入格式不符，请重新输入";
                        break;
                    case "13060":
                        msg = "身份证输入格式不符，请重新输入";
                        break;
                    case "13068":
                        msg = "姓名输入格式不符，请重新输入";
                        break;
                    case "13070":
                        msg = "手机号输入格式不符，请重新输入";
                        break;
                    case "13071":
                        msg = "姓名错误，请重新输入";
                        break;
                    case "13072":
                        msg = "身份证号错误，请重新输入";
                        break;
                    case "13076":
                        return;
                }
                break;
            case "payOrder":
                // Every listed code ends in a dialog. For 13011, the dialog appears only when
                // isTimeOut returns false, and it uses the same text as the other codes.
                switch (code) {
                    case "10004":
                    case "10008":
                    case "10009":
                    case "11001":
                    case "11002":
                    case "11003":
                    case "11004":
                    case "13001":
                    case "13002":
                    case "13003":
                    case "13018":
                    case "13062":
                    case "25009":
                        showTip(mContext, 2, "提示", "订单生成失败，请返回商户重新生成订单");
                        return;
                    case "13011":
                        TimeoutConfig.isTimeout = true;
                        if (TimeoutConfig.isTimeOut((Activity) mContext, "订单已失效，请返回商户重新生成订单")) {
                            return;
                        }
                        showTip(mContext, 2, "提示", "订单生成失败，请返回商户重新生成订单");
                        return;
                }
                break;
            case "socialSecurityUnbind":
                // Unbinding reuses the empty-input and format texts of socialSecurityBind but has
                // no default.
                switch (code) {
                    case "10004":
                        msg = "信息不能为空";
                        break;
                    case "10008":
                    case "11001":
                    case "33005":
                    case "33007":
                        msg = "解绑失败";
                        break;
                    case "10009":
                        msg = "信息输入格式不符，请重新填写";
                        break;
                }
                break;
            case "queryCardList":
                // Every listed code gets one generic load-failure text.
                switch (code) {
                    case "10004":
                    case "10005":
                    case "10008":
                    case "10009":
                    case "11006":
                    case "11007":
                    case "11008":
                        msg = "数据加载失败，请稍候再试";
                        break;
                }
                break;
            // This tag opens login and returns for any code, so neither the shared switch nor a
            // toast runs.
            case "loginout":
                openLogin(mContext);
                return;
            // An unknown tag leaves msg null and relies fully on the shared switch and the
            // fallback below.
            default:
                break;
        }

        // codes handled the same way for every request
        switch (code) {
            // These network codes take the text from a BaseEntity. For any other entity, msg keeps
            // its earlier value; no tag table lists these codes, so that value is null.
            case "volleyError":
            case "volley_not_net":
                if (entity instanceof BaseEntity) {
                    msg = ((BaseEntity) entity).getResultDesc();
                }
                break;
            // Opens login and also sets a toast text, which replaces anything the tag switch
            // chose. For example, realNameAuth with code 1000 shows the not-logged-in text rather
            // than its default text.
            case "1000":
            case "no_login":
                openLogin(mContext);
                msg = "未登录，请重新登录";
                break;
            // These codes end the call with no toast for any tag that reached this point, even
            // when a tag default already set msg.
            case "11005":
            case "11010":
                return;
            case "25001":
                openLogin(mContext);
                msg = "登录超时，请重新登录";
                break;
            case "25011":
                // Shows the server's description in a dialog with key 1. The cast is unchecked, so
                // entity must be a non-null BaseEntity.
                showTip(mContext, 1, "提示", ((BaseEntity) entity).getResultDesc());
                return;
            default:
                break;
        }
        // TextUtils.isEmpty treats null and the empty string alike. Any text set above wins, and
        // only when none was set does the code choose a fallback.
        if (!TextUtils.isEmpty(msg)) {
                ToastUtils.makeText(mContext, msg);
        } else {
            switch (code) {
                // For example, code 10004 under an unknown tag shows the generic data-transfer
                // text. 10008 is not in this list, so it goes to the default and shows the
                // server's description when entity is a BaseEntity.
                case "10001":
                case "10002":
                case "10003":
                case "10004":
                case "10005":
                case "10006":
                case "10007":
                case "10009":
                case "10010":
                case "10011":
                case "10012":
                case "10014":
                case "10015":
                    ToastUtils.makeText(mContext, "数据传输失败，请稍候再试");
                    break;
                case "10013":
                    // no toast for this code
                    break;
                default:
                    // When entity is not a BaseEntity, this passes msg, which at this point is null
                    // or empty.
                    ToastUtils.makeText(mContext, entity instanceof BaseEntity ? ((BaseEntity) entity).getResultDesc() : msg);
            }
        }
    }

    /**
     * Clears the stored SDK info on both branches, then rebuilds the pay request from the
     * "pay_data" bundle on the current activity's intent. When payReq.isVal is true, it calls
     * PayConfig.unLogin; otherwise it starts AActivity with that request. mContext must be an
     * Activity.
     */
    private static void openLogin(Context mContext) {
        EbaoInfoUtils.getSdkInfo().clearInfo();
        Bundle bundle = ((Activity) mContext).getIntent().getBundleExtra("pay_data");
        PayReq payReq = new PayReq(bundle);
        if (payReq.isVal) {
            PayConfig.unLogin();
        } else {
            IntentHelper.startActivity(mContext, AActivity.class, payReq);
        }
    }

    /**
     * Builds an ErrorDialogFragment from key, title and msg and shows it through the activity's
     * framework fragment manager under the tag "errorDialogFragment". key is passed through
     * unchanged.
     */
    private static void showTip(Context mContext, int key, String title, String msg) {
        ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(key, title, msg);
        // Non-cancelable, so the back key and touches outside the dialog do not dismiss it.
        errorDialogFragment.setCancelable(false);
        errorDialogFragment.show(((Activity) mContext).getFragmentManager(), "errorDialogFragment");
    }
}
