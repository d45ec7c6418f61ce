// Stand-in for the PKSDK social-card SDK (com.panku.pksdk.api.DataCallBack): the SDK's answer.
package com.panku.pksdk.api;

public interface DataCallBack {

	void onPKSDKResult(String resultJson);

	void onPKSDKError(String error);
}
