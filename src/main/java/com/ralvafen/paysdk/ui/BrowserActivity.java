/*
 * Builds a screen with a grey header above a WebView, then loads the address passed under
 * BROWSER_URL in the launching intent. onCreate builds the layout, then getIntentExtra reads the
 * address, then initView sets cache, storage and clients and starts the load; that order matters
 * because initView relies on both the view and url. The WebViewClient hides the view while a page
 * loads and shows it again only if no error arrived. The chrome client shows a progress dialog at
 * 0 percent and dismisses it at 100.
 */
package com.ralvafen.paysdk.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.utils.DialogUtils;
import com.jl.util.NetworkUtils;

/**
 *h5页面
 *
 */
public class BrowserActivity extends SDKBaseActivity {
    /**
     * Intent extra key that callers fill with the page address; getIntentExtra reads it back.
     */
    public static final String BROWSER_URL = "browser_url";
    /**
     * Static so clearCache can reach it without an instance; each onCreate replaces it with the
     * newest activity's view, and onDestroy releases it when it belongs to the finishing activity.
     */
    protected static WebView webview;
    /**
     * Address to load; it stays null when the intent has no extras or no BROWSER_URL entry.
     */
    protected String url;
    /**
     * Set by onReceivedError and cleared at each page start; onPageFinished shows the view only
     * while it is still false, so a failed page stays hidden.
     */
    boolean loadErr = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout ll = new LinearLayout(this);
        ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        ll.setBackgroundColor(Color.parseColor("#EBEBEB"));
        ll.setOrientation(LinearLayout.VERTICAL);

        // Header inflated by resource name through mResource and added first, so it sits above the
        // WebView in the vertical layout.
        View headView = LayoutInflater.from(this).inflate(mResource.layout("pay_common_head"), null);
        ll.addView(headView);

        // webview使用software layer
        webview = new WebView(this);
        webview.setBackgroundColor(Color.parseColor("#EBEBEB"));
        webview.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        ll.addView(webview);

        getWindow().setBackgroundDrawable(new ColorDrawable(0xEBEBEB));
        setContentView(ll);

        // Must run before initView, because initView decides from url whether to load anything.
        getIntentExtra();

        initView();
    }

    @SuppressWarnings("deprecation")
    protected void getIntentExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            url = bundle.getString(BROWSER_URL);
        }


    }

    protected void initView() {
        //设置cache模式
        if (NetworkUtils.isNetworkAvailable()) {// 根据有无网络选择使用本地缓存
            // With a network, normal HTTP cache rules apply; offline, LOAD_CACHE_ELSE_NETWORK
            // serves any cached copy even if it has expired.
            webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webview.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webview.getSettings().setDatabaseEnabled(true);   //开启 database storage API 功能
        webview.getSettings().setAppCacheEnabled(true);//开启 Application Caches 功能

        webview.setWebChromeClient(new MyWebChromeClient());
        // JavaScript is switched off, so pages shown here run no scripts.
        webview.getSettings().setJavaScriptEnabled(false);
        initWebClient();

        // A null or empty url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }

    }

    /**
     * 设置相关监听
     */
    protected void initWebClient() {
        webview.setWebViewClient(new WebViewClient() {// 重写WebViewClient，使网页内链接不启动系统浏览器

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page clears the old error and hides the view, so an earlier failure
                // does not keep the next page hidden.
                loadErr = false;
                webview.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The title is taken from the loaded document and is set even when the load
                // failed.
                tvTitle.setText(webview.getTitle());
                if(!loadErr) {
                    webview.setVisibility(View.VISIBLE);

                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Marks the load as failed; when this arrives before onPageFinished, the view
                // stays hidden.
                loadErr = true;
                webview.setVisibility(View.GONE);

            }

        });


    }

    /**
     * 清除WebView缓存
     */
    public static void clearCache() {
        if (webview != null) {
            webview.clearCache(true);//清除之前的WebView缓存
        }
    }
    @Override
    public void onDestroy() {
        // Only the activity that created the current WebView tears it down; if a newer
        // BrowserActivity has replaced the static field, that view is left alone.
        if (webview != null && webview.getContext() == this) {
            // The view is detached from its parent before it is destroyed.
            if (webview.getParent() instanceof ViewGroup) {
                ((ViewGroup) webview.getParent()).removeView(webview);
            }
            webview.destroy();
            // Cleared so that clearCache does nothing after the view is destroyed.
            webview = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and only closes the activity when there is no earlier
        // page.
        if(webview.canGoBack()){
            webview.goBack();
        }else{
            super.onBackPressed();
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only 0 and 100 change the dialog; values in between leave it as it is.
            if (newProgress == 0) {
                DialogUtils.showProgressDialog(BrowserActivity.this);
            } else if (newProgress == 100) {
                DialogUtils.dismissProgressDialog();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
