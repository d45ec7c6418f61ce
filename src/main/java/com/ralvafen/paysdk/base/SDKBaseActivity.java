/*
 * Base screen for the payment activities. onCreate reads the "pay_data" bundle from the launching
 * intent into a PayReq and rejects it with code 9001 when the bundle is missing or fails
 * checkArgs; otherwise it builds the pay and social-security-card request objects through
 * RequestFactory. Request progress reaches the screen through the OnResultCallBack methods:
 * onStartCallBack shows a progress dialog, and onFinishCallBack hides it and sends the result to
 * onSuccess or, after ResponseHandle.handleCode, to onError. The activity listens to
 * CallBackManager only between onResume and onPause. The static RequestConfig.payOrderId is saved
 * and restored with instance state, so the current order id survives when the activity is
 * recreated.
 */
package com.ralvafen.paysdk.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvafen.paysdk.manager.AbsPayApiRequest;
import com.ralvafen.paysdk.manager.AbsSSCardApiRequest;
import com.ralvafen.paysdk.manager.RequestFactory;
import com.ralvafen.paysdk.manager.ResponseHandle;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.openapi.PayReq;
import com.ralvafen.paysdk.request.CallBackManager;
import com.ralvafen.paysdk.request.OnResultCallBack;
import com.ralvafen.paysdk.request.RequestConfig;
import com.ralvafen.paysdk.support.ActivityHelper;
import com.ralvafen.paysdk.support.MResource;
import com.ralvafen.paysdk.utils.DialogUtils;
import com.ralvafen.paysdk.utils.EbaoUtils;
import com.ralvafen.paysdk.utils.ToastUtils;

public class SDKBaseActivity extends Activity implements OnResultCallBack {
    /**
     * Title bar widgets looked up by initTitleLayout; each one is null when the current layout has
     * no view with the matching id.
     */
    protected ImageButton imgBtnLeft;
    protected TextView btnLeft;
    protected ImageButton imgBtnRight;
    protected TextView tvTitle;
    protected TextView tvBtnRight;
    protected PayReq req;
    protected Bundle bundle;
    public String payway;
    protected MResource mResource;
    protected AbsPayApiRequest request;
    protected AbsSSCardApiRequest requestSSCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the version check, so RequestConfig has an application context even
        // when setup stops early.
        RequestConfig.context = getApplicationContext();
        // When isSandwich() is false, the method only shows a toast and returns, leaving req,
        // request and mResource null.
        if (!EbaoUtils.isSandwich()) {
            ToastUtils.makeText(this, "当前版本只支持4.0以上系统");
            return;
        }
        // Android throws if a window feature is requested after content has been added, so this
        // call must come before any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // When the activity is recreated, this puts the order id saved by onSaveInstanceState back
        // into the static RequestConfig.
        if (savedInstanceState != null) {
            RequestConfig.payOrderId = savedInstanceState.getString("payOrderId");
        }
        ActivityHelper.getInstance().pushActivity(this);
        // mResource must be set before any setContentView call, because initTitleLayout resolves
        // every title id through it.
        mResource = MResource.init(this);
        processData();
        // A null req means the intent had no "pay_data" bundle. In that case, or when checkArgs
        // fails, the method reports "9001" through EBaoPayApi and returns, so request is never
        // created.
        if (req == null || !req.checkArgs()) {
            EBaoPayApi.getApi().finishPay("9001", "非法参数", "");
            return;
        }
        RequestConfig.ePublic = req.ybgy;
        request = RequestFactory.getRequest(req.appId, req.shsy, req.systemId);
        // Only the pay request gets this activity as its listener; requestSSCard is built from the
        // same appId, shsy and systemId without one.
        request.addListener(this);
        requestSSCard = RequestFactory.getSSCardRequest(req.appId, req.shsy, req.systemId);
    }

    protected void processData() {
        // When the bundle is absent, req and payway keep their previous values, which are null on
        // the first run.
        bundle = getIntent().getBundleExtra("pay_data");
        if (bundle != null) {
            req = new PayReq(bundle);
            payway = req.payway;
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        // Both overloads re-run initTitleLayout, so the title widgets always refer to the layout
        // that was set last.
        super.setContentView(layoutResID);
        initTitleLayout();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTitleLayout();
    }

    private void initTitleLayout() {
        imgBtnLeft = (ImageButton) findViewById(mResource.id("pay_imgBtn_left"));
        imgBtnRight = (ImageButton) findViewById(mResource.id("pay_imgBtn_right"));
        btnLeft=(TextView)findViewById(mResource.id("pay_btn_left"));
        // Only the left image button gets a handler, and it acts like the system back key.
        if (imgBtnLeft != null)
            imgBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        tvTitle = (TextView) findViewById(mResource.id("pay_tv_title"));
        tvBtnRight = (TextView) findViewById(mResource.id("pay_tvBtn_right"));

    }

    /**
     * Precondition: a layout containing pay_tv_title must already be set, because tvTitle is used
     * without a null check.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void onResumeCallBack() {
    }

    public void onSuccess(String requestTag, String code, Object obj, String... params) {

    }

    public void onError(String requestTag, String code, Object obj, String... params) {
    }

    @Override
    protected void onResume() {
        CallBackManager.getInstance().addListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        CallBackManager.getInstance().removeListener(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHelper.getInstance().popActivity(this);
    }

    @Override
    public final void onFinishCallBack(String requestTag, String code, Object obj, String... params) {
        onRequstFinish(requestTag, code, obj, params);
        if ("0".equals(code)) {
            onSuccess(requestTag, code, obj, params);
        } else {
            ResponseHandle.handleCode(this, requestTag, code, obj, params);
            onError(requestTag, code, obj, params);
        }
    }

    /**
     * The default only hides the dialog shown by onStartCallBack; an override that skips super
     * leaves the dialog on screen.
     */
    protected void onRequstFinish(String requestTag, String code, Object obj, String... params) {
        DialogUtils.dismissProgressDialog();
    }

    @Override
    public void onStartCallBack(String requestTag, String... params) {
        DialogUtils.showProgressDialog(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("payOrderId", RequestConfig.payOrderId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            RequestConfig.payOrderId = savedInstanceState.getString("payOrderId");
        }
    }

}
