/*
 * Agreement screen for the title-certificate mailing service. It shows a bundled HTML page in a
 * WebView, with a progress dialog while the page loads. Agree opens EditCertificateActivity and
 * cancel finishes this screen. On creation it publishes a static closer that later screens call to
 * pop it from ActivityHelper's stack, so it stays underneath until the application is submitted.
 */
package com.valrevan.ebao.loan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.ui.support.ActivityHelper;

public class CertificateMailingActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_agree, tv_cancel;
    /**
     * Static and replaced on every onCreate, so it always targets the latest instance; it is null
     * until the first one is created.
     */
    public static OnClose closer;

    public interface OnClose{
        void close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_mailing);
        initView();
        closer=new OnClose() {
            @Override
            public void close() {
                ActivityHelper.getInstance().popActivity(CertificateMailingActivity.this);
            }
        };
    }

    private void initView() {
        TextView tv_title=(TextView)findViewById(R.id.tv_title);
        tv_agree=(TextView)findViewById(R.id.tv_agree);
        tv_cancel=(TextView)findViewById(R.id.tv_cancel);
        tv_agree.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_title.setText("职称证书邮寄服务");
        WebView iw_eb_webview=(WebView)this.findViewById(R.id.iw_eb_webview);
        iw_eb_webview.loadUrl("file:///android_asset/service.html");
        // The progress dialog is shown at page start and dismissed when the page finishes.
        iw_eb_webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                // This screen stays underneath; it is removed later through closer, not here.
                Intent intent = new Intent(mContext, EditCertificateActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                // Cancel finishes this screen directly, without going through closer.
                finish();
                break;
        }
    }
}
