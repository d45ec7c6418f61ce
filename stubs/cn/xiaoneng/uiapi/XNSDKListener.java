// Stand-in for the xiaoneng chat SDK (cn.xiaoneng.uiapi.XNSDKListener): events from the chat SDK.
package cn.xiaoneng.uiapi;

public interface XNSDKListener {

	void onError(int errorCode);

	void onUnReadMsg(String settingId, String userName, String msgContent, int unreadCount);

	void onChatMsg(boolean isSelf, String settingId, String userName, String content, long msgTime, boolean isHistory);

	void onClickUrlorEmailorNumber(int type, String content);

	void onClickMatchedStr(String str, String xnLink);

	void onClickShowGoods(int type, int clientType, String goodsName, String goodsPrice, String goodsImage,
			String goodsUrl, String goodsShowUrl, String itemParam);
}
