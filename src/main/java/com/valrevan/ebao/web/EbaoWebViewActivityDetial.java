/*
 * Loads the page named by the "url" intent extra into an InsertWebView, and the web view's
 * callbacks drive the inherited title bar and back button. Each non-empty page title replaces the
 * header text, and the back button shows only while the view is on its starting URL.
 */
package com.valrevan.ebao.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.InsertWebView;
import com.valrevan.kf.R;
import com.jl.logger.Logger;

public class EbaoWebViewActivityDetial extends BaseActivity {

	public static String ExtraWebViewURL = "url";

	private String mCurUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebao_webview_detial);

		mCurUrl = getIntent().getStringExtra(ExtraWebViewURL);
		final InsertWebView iw_eb_webview = (InsertWebView) findViewById(R.id.iw_eb_webview);

		if (!TextUtils.isEmpty(mCurUrl)) {
			Logger.d("EbaoWebViewActivityurl=" + mCurUrl);
			iw_eb_webview.load(mCurUrl);
		}
		iw_eb_webview.setOnTitleChangedListner(new InsertWebView.onTitleChangedListener() {
			@Override
			public void onTitleChanged(String newTitle) {
				// Empty titles are skipped so the header keeps its last text instead of going
				// blank.
				if (!TextUtils.isEmpty(newTitle)) {
					tvTitle.setText(newTitle);
				}
			}

			@Override
			public void getCurrentUrl(final String url) {
				System.out.println("===============getCurrentUrl========"+url);

				if (!TextUtils.isEmpty(mCurUrl) && !TextUtils.isEmpty(url)
						&& !mCurUrl.equals(url)) {
					btnLeft.setVisibility(View.GONE);
				} else {
					btnLeft.setVisibility(View.VISIBLE);
				}
			}
		});
	}

}
