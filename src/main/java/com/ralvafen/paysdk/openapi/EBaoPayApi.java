/*
 * Singleton entry point for the payment flow. pay checks the request and keeps the caller's
 * callback on the current instance. It stores the public key and application context in
 * RequestConfig statics, then starts the timer and hands off to PayConfig. finishPay later closes
 * activities, reports a result to that callback, stops the timer and drops the singleton. Because
 * finishPay clears the instance, the next getApi() returns a new object without the statistics
 * callback, so that callback must be set again.
 */
package com.ralvafen.paysdk.openapi;

import android.content.Context;
import android.text.TextUtils;

import com.ralvafen.paysdk.manager.PayConfig;
import com.ralvafen.paysdk.request.RequestConfig;
import com.ralvafen.paysdk.support.ActivityHelper;
import com.ralvafen.paysdk.utils.EbaoUtils;

/**
 * 支付api接口类,负责处理对外支付请求
 * 
 */
public class EBaoPayApi {
    private static EBaoPayApi payApi;
    private EbaoPayCallBack callBack;
    private EbaoPayStatisticsCallBack statisticsCallBack;

    private EBaoPayApi() {

    }

    public static synchronized EBaoPayApi getApi() {
        if (payApi == null) {
            synchronized (EBaoPayApi.class) {
                if (payApi == null) {
                    payApi = new EBaoPayApi();
                }
            }
        }
        return payApi;
    }

    /**
     * 进行支付操作
     * 
     * @param req
     *            PayReq请求参数bean
     */
    public void pay(Context context, PayReq req, EbaoPayCallBack callback) {
        this.callBack = callback;
        if (req == null || !req.checkArgs()) {
            // Reported on this object, so the failure reaches the callback passed to this call.
            finishPay("9001", "非法参数", "");
            return;
        }
        // Must be set before PayConfig runs, since request envelopes RSA-encrypt their AES key and
        // IV with RequestConfig.ePublic.
        RequestConfig.ePublic = req.ybgy;
        // The application context is stored instead of the passed one, so the static field does
        // not hold on to an Activity.
        RequestConfig.context = context.getApplicationContext();
        EbaoUtils.crash(RequestConfig.context);
        PayConfig.startTimer();
        PayConfig.getConfig("", req);
        PayConfig.preEntrySdk(context, req);
    }

    /**
     * 关闭支付流程
     */
    public void finishPay(String code, String resultDec, String orderId) {
        /* 回调到调用方app */
        payApi = null;
        ActivityHelper.getInstance().popAllActivityExceptOne(null);
        if (callBack != null) {
            // An empty orderId, such as the "" sent for invalid arguments, falls back to
            // RequestConfig.payOrderId.
            if (TextUtils.isEmpty(orderId)) {
                orderId = RequestConfig.payOrderId;
            }
            callBack.onPayCallBack(code, resultDec, orderId);
        }
        PayConfig.stopTimer();
    }

    /**
     * 获取设备imei号
     */
    public String getImei(Context context) {
        return EbaoUtils.getImei(context);
    }

    /**
     * 设置自定义统计回调
     */
    public void setOnStatisticsCallBack(EbaoPayStatisticsCallBack statisticsCallBack) {
        this.statisticsCallBack = statisticsCallBack;
    }

    /**
     * 支付过程中的统计事件回调
     */
    public void onEvent(Context context, String key) {
        if (statisticsCallBack != null) {
            statisticsCallBack.onStatisticsCallBack(context, key);
        }
    }

    /**
     * 获取sdk的数字版本
     */
    public String getVersion() {
        return "1"; /* 数字版本号 */
    }

    /**
     * 获取sdk的版本名称
     */
    public String getVersionName() {
        return "1.0"; /* 版本名称 */
    }
}
