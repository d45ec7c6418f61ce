/*
 * Hosts an H5 form in an InsertNewWebView whose content comes from the first non-empty intent
 * extra, in this order: a plain URL, raw HTML, a second URL, a page that first needs an access
 * token fetched for the signed-in user, or a page given the user's ID number and name as query
 * parameters. Storage and camera permissions are requested up front, and when the network is down
 * an empty-state layout replaces the web view. File pickers opened by the page are answered in
 * onActivityResult, which hands the chosen URIs to the web view's uploadFile or uploadFiles
 * callback and then clears it.
 */
package com.valrevan.ebao.web;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.valrevan.base.data.UserDateManager;

import com.valrevan.app.vo.EbaoH5Acces_token;
import com.valrevan.app.vo.EbaoH5TokenBean;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.view.InsertNewWebView;
import com.valrevan.kf.R;
import com.google.gson.Gson;
import com.jl.logger.Logger;
import com.jl.util.NetworkUtils;
import com.livedetect.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * H5的Activity
 */

public class WebFormActivity extends BaseActivity {
	public static String ExtraWebViewURL = "url";
	public static String ExtraWebViewURLJS = "exturl";
	public static String CXJM = "cxjmurl";
	/**
	 * When the web view reaches this page, getCurrentUrl closes the activity.
	 */
	private static String URL = "https://app.portal.example/ebao123/knowledge/RETURN.htm";
	private String mEXTCurUrl = "";
	private String mCurUrl = "";
	private String mUrlJm = "";
	private String mIntentUrl = "";
	private String mIntentUrlGS="";
	private InsertNewWebView mIw_webview;
	private String  mTitle="";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_form);
		initView();
	}

	private void initView() {
		 mCurUrl = getIntent().getStringExtra(ExtraWebViewURL);
		mUrlJm = getIntent().getStringExtra(CXJM);
		mIw_webview = (InsertNewWebView) findViewById(R.id.iw_webview);
		LinearLayout ll=(LinearLayout)findViewById(R.id.ll_empty);
		View include=findViewById(R.id.include);
		mEXTCurUrl = getIntent().getStringExtra(ExtraWebViewURLJS);
		mIntentUrl = getIntent().getStringExtra("showtip");
		mIntentUrlGS=getIntent().getStringExtra("showtipgs");

		mTitle = getIntent().getStringExtra("showtitle");

		// Permissions are requested only on Android 6.0 and later, and only when storage or camera
		// is still missing; both are asked for together under request code 1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& (ContextCompat.checkSelfPermission(this,permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this,
				permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
			ActivityCompat.requestPermissions(
					this,
					new String[] {
							permission.WRITE_EXTERNAL_STORAGE,
							permission.CAMERA },
					1);
		}
		// When offline, none of the branches below run and the page listener is never attached;
		// the else part swaps the web view for the empty-state views.
		if(NetworkUtils.isNetworkAvailable()) {
			if (!TextUtils.isEmpty(mCurUrl)) {
				Logger.d("EbaoWebViewActivityurl=" + mCurUrl);
				mIw_webview.load(mCurUrl);
			} else if (!TextUtils.isEmpty(mEXTCurUrl)) {
				tvTitle.setText("开封人社e钱包");
				mIw_webview.loadData(mEXTCurUrl, "text/html", "UTF-8");
			} else if (!TextUtils.isEmpty(mUrlJm)) {
				Logger.d("EbaoWebViewActivityurl=" + mCurUrl);
				tvTitle.setText(mTitle);
				mIw_webview.load(mUrlJm);
			} else if (!TextUtils.isEmpty(mIntentUrl)) {
				// The page loads only after the token response arrives; the progress dialog covers
				// the request and both callbacks dismiss it.
				final UserInfo userInfo = UserDateManager.getInstance()
						.getUserInfo();
				showProgressDialog();
				tvTitle.setText(mTitle);
				final String id_no = userInfo.getId_cert_no();
				final String phone_no = userInfo.getPhone_no();

				final String real_name = userInfo.getReal_name();
				OkHttpUtils
						.get()
						.url("https://app.portal.example/ebao123/security/getToken.htm")
						.addParams("idNumber", id_no)
						.addParams("name", real_name)
						.build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						dismissProgressDialog();
					}
					@Override
					public void onResponse(String response, int id) {
						dismissProgressDialog();
						Gson gson = new Gson();
						EbaoH5TokenBean token = gson.fromJson(response, EbaoH5TokenBean.class);
						// The token field is itself a JSON string and is parsed a second time for
						// the access token, e.g. showtip "p" gives "p?token=T&idNumber=N". A null
						// bean or a non-zero code shows a failure toast and loads nothing.
						if(token!=null &&token.getCode()==0){
							EbaoH5Acces_token fromJson = gson.fromJson(token.getToken(), EbaoH5Acces_token.class);
							String access_token = fromJson.getAccess_token();
							String urls = mIntentUrl+"?token="+access_token+"&idNumber="+id_no;
							mIw_webview.load(urls);
						}else{
							ToastUtils.show(mContext, "请求失败");
						}
					}
				});
			}
			else if(!TextUtils.isEmpty(mIntentUrlGS)){
				tvTitle.setText(mTitle);
				UserInfo userInfo = UserDateManager.getInstance()
						.getUserInfo();
				String id_no = userInfo.getId_cert_no();
				String real_name = userInfo.getReal_name();
				// Built by plain concatenation, e.g. "p?idNumber=N&name=X"; this path fetches no
				// token.
				String urls = mIntentUrlGS+"?idNumber="+id_no+"&name="+real_name;
				mIw_webview.load(urls);
			}
			mIw_webview.setOnTitleChangedListner(new InsertNewWebView.onTitleChangedListener() {
				@Override
				public void onTitleChanged(String newTitle) {
				}

				@Override
				public void getCurrentUrl(final String url) {
					System.out.println("===============getCurrentUrl========"+url);

					// The return page is checked first and finishes the activity. Otherwise the
					// back button hides once the view leaves the "url" extra's page, and stays
					// visible whenever that extra was empty.
					if(url.equals(URL)){
						finish();
						System.out.println("======finish=========getCurrentUrl========"+url);
					}else if ((!TextUtils.isEmpty(mCurUrl) ) && !TextUtils.isEmpty(url)
							&& !mCurUrl.equals(url)) {
						btnLeft.setVisibility(View.GONE);
					} else {
						btnLeft.setVisibility(View.VISIBLE);
					}
				}
			});
		}else{
			mIw_webview.setVisibility(View.GONE);
			ll.setVisibility(View.VISIBLE);
			include.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Files are delivered only for RESULT_OK with request code 34, and only while the web view
		// holds a pending callback. RESULT_CANCELED answers any pending callback with null so the
		// page's chooser completes; other result codes do nothing.
		if (resultCode == RESULT_OK) {
			LogUtil.i("onActivityResult", "onActivityResult"+requestCode);
			if (requestCode ==  34) {
				LogUtil.i("onActivityResult", "PHOTO_REQUEST");
				if(null == mIw_webview.uploadFile && null == mIw_webview.uploadFiles)return;
				Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
				// The array callback takes precedence and is handled in onActivityResultAboveL;
				// the single-value callback gets only the intent's data URI. Each callback is
				// nulled after use so it is not answered twice.
				if(null != mIw_webview.uploadFiles){
					onActivityResultAboveL(requestCode,resultCode,data);
				}else if(null != mIw_webview.uploadFile){
					mIw_webview.uploadFile.onReceiveValue(result);
					mIw_webview.uploadFile =null;
				}
			}
		}else if (resultCode == RESULT_CANCELED) {
			if(mIw_webview.uploadFile != null){
				mIw_webview.uploadFile.onReceiveValue(null);
				mIw_webview.uploadFile = null;
			}

			if (mIw_webview.uploadFiles != null) {
				mIw_webview.uploadFiles.onReceiveValue(null);
				mIw_webview.uploadFiles = null;
			}

		}
	}
	@TargetApi(21)
	private void onActivityResultAboveL (int requestCode, int resultCode, Intent data){
		if(requestCode != 34 || null == mIw_webview.uploadFiles ){
			return;
		}
		// Results stay null unless RESULT_OK, and the page takes null as no selection. With no
		// intent data, the URI is parsed from the web view's mCM.
		Uri[] results = null;
		if(resultCode == RESULT_OK) {
			if(data == null){
				results = new Uri[]{Uri.parse(mIw_webview.mCM)};
			}else{
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();
				// Each ClipData item gives one URI, e.g. three items give a three-element array; a
				// non-null data string then replaces that with a single-element array.
				if(clipData != null){
					results = new Uri[clipData.getItemCount()];
					for(int i = 0; i < clipData.getItemCount(); i++){
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if(dataString != null)
					results = new Uri[]{Uri.parse(dataString)};
			}
		}
		mIw_webview.uploadFiles.onReceiveValue(results);
		mIw_webview.uploadFiles = null;
	}
}
