/*
 * Shows one page in an InsertWebView. The page comes from the launching intent: a URL extra, raw
 * HTML, or a retirement-declaration page URL, tried in that order so the first non-empty one wins.
 * The web view then reports each page URL it reaches, and that toggles the inherited back button.
 */
package com.valrevan.ebao.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.InsertWebView;
import com.valrevan.kf.R;
import com.jl.logger.Logger;

public class EbaoWebViewActivity extends BaseActivity {

	public static String ExtraWebViewURL = "url";
	public static String ExtraWebViewURLJS = "exturl";
	public static String SHENBAO = "SHENBAO";
	/**
	 * Static, so it is shared by every instance and outlives this one; the shown code only ever
	 * sets it to true, on the SHENBAO path.
	 */
	public static boolean isIn = false;
	private String mCurUrl = "";
	private String mEXTCurUrl = "";
	private String mShenBao = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebao_webview);

		mCurUrl = getIntent().getStringExtra(ExtraWebViewURL);
		mEXTCurUrl = getIntent().getStringExtra(ExtraWebViewURLJS);
		mShenBao = getIntent().getStringExtra(SHENBAO);
		final InsertWebView iw_eb_webview = (InsertWebView) findViewById(R.id.iw_eb_webview);

		if (!TextUtils.isEmpty(mCurUrl)) {
			Logger.d("EbaoWebViewActivityurl=" + mCurUrl);
			iw_eb_webview.load(mCurUrl);
		} else if (!TextUtils.isEmpty(mEXTCurUrl)) {
			iw_eb_webview.loadData(mEXTCurUrl, "text/html", "UTF-8");
		} else if (!TextUtils.isEmpty(mShenBao)) {// 跳转到灵活就业人员退休申报H5页面
			iw_eb_webview.load(mShenBao);
			tvTitle.setText("灵活就业人员退休申报");
			tvRight.setTextColor(0xff888888);
			tvRight.setVisibility(View.GONE);
			isIn = true;
		}
		iw_eb_webview.setOnTitleChangedListner(new InsertWebView.onTitleChangedListener() {
			@Override
			public void onTitleChanged(String newTitle) {
			}

			@Override
			public void getCurrentUrl(final String url) {
				System.out.println("===============getCurrentUrl========"+url);

				// The back button hides once the view moves off its starting URL, e.g. mCurUrl "a"
				// and url "b" give GONE; on the HTML and SHENBAO paths mCurUrl is empty, so it
				// stays visible.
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
