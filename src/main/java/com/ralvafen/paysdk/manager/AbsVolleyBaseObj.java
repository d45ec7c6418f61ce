/*
 * Turns the raw outcome of every request that subclasses send into an entity and reports it to the
 * CallBackManager held in mCallbackManager. sendRequest hands each request to RequestManager.post
 * with a listener. requestSuccess and requestError forward to successCallBack and
 * handleVolleyError, and each of these ends in one finishCallBack call carrying the same callBack
 * name and param array. On a result code of "0", the data field is decrypted with a key and IV
 * built from the response's keys and the first param. Its signature is then checked before the
 * JSON is bound to the requested class. mCallbackManager is not assigned in this class, and only
 * startCallBack checks it for null.
 */
package com.ralvafen.paysdk.manager;

import com.ralvafen.paysdk.bean.BaseEntity;
import com.ralvafen.paysdk.bean.ResponseResult;
import com.ralvafen.paysdk.bean.VerifyCodeError;
import com.ralvafen.paysdk.net.AuthFailureError;
import com.ralvafen.paysdk.net.NetworkError;
import com.ralvafen.paysdk.net.NoConnectionError;
import com.ralvafen.paysdk.net.ServerError;
import com.ralvafen.paysdk.net.TimeoutError;
import com.ralvafen.paysdk.net.VolleyError;
import com.ralvafen.paysdk.net.VolleyLog;
import com.ralvafen.paysdk.request.CallBackManager;
import com.ralvafen.paysdk.request.OnResultCallBack;
import com.ralvafen.paysdk.request.RequestConfig;
import com.ralvafen.paysdk.request.RequestManager;
import com.ralvafen.paysdk.request.VolleyRequestListener;
import com.ralvafen.paysdk.utils.DataProcessUtils;
import com.ralvafen.paysdk.utils.EbaoUtils;
import com.ralvafen.paysdk.utils.JsonUtil;
import com.jl.util.NetworkUtils;

/**
 * 请求结果监听, 以及解密工作在此方法中进行
 * 
 */
