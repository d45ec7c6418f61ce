/*
 * Shows one knowledge item, either as text taken from the intent or as a web page, depending on
 * which extras are present.
 */
package com.valrevan.ebao.ui.knowledge;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.valrevan.base.request.config.KFRequestConfig;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.InsertWebView;
import com.valrevan.kf.R;

/**
 * 知识详情：extras tt (title bar), title and content (shown as text), docSsId (the document page,
 * used when no content is given).
 */
public class KnowledgeDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_detail);
		String tt = getIntent().getStringExtra("tt");
		// An empty or missing tt falls back to the default heading.
		tvTitle.setText(TextUtils.isEmpty(tt) ? "知识" : tt);

		String title = getIntent().getStringExtra("title");
		String content = getIntent().getStringExtra("content");
		String docSsId = getIntent().getStringExtra("docSsId");
		// The web page is used only when content is empty and docSsId is given. Every other case,
		// including both being missing, takes the text branch.
		if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(docSsId)) {
			// Hides the text area so that only the web view is visible.
			findViewById(R.id.sv_knowledge).setVisibility(View.GONE);
			InsertWebView webView = (InsertWebView) findViewById(R.id.webview);
			webView.setVisibility(View.VISIBLE);
			webView.load(KFRequestConfig.KNOWLEDGEHTML + "?doc_ss_id=" + docSsId);
		} else {
			((TextView) findViewById(R.id.tv_knowledge_title)).setText(title);
			((TextView) findViewById(R.id.tv_knowledge_content)).setText(content == null ? "" : Html.fromHtml(content));
		}
	}
}
