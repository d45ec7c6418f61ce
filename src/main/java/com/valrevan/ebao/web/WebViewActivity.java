/*
 * Shows an InsertWebView that loads the URL from the "url" extra, or, when that is empty, the
 * "exturl" extra rendered as inline HTML. When no network is available at creation, the web view
 * is hidden and the empty-state views are shown instead. A URL listener finishes the activity when
 * the page reaches the fixed return URL. It hides btnLeft whenever the page differs from the
 * starting URL.
 */
package com.valrevan.ebao.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.InsertWebView;
import com.valrevan.kf.R;
import com.jl.logger.Logger;
import com.jl.util.NetworkUtils;

public class WebViewActivity extends BaseActivity {
	private String mEXTCurUrl = "";
	private String mCurUrl = "";
	public static String ExtraWebViewURL = "url";
	public static String ExtraWebViewURLJS = "exturl";
	private static String URL = "https://app.service.example/ebao123/knowledge/RETURN.htm";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initView();
	}

	private void initView() {
		mCurUrl = getIntent().getStringExtra(ExtraWebViewURL);
		InsertWebView webView = (InsertWebView) findViewById(R.id.iw_webview);
		LinearLayout ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
		View include = findViewById(R.id.include);
		mEXTCurUrl = getIntent().getStringExtra(ExtraWebViewURLJS);
		if (NetworkUtils.isNetworkAvailable()) {
			if (!TextUtils.isEmpty(mCurUrl)) {
				Logger.d("EbaoWebViewActivityurl=" + mCurUrl);
				webView.load(mCurUrl);
			} else if (!TextUtils.isEmpty(mEXTCurUrl)) {
				webView.loadData(mEXTCurUrl, "text/html", "UTF-8");
			}
			webView.setOnTitleChangedListner(new InsertWebView.onTitleChangedListener() {
				@Override
				public void onTitleChanged(final String title) {
				}

				@Override
				public void getCurrentUrl(final String url) {
					System.out.println("===============getCurrentUrl========" + url);
					if (url.equals(URL)) {
						finish();
						System.out.println("======finish=========getCurrentUrl========" + url);
					} else if (!TextUtils.isEmpty(mCurUrl) && !TextUtils.isEmpty(url) && !mCurUrl.equals(url)) {
						btnLeft.setVisibility(View.GONE);
					} else {
						btnLeft.setVisibility(View.VISIBLE);
					}
				}
			});
		} else {
			webView.setVisibility(View.GONE);
			ll_empty.setVisibility(View.VISIBLE);
			include.setVisibility(View.VISIBLE);
		}

	}


	public void setContentView(View view) {
		super.setContentView(view);
	}


}