public abstract class AbsVolleyBaseObj extends AbsBaseObj implements
		VolleyRequestListener {

	/**
	 * Shared sink for results; subclasses must set it before addListener or any response handler
	 * runs, since those dereference it directly.
	 */
	protected CallBackManager mCallbackManager;
	
	public void addListener(OnResultCallBack l) {
		mCallbackManager.addListener(l);
	}

	/**
	 * Silently does nothing when no manager has been set yet.
	 */
	public void startCallBack(String callBack, String... param) {
		if (null != mCallbackManager) {
			mCallbackManager.startCallBack(callBack, param);
		}
	}

	/**
	 * resultCode and entity start as the server's own values and are overwritten only on the
	 * decrypt, sign-failure and exception paths, so listeners always receive a non-success code
	 * unless decryption and verification both succeeded.
	 */
	public void successCallBack(String content, String callBack, Class<?> cls, String ...param) {
		VolleyLog.v("successCallBack"+ "=" + callBack + "====" + content);
		
		Object entity = null;
		String resultCode = null;
		try {
			ResponseResult product = JsonUtil.jsonToBean(content,
					ResponseResult.class);
			entity = product;
			resultCode = product.getResultCode();

			if ("0".equals(resultCode)) {
				//以下是data解密操作
				//1.得到key为key的值
				String key = product.getKeys();
				String sign = product.getSign();
				//2.得到key和iv
				String keys = param != null ? param[0]:"";//应该有key,而且只有一个key
				String [] keyiv = DataProcessUtils.getKeyIv(key, keys);
				String g_key = keyiv[0];
				String g_iv = keyiv[1];
				//3.使用key和iv解密得到json字符串
				String dataStr = DataProcessUtils.aesDecrypt(product.getData(), g_key, g_iv);
				VolleyLog.v("返回数据为：" + dataStr);
				//4.验签：解密结果及加密后的值串sign
				if(DataProcessUtils.checkSign(dataStr, sign, RequestConfig.ePublic)){//返回json进行验签
					// The entity is replaced by an instance of cls only after the signature
					// matches; until then listeners would still see the ResponseResult.
					entity = JsonUtil.jsonToBean(dataStr, cls);
				}else{//验签失败
					// The ResponseResult parsed above is reused as the reported entity, with its
					// code and description overwritten so listeners can tell a signature failure
					// apart from a server error.
					resultCode = "sign_error";
					((BaseEntity)entity).setResultCode("sign_error");
					((BaseEntity)entity).setResultDesc("访问受限，请稍后重试");
					EbaoUtils.savelog(RequestConfig.context,content);
					// 验签失败记录error日志
				}
				
			}else{//系统返回错误信息
				// Failed login responses are re-parsed as VerifyCodeError; if that parse throws,
				// listeners receive a null entity together with the server's result code.
				if(PayApi.USERLOGIN.equals(callBack)){
					try {
						VerifyCodeError json = JsonUtil.jsonToBean(content,VerifyCodeError.class);
						entity = json;
					}catch (Exception e){
						e.printStackTrace();
						entity = null;
					}
				}
				EbaoUtils.savelog(RequestConfig.context,content);
			}
		} catch (Exception e) {
			// Any exception from parsing, key derivation, decryption or binding lands here and
			// replaces everything with a fresh BaseEntity, so a malformed body yields code
			// "illegal_operation" rather than a partial result.
			entity = new BaseEntity();
			resultCode = "illegal_operation";
			((BaseEntity) entity).setResultCode("illegal_operation");
			((BaseEntity)entity).setResultDesc("访问受限，请稍后重试");
			EbaoUtils.savelog(RequestConfig.context,content);
			e.printStackTrace();
		}
		mCallbackManager.finishCallBack(callBack, resultCode, entity, param);
	}

	/**
	 * The reported code depends on the device's connectivity at the time of the call, not on the
	 * error's type: "volleyError" when a network is available, otherwise "volley_not_net" with a
	 * fixed message.
	 */
	public void handleVolleyError(VolleyError error, String callBack, Class<?> cls, String... param) {
		VolleyLog.v("handleVolleyError" + "=" + callBack + "====" + error.getMessage());
		BaseEntity entity = new BaseEntity();
		if (NetworkUtils.isNetworkAvailable()) {
			entity.setResultCode("volleyError");
			entity.setResultDesc(getMessage(error));
			EbaoUtils.savelog(RequestConfig.context,"volleyError"+"---"+getMessage(error));
			mCallbackManager.finishCallBack(callBack,"volleyError", entity,param);
		} else {
			entity.setResultCode("volley_not_net");
			entity.setResultDesc("网络连接失败，请检查网络设置");
			EbaoUtils.savelog(RequestConfig.context,"volley_not_net"+"---"+"网络连接失败，请检查网络设置");
			mCallbackManager.finishCallBack(callBack, "volley_not_net", entity,param);
		}
	}

	public void requestSuccess(String content, String callBack, Class<?> cls, String... param) {
		successCallBack(content, callBack, cls, param);
	}

	public void requestError(VolleyError error, String callBack, Class<?> cls, String... param) {
		handleVolleyError(error, callBack, cls, param);
	}

	/**
	 * 根据Volley不同的异常种类显示不同文字提示
	 * 
	 * @param error
	 * @return Volley异常错误
	 */
	private String getMessage(VolleyError error) {
		// Checks run in order, so a TimeoutError gives the timeout text, while ServerError and
		// AuthFailureError give the server-fault text; every other error, including NetworkError
		// and NoConnectionError, falls through to the default connection message.
		if (error instanceof TimeoutError) {// TimeoutError 网络超时
			return "网络超时";
		} else if (isServerProblem(error)) {// 服务器错误
			System.out.println("--------jordan--------"
					+ new String(error.networkResponse.data));
			return "服务器故障";
		} else if (isNetworkProblem(error)) {
		}
		return "网络连接失败，请检查网络设置";
	}

	/**
	 * 判断是否是服务器问题
	 * 
	 * @param error
	 * @return 当错误为服务器错误（ServerError）、授权错误（AuthFailureError），
	 *         返回<code>true</code>，否则返回<code>false</code>
	 */
	private static boolean isServerProblem(Object error) {
		if (error instanceof ServerError || error instanceof AuthFailureError) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否是网络问题
	 * 
	 * @param error
	 * @return 当错误类型为 NetworkError、NoConnectionError时 返回<code>true</code>
	 *         否则返回<code>false</code>
	 */
	private static boolean isNetworkProblem(Object error) {
		if (error instanceof NetworkError || error instanceof NoConnectionError) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The listener passed in, not necessarily this object, receives requestSuccess or requestError
	 * for this call.
	 */
	protected void sendRequest(String callBack, Object entity,
			VolleyRequestListener lis, Class<?> clazz, String... param) {
		RequestManager.post(callBack, entity, lis, clazz, param);
		System.out.println("___________________________________"+callBack);
	}
}
