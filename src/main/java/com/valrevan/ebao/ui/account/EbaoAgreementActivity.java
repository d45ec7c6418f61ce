/*
 * Shows one agreement page in a WebView, chosen by the "flag" string extra. Each of the four FLAG_
 * constants sets its own title and loads its own page, with JavaScript enabled. An unknown or
 * missing flag leaves both the title and the WebView untouched.
 */
package com.valrevan.ebao.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

public class EbaoAgreementActivity extends BaseActivity {

	/**
	 * ＝隐私政策
	 */
	public static final String FLAG_SECRET = "secret";
	/**
	 * ＝服务条例
	 */
	public static final String FLAG_ITEM = "item";
	/**
	 * 在线缴费页面启动flag
	 */
	public static final String FLAG_ONLINE_PAY = "pay";
	/**
	 * 实名认证协议
	 */
	public static final String FLAG_REAL_AUTH_TREATY = "realInfoAuth";

	/**
	 * These are the page addresses for the flags; the address for the real-name agreement is
	 * written inline at its loadUrl call.
	 */
	private static final String EBAO_SECRET = "http://www.provider.example/legal/privacy.htm";
	private static final String EBAO_USER_ITEM = "http://www.provider.example/legal/tos.htm";
	private static final String EBAO_ONLINE_PAY = "http://www.baidu.com";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebao_agreement);

		WebView webView_content = (WebView) findViewById(R.id.webview_content);
		webView_content.setWebChromeClient(new WebChromeClient());
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing
		// links to an external browser.
		webView_content.setWebViewClient(new WebViewClient());
		webView_content.getSettings().setJavaScriptEnabled(true);
		Intent intent = getIntent();
		if (intent != null) {
			// Callers must put one of the FLAG_ values under the key "flag". Each check calls
			// equals on the constant, so a null extra simply matches nothing.
			String flag = intent.getStringExtra("flag");
			if (FLAG_SECRET.equals(flag)) {
				tvTitle.setText("隐私政策");
				webView_content.loadUrl(EBAO_SECRET);
			} else if (FLAG_ITEM.equals(flag)) {
				tvTitle.setText("服务条款");
				webView_content.loadUrl(EBAO_USER_ITEM);
			} else if (FLAG_ONLINE_PAY.equals(flag)) {
				tvTitle.setText("缴费协议");
				webView_content.loadUrl(EBAO_ONLINE_PAY);
			} else if (FLAG_REAL_AUTH_TREATY.equals(flag)) {
				tvTitle.setText("实名认证协议");
				webView_content.loadUrl("https://app.portal.example/app/security/getrealag.htm");// 实名认证协议连接
			}
		}
	}
}
