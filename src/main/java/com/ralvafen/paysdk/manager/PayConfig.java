/*
 * Manages entry into the SDK and keeps a per-second counter. ENTRY_TIME is raised by a Runnable
 * that reposts itself on a Handler; startTimer resets and restarts it, and stopTimer cancels it.
 * getConfig and preEntrySdk each build a request through RequestFactory and attach a one-off
 * listener. That listener removes itself from the CallBackManager singleton when its own result
 * name arrives. preEntrySdk logs in by token and then calls entrySdk, which chooses the first
 * activity from the stored user.
 */
package com.ralvafen.paysdk.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralvafen.paysdk.bean.ConfigEntity;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.openapi.PayReq;
import com.ralvafen.paysdk.request.CallBackManager;
import com.ralvafen.paysdk.request.OnResultCallBack;
import com.ralvafen.paysdk.request.RequestConfig;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.IntentHelper;
import com.ralvafen.paysdk.ui.AActivity;
import com.ralvafen.paysdk.ui.CActivity;
import com.ralvafen.paysdk.ui.IActivity;
import com.google.gson.Gson;

public class PayConfig {
	
	/**
	 * 版本号
	 */
	public static final int VERSON_CODE = 1;
	/**
	 * 版本名称
	 */
	public static final String VERSON_NAME = "1.0";

	/**
	 * Counts runs of the timer: startTimer posts the runnable at once, so it reads 1 immediately
	 * and roughly 4 about three seconds later.
	 */
	public static long ENTRY_TIME = 0l;

	/**
	 * Created when the class is first loaded, so it binds to the Looper of that thread, which must
	 * have one.
	 */
	static Handler handler = new Handler();

	static Runnable runnable = new Runnable() {
		@Override
		public void run() {
			ENTRY_TIME++;
			handler.postDelayed(this, 1000);
		}
	};
	
	/**
	 * Rebuilds the handler and runnable if stopTimer nulled them; removing pending callbacks
	 * before posting stops a second call from running two chains that would count twice per
	 * second.
	 */
	public static void startTimer(){
		if (handler == null)
			handler = new Handler();
		if (runnable == null)
			runnable = new Runnable() {
				@Override
				public void run() {
					ENTRY_TIME++;
					handler.postDelayed(this, 1000);
				}
			};
		handler.removeCallbacks(runnable);
		ENTRY_TIME = 0l;
		handler.post(runnable);
	}

	/**
	 * Nulling both fields makes the next startTimer create fresh ones rather than reuse a
	 * cancelled runnable.
	 */
	public static void stopTimer(){
		if(null != handler){
			handler.removeCallbacks(runnable);
		}
		handler = null;
		runnable = null;
		ENTRY_TIME = 0l;
	}
	
	/**
	 * The request's shsy value is passed to the factory as the keys argument. A result that is not
	 * a ConfigEntity is ignored after the listener removes itself, and a failure to save the JSON
	 * does not affect the card count already set.
	 */
	public static void getConfig(String userId,final PayReq req){
		AbsPayApiRequest lRequestObj = RequestFactory.getRequest(req.appId, req.shsy, req.systemId);
        lRequestObj.addListener(new OnResultCallBack() {

			@Override
			public void onStartCallBack(String callBack, String... param) {
				
			}

			@Override
			public void onFinishCallBack(String callBack, String code, Object entity, String... param) {
				if(PayApi.CONFIGINFO.equals(callBack)){
					CallBackManager.getInstance().removeListener(this);
					if (entity != null
							&& entity instanceof ConfigEntity) {
						ConfigEntity mConfigEntity = (ConfigEntity) entity;
						
						EbaoInfoUtils.getSdkInfo().setCardCount(mConfigEntity.getBankcnt());
						try {
							Gson gson = new Gson();
							EbaoInfoUtils.getSdkInfo().saveConfig(gson.toJson(mConfigEntity));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onResumeCallBack() {
				
			}
        	
        });
        lRequestObj.getConfig(userId);
	}
	
	/**
	 * Missing any one of userId, userCode or userToken skips the network call and opens AActivity
	 * with isVal false; otherwise a token login runs, and code "0" leads to entrySdk while any
	 * other code calls unLogin.
	 */
	public static void preEntrySdk(final Context context, final PayReq params){
		if(TextUtils.isEmpty(params.userId) || TextUtils.isEmpty(params.userCode)
				|| TextUtils.isEmpty(params.userToken)){
			params.isVal=false;
			IntentHelper.startActivity(context, AActivity.class, params);
			return;
		}
		params.isVal=true;
		AbsPayApiRequest lRequestObj = RequestFactory.getRequest(params.appId, params.shsy, params.systemId);
        lRequestObj.addListener(new OnResultCallBack() {

			@Override
			public void onStartCallBack(String callBack, String... param) {
				
			}

			@Override
			public void onFinishCallBack(String callBack, String code, Object entity, String... param) {
				if(PayApi.LOGINFORTOKEN.equals(callBack)){
					CallBackManager.getInstance().removeListener(this);
					if("0".equals(code)){
						LoginEntity user = (LoginEntity) entity;
						EbaoInfoUtils.getSdkInfo().setUserInfo(user);
						entrySdk(context,params);
					}else{
						PayConfig.unLogin();
					}
				}
			}

			@Override
			public void onResumeCallBack() {
				
			}
        	
        });
        lRequestObj.tokenLogin(params.userId, params.userCode, params.userToken);
	}

	/**
	 * Choice of first screen: no stored user or an empty user id opens AActivity, allowPament "0"
	 * opens IActivity, and any other value, including null, opens CActivity.
	 */
	private static void entrySdk(final Context context, final PayReq params){
		LoginEntity user = EbaoInfoUtils.getSdkInfo().getUserInfo();
		if(null == user || TextUtils.isEmpty(user.getUserId())){
			IntentHelper.startActivity(context, AActivity.class, params);
		}else{
			if("0".equals(user.getAllowPament())){
				IntentHelper.startActivity(context, IActivity.class, params);
			}else{
				IntentHelper.startActivity(context, CActivity.class, params);
			}
		}
	}

	/**
	 * Ends the payment through EBaoPayApi with code "9000" and the order id currently held in
	 * RequestConfig.payOrderId.
	 */
	public static void unLogin(){
		EBaoPayApi.getApi().finishPay("9000", "登录失效", RequestConfig.payOrderId);
	}
}
