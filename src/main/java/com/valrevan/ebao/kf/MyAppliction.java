/*
 * Application startup that initialises the Baidu map SDK, one shared LocationClient configured by
 * initLocation, logging switched off, the image loader, pharmacy and payment hooks, the
 * SCardService registration, the chat SDK, Bugly and PKSDK. Callers obtain a single location fix
 * through startLoc with a MyLocListener. The inner MyLocationListener stops the client on the
 * first result, hands it to that callback and clears it.
 */
package com.valrevan.ebao.kf;

import android.content.Context;
import android.util.Log;

import cn.xiaoneng.chatcore.GlobalParam;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.openapi.EbaoPayStatisticsCallBack;
import com.valrevan.ebao.sdService.SCardServiceImpl;
import com.valrevan.pharmacy.sdk.PharmacySDKInit;
import com.jl.application.AndroidApplication;
import com.jl.logger.AndroidLogTool;
import com.jl.logger.LogLevel;
import com.jl.logger.Logger;
import com.jl.service.ServiceConller;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.panku.pksdk.api.PKSDK;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;

import valrevan.ebaochatlibrary.ETalker;

public class MyAppliction extends AndroidApplication {

	private MyLocListener locLinstner;
	private LocationClient mLocationClient;

	/**
	 * Static and mutable: ConfirmApplyActiviy sets it to "UNCLICK" after a mailing application is
	 * acknowledged.
	 */
	public static String TAG_CERTIFICATE_MAILING = "CLCLIABLE";

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("app", "onCreate");
		SDKInitializer.initialize(getApplicationContext());
		mLocationClient = new LocationClient(getApplicationContext());
		// Static handle on the application context, available to code that has no Context of its
		// own.
		mGlobalContext = getApplicationContext();
		// 初始化定位
		initLocation();
		// Registered after initLocation, so the listener receives results produced under those
		// options.
		MyLocationListener listener = new MyLocationListener();
		mLocationClient.registerLocationListener(listener);
		// LogLevel.NONE means the Logger.d calls below, and Logger calls elsewhere, produce no
		// output.
		Logger.init("logger").logLevel(LogLevel.NONE).hideThreadInfo().setMethodCount(0).logTool(new AndroidLogTool());
		// The screens display server images through ImageLoader.getInstance().
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		PharmacySDKInit.init(getApplicationContext(), false);
		initPayLogListener();
		initService();
		// 初始化聊天SDK
		if (!GlobalParam.getInstance()._initSDK) {
			// Runs only while the chat global flag says the SDK is not yet initialised; a return
			// of 0 counts as success and anything else is logged as an error code.
			int ret = ETalker.getInstance(this, "YOUR_CHAT_SITE_ID").initSDK();
			if (ret == 0) {
				Logger.d("chat.initSDK初始化SDK成功");
			} else {
				Logger.d("chat.initSDK初始化SDK失败，错误码:" + ret);
			}
		}

		Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

		PKSDK.init(this,"YOUR_PKSDK_APP_KEY",true);
		PKSDK.isDebug();
	}

	public static Context mGlobalContext;

	private void initService() {
		ServiceConller.registerService("SCardService", new SCardServiceImpl());
	}

	/**
	 * 初始化支付日志监听
	 */
	private void initPayLogListener() {
		EBaoPayApi.getApi().setOnStatisticsCallBack(new EbaoPayStatisticsCallBack() {
			@Override
			public void onStatisticsCallBack(Context context, String id) {
				MobclickAgent.onEvent(context, id);
			}
		});
	}

	/**
	 * The callback is replaced on each call, so only the most recent caller receives the next fix.
	 */
	public void startLoc(MyLocListener locLinstner) {
		this.locLinstner = locLinstner;
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	private void stopLoc() {
		mLocationClient.stop();
		this.locLinstner = null;
	}

	/**
	 * 设置相关参数
	 */
	private void initLocation() {

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 设置是否使用gps
		option.setLocationNotify(true);// 设置是否当gps有效时按照1S1次频率输出GPS结果
		option.setIgnoreKillProcess(true);// 设置定位SDK的中是否需要异常后没有后台service在运行的情况下响应服务
		mLocationClient.setLocOption(option);
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The client stops on the first fix even with no callback registered, so the 1000 ms
			// scan span never yields a second result, and a fix with no listener is dropped.
			mLocationClient.stop();
			if (locLinstner != null) {
				locLinstner.onFinishLocate(location);
				// Clearing the callback means another startLoc is needed for a new fix.
				stopLoc();
			}
		}
	}

	public interface MyLocListener {
		public void onFinishLocate(BDLocation location);
	}
}
