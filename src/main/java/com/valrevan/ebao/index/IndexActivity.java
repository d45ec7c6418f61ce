/*
 * Start-up splash screen. It logs the screen metrics, disables KfConfig and posts a request for
 * the first-page images. A non-empty image list is saved as JSON through WelcomeHelper. Success
 * and failure alike send message 61447, which opens WelcomeActivity after SKIP_TIME (500 ms) and
 * finishes this screen.
 */
package com.valrevan.ebao.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valrevan.app.vo.firstpage.SysFirstPageListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.kf.config.KfConfig;
import com.valrevan.ebao.ui.storage.WelcomeHelper;
import com.valrevan.kf.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestError;
import com.jl.util.JsonUtil;
import com.jl.util.UIUtils;

/**
 * 起始页
 */
public class IndexActivity extends BaseActivity{
	
	private Context mContext;
	private final static int SKIP_TIME = 500;//跳转到欢迎页的延时
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext =this;
		setContentView(R.layout.activity_index);
		
		Log.i("IndexActivity", "width="+UIUtils.getScreenWidth(this)+","+"heigth="+UIUtils.getScreenHeight(this)+",dpi= "+UIUtils.getScreenDpi(this));
		
		initKFConfig();
		
		getHeaderImage();
		
	}
	
	/**
	 * 初始化客服配置
	 */
	private void initKFConfig(){
		KfConfig.enabled = false;
	}
	
	private void getHeaderImage(){
		// The same number 61447 serves as the request type here and as the handler message code
		// below.
		loadForPost(61447, "http://app.service.example/app/firstpage/queryfirstpageimgs.htm", this,null, SysFirstPageListInfo.class, 
		new RequestCallBack(){
			@Override
			public void requestSuccess(int requestType, Object response) {
				saveHeaderInfo(requestType,(SysFirstPageListInfo)response);
			}
			
			private void saveHeaderInfo(int requestType, SysFirstPageListInfo response){
				// A null or empty list leaves the previously saved first-page info untouched.
				if(response.getSysFirstPageList()!=null&&response.getSysFirstPageList().size()>0){
					String sysPicListInfo = JsonUtil.objectToJson(response);
					WelcomeHelper.saveFirstPageInfo(mContext, sysPicListInfo);
				}
				// Sent whether or not anything was saved, so start-up always moves on.
				mHandler.sendEmptyMessage(61447);
			}
		});
	}
	
	@Override
	public void handleError(int requestType, RequestError requestError) {
		super.handleError(requestType, requestError);
		// A failed request also moves on to the welcome screen rather than stopping on the splash.
		mHandler.sendEmptyMessage(61447);
	}
	
    /**
     * Created with the activity on the main thread, so its messages and delayed runnables run on
     * the main looper.
     */
    private Handler mHandler = new Handler() {  
        @Override
        public void handleMessage(Message msg) {  
           switch (msg.what) {
				case 61447:
					startIntoHome();
					break;
           }
        };  
    };  
    
	private void startIntoHome(){
		mHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				Intent intent =new Intent();
				intent.setClass(mContext, WelcomeActivity.class);
				startActivity(intent);
				finish();
			}
		}, SKIP_TIME);
	}

}
