/*
 * Hosts an InsertNewWebView form page, given by the SHENBAO extra, under a fixed title, and shows
 * a grey right-hand button unless the INNER extra is true. The button opens EbaoWebViewActivity
 * with a query URL built from the current user's certificate number and real name, and passes
 * INNER as true. On API 23 and above it asks for storage and camera permissions when either is
 * missing. onActivityResult hands files picked for request code 34 to whichever upload callback
 * the web view holds, and then clears that callback so it is answered only once.
 */
package com.valrevan.ebao.web;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import cn.valrevan.base.data.UserDateManager;

import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.InsertNewWebView;
import com.valrevan.kf.R;
import com.livedetect.utils.LogUtil;

public class WebFormLhjyOldActivity extends BaseActivity {
	private InsertNewWebView  mIw_webview;
	private String mEXTCurUrl = "";
	private String mCurUrl = "";
	public static String ExtraWebViewURL = "url";
	public static String ExtraWebViewURLJS = "exturl";
	private static String URL = "https://app.service.example/ebao123/knowledge/RETURN.htm";
	private String mIntentUrl = "";
	private String mIntentUrlGS = "";
	private String mTitle = "";
	private String mShenBao;
	public static boolean isIn;
	public static String SHENBAO="SHENBAO";
	public static String INNER="INNER";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_form);
		UserDateManager.getInstance().getUserInfo();
		initView("");
	}

	private void initView(final String str) {
		mShenBao = getIntent().getStringExtra(SHENBAO);
		// With INNER set, the button is hidden and its text emptied.
		if (getIntent().getBooleanExtra(INNER,false)){
			tvRight.setVisibility(View.GONE);
			tvRight.setText("");
		}else{
			tvRight.setText("申报记录");
			tvRight.setTextColor(Color.GRAY);
			tvRight.setVisibility(View.VISIBLE);
		}
		tvTitle.setText("灵活就业人员退休申报");
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInfo user= UserDateManager.getInstance().getUserInfo();
				// The user's certificate number and real name go into the query string as-is, with
				// no encoding.
				String url="https://app.service.example/ebaokfapi/txgl/getByCard?aac002="+user.getId_cert_no()+"&aac003="+user.getReal_name();
				Intent intent = new Intent(mContext,EbaoWebViewActivity.class);
				intent.putExtra(SHENBAO, url);
				intent.putExtra(INNER, true);
				mContext.startActivity(intent);

			}
		});
		mIw_webview = (InsertNewWebView) findViewById(R.id.iw_webview);
		LinearLayout ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
		View include = findViewById(R.id.include);
		mIw_webview.load(mShenBao);
		// Runtime permission checks exist only from API 23, so older devices skip this block. Both
		// permissions are requested together under request code 0x01.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				// 请求权限

				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0x01);

			}
		}
	}

	public void setContentView(View view) {
		super.setContentView(view);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Only RESULT_OK and RESULT_CANCELED are handled. Any other result code leaves a pending
		// callback untouched.
		if (resultCode ==RESULT_OK) { // 回传成功
			LogUtil.i("onActivityResult", "onActivityResult" + requestCode);
			Uri result = null;
			// photo chooser request
			if (requestCode == 34) {
				LogUtil.i("onActivityResult", "PHOTO_REQUEST");
				// If neither callback is pending, there is nothing to deliver.
				if (mIw_webview.uploadFile == null && mIw_webview.uploadFiles == null) {
					return;
				}
				result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

				// The multi-file callback takes precedence and is filled by
				// onActivityResultAboveL. Otherwise the single-file callback gets the intent's
				// data URI.
				if (mIw_webview.uploadFiles != null) {
					onActivityResultAboveL(requestCode, resultCode, intent);
				} else if (mIw_webview.uploadFile != null) {
					mIw_webview.uploadFile.onReceiveValue(result);
					mIw_webview.uploadFile = null;
				}
			}
		} else if (resultCode == RESULT_CANCELED) {
			// On cancel, each pending callback receives null and is then cleared.
			if (mIw_webview.uploadFile != null) {
				mIw_webview.uploadFile.onReceiveValue(null);
				mIw_webview.uploadFile = null;
			}

			if (mIw_webview.uploadFiles != null) {
				mIw_webview.uploadFiles.onReceiveValue(null);
				mIw_webview.uploadFiles = null;
			}
		}

	}


	/**
	 * Builds the URI array for the multi-file callback. With no intent, the result is the single
	 * URI parsed from the web view's mCM. With an intent, the clip-data items fill the array
	 * first. If a data string is present, it replaces that array with one URI, so 3 clip items
	 * plus a data string yield 1 URI. If there is neither, null is delivered.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
		// Guarded again by the same request code and callback check, because it can be called
		// directly.
		if (requestCode != 34 || mIw_webview.uploadFiles == null)
			return;
		Uri[] results = null;
		if (resultCode == RESULT_OK) {
			if (intent == null) {
				results = new Uri[]{Uri.parse(mIw_webview.mCM)};
			} else {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
			}
		}
		mIw_webview.uploadFiles.onReceiveValue(results);
		mIw_webview.uploadFiles = null;
	}

}
