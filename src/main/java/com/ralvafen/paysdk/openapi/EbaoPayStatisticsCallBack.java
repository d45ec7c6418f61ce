/*
 * Host apps implement this to receive the SDK's named statistics events.
 */
package com.ralvafen.paysdk.openapi;

import android.content.Context;

/**
 * 支付过程中的统计事件回调
 */
public interface EbaoPayStatisticsCallBack {

	void onStatisticsCallBack(Context context, String key);
}
