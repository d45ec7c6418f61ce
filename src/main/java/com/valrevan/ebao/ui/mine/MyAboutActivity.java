/*
 * Shows the about screen with the app version, a square image one third of the screen width, and a
 * scan button that opens CaptureActivity only while a user is logged in. The activity registers as
 * a user-info listener in onCreate and removes itself in onDestroy, so login changes re-run
 * addQrCodeScan while the screen is alive.
 */
package com.valrevan.ebao.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.data.UserInfoChangeListener;
import cn.valrevan.base.data.UserInfoChangeManager;

import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.util.AppUtils;
import com.jl.util.UIUtils;
import com.zbar.lib.CaptureActivity;

/**
 * 关于我们
 *
 */
public class MyAboutActivity extends BaseActivity implements View.OnClickListener, UserInfoChangeListener{

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		UserInfoChangeManager.getInstance().addListener(this);
		setContentView(R.layout.activity_about);
		initView();
		UserInfo mInfo = UserDateManager.getInstance().getUserInfo();
		addQrCodeScan(mInfo);
	}
	

	@Override
	protected void onDestroy(){
		super.onDestroy();
		UserInfoChangeManager.getInstance().removeListener(this);
	}


	/**
	 * A null user hides the scan button; otherwise it gets the scan icon and is routed to onClick.
	 */
	private void addQrCodeScan(UserInfo mInfo){
		if(mInfo != null){
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setImageResource(R.drawable.qr_scan_logo);
			btnRight.setOnClickListener(this);
		}else{
			btnRight.setVisibility(View.GONE);
		}
	}

	//初始化view 设计尺寸
	private void initView(){
		ImageView two_code = (ImageView)this.findViewById(R.id.two_code);
		two_code.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(this) / 3, UIUtils.getScreenWidth(this) / 3));
		tvTitle.setText("关于我们");
		TextView tvVersion = (TextView)this.findViewById(R.id.version);
		tvVersion.setText("版本：V" + AppUtils.getVersionName(this));
	}
	
	@Override
	public void onClick(View v){
		// btnRight is the only view given this listener here.
		if(v.getId() == btnRight.getId()){
			// 扫一扫
			Intent intent = new Intent(mContext, CaptureActivity.class);
			startActivity(intent);
		}
	}


	@Override
	public void changeUserInfo(UserInfo mUserinfo,int state){
		addQrCodeScan(mUserinfo);
	}


}
