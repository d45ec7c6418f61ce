/*
 * Shows a guide document in an InsertWebView. The document id from the DOC_ID intent extra is
 * appended as the doc_guide_id query parameter of a fixed guide address. With no network, the web
 * view is hidden and the empty-state text is shown instead.
 */
package com.valrevan.ebao.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.InsertWebView;
import com.valrevan.kf.R;
import com.jl.logger.Logger;
import com.jl.util.NetworkUtils;

/**
 * 用于显示html页面帮助文档
 * 
 */
public class HtmlActivity extends BaseActivity {
	/**
	 * Intent extra key that callers use to pass the guide document id.
	 */
	public static final String DOC_ID = "doc_guide_id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html);
		initTopbar();
		tvTitle.setText("新手指南");
		initView();
	}

	private void initView() {
		InsertWebView webView = (InsertWebView) findViewById(R.id.webview);
		TextView emptyTv = (TextView) findViewById(android.R.id.empty);
		String url = getIntent().getStringExtra(DOC_ID);
		url = "https://app.guide-service.example/app/guide/getguidedetail.htm?doc_guide_id=" + url;
		// The network is checked only once, at creation, so the page is not loaded if connectivity
		// returns later.
		if (NetworkUtils.isNetworkAvailable()) {
			if (!TextUtils.isEmpty(url)) {
				Logger.d("url=" + url);
				webView.load(url);
			}
		} else {
			emptyTv.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
	}
}
