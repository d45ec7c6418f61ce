/*
 * Loads one fixed external page into an InsertWebView under a set title and listens to the view's
 * callbacks. The title callback does nothing. The URL callback only ever makes the inherited
 * btnLeft visible, and only when either URL is empty or the reported URL equals the starting
 * mCurUrl.
 */
package com.valrevan.ebao.ui.lifeServer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.InsertWebView;
import com.valrevan.kf.R;

/**
 * 保险服务
 */
public class InsuranceServiceActivity extends BaseActivity {
    public String mCurUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_service);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("保险服务");
        // Kept in mCurUrl so that later URL reports from the view can be compared with the
        // starting page.
        mCurUrl = "https://www.xiaoyusan.com/together/index/name/77";
        InsertWebView webView = (InsertWebView) findViewById(R.id.iw_eb_webview);
        webView.load(mCurUrl);
        webView.setOnTitleChangedListner(new InsertWebView.onTitleChangedListener() {
            @Override
            public void onTitleChanged(String title) {
            }

            @Override
            public void getCurrentUrl(String currentUrl) {
                System.out.println("===============getCurrentUrl========" + currentUrl);
                if (TextUtils.isEmpty(mCurUrl) || TextUtils.isEmpty(currentUrl) || mCurUrl.equals(currentUrl)) {
                    btnLeft.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
