/*
 * Hosts a WebView that either jumps straight to an external page keyed by the user's ID number and
 * user code, or first shows a bundled asset page with a button that triggers the same jump. A
 * face-liveness path starts LiveDetectActivity for a result and Base64-encodes the returned
 * picture. It then sends that picture, with the user's name and ID number, through CommonUser,
 * with this activity registered as listener. onCallBack decides by tag whether to jump to the
 * external page or offer the four-element verification screen. A single lazily created progress
 * dialog is shared by page loads and the verification request.
 */
package com.valrevan.ebao.ui.lifeServer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.valrevan.base.callback.SingleCallBackManager;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserParamsHelper;
import cn.valrevan.base.user.obj.CommonUser;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseDialogUtils;
import android.util.Base64;
import com.valrevan.ebao.view.CustomProgressDialog;
import com.valrevan.kf.R;
import com.jl.ui.support.ActivityHelper;
import com.livedetect.LiveDetectActivity;

import java.io.UnsupportedEncodingException;

public class TaiKangActivity extends BaseActivity {
    public String mCurUrl = "";
    /**
     * 进度条
     */
    private CustomProgressDialog mProgressDialog;
    /**
     * Request code passed to startActivityForResult when starting liveness detection.
     */
    private final int START_LIVEDETECT = 0;

    /**
     * userInfo, button and iw_eb_webview are set in onCreate and reused by onCallBack, so they
     * must be assigned before any verification reply arrives.
     */
    private UserInfo userInfo;
    private Button button;
    private WebView iw_eb_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_kang);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("太安康·恶性肿瘤医疗保险");
        userInfo = UserDateManager.getInstance().getUserInfo();
        button = (Button) findViewById(R.id.btn_taikang);
        iw_eb_webview = (WebView) findViewById(R.id.iw_eb_webview);
        WebSettings webSettings = iw_eb_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Any non-null jumpFlag, whatever its value, takes the direct path. That path sets no
        // WebViewClient, so no progress dialog appears and no JavaScript interface is added.
        if(getIntent().getStringExtra("jumpFlag") != null){
            jumpToTaiKangUrl(userInfo,iw_eb_webview,button);
        }else {
            mCurUrl = "file:///android_asset/taikang.html";
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpToTaiKangUrl(userInfo,iw_eb_webview,button);
                }
            });
            iw_eb_webview.loadUrl(mCurUrl);
            iw_eb_webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    showProgressDialog();

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismissProgressDialog();
                    // Registered again after every finished page. A page script calling showToast
                    // closes this activity through finishApp.
                    iw_eb_webview.addJavascriptInterface(new JavaScriptInterface(), "");
                }
            });
        }
    }

    /**
     * Joins the ID number and user code with a comma, takes the UTF-8 bytes and Base64-encodes
     * them with flag 2 (NO_WRAP) as serialno. For example, "A1,B2" becomes "QTEsQjI=". The trigger
     * button is then hidden.
     */
    private void jumpToTaiKangUrl(UserInfo userInfo,WebView iw_eb_webview,Button button){
        String stringBuilder = userInfo.getId_cert_no() + ","+userInfo.getUserCode();
        // Starts as a zero-length array so bytes is still defined if getBytes throws.
        byte[] bytes = new byte[0];
        try {
            bytes = stringBuilder.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        iw_eb_webview.loadUrl("https://synxm.cpic.com.cn/tax-delay-web/app/bbe/index.html?token=YOUR_TOKEN&systemSource=YOUR_SYSTEM_SOURCE&serialno=" +
                Base64.encodeToString(bytes, 2));
        button.setVisibility(View.GONE);
    }
    @Override
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(mContext);
            mProgressDialog.setMessage("请稍候...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            try {
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private class JavaScriptInterface{
        @JavascriptInterface
        public void showToast() {
            finishApp();
        }
    }

    private void finishApp() {
        ActivityHelper.getInstance().popActivity(this);
    }

    /*******
     * 开启活体检测
     *****************/
    private void goGuoMinSdk() {
        Intent intent = new Intent(this, LiveDetectActivity.class);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isRandomable", true);// 是否随机匹配动作
        bundle.putString("selectActionsNum", "1");
        bundle.putString("actions", "1"); // 动作组合
        bundle.putString("singleActionDectTime", "8");
        bundle.putBoolean("isWaterable", false);// 是否开启水印
        bundle.putBoolean("openSound", true);// 是否开启声音
        intent.putExtra("comprehensive_set", bundle);

        this.startActivityForResult(intent, START_LIVEDETECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent returns at once. A result that is not RESULT_OK, or a missing
        // "result" bundle, also leaves the screen unchanged.
        if(null == data){return;}
        if (resultCode == RESULT_OK) {
            Bundle result = data.getBundleExtra("result");
            if (null != result) {
                // A failed check and a passed check with no picture both lead to the same retry
                // dialog.
                if (result.getBoolean("check_pass")) {// check_pass 为检测结果，true 为成功
                    byte[] bestPic = result.getByteArray("pic_result");
                    if (bestPic != null && bestPic.length > 0) {
                        // NO_WRAP keeps the encoded image on one line for the request parameters.
                        String face_baseSix4String = android.util.Base64.encodeToString(bestPic, android.util.Base64.NO_WRAP);
                        realAuthByLiveFace(face_baseSix4String);
                    } else {
                        showHuiYueBackErrorDialog();
                    }
                } else {
                    showHuiYueBackErrorDialog();
                }
            }
        }
    }

    /**
     * 发送中间层接口
     * @param face_baseSix4String
     */
    private void realAuthByLiveFace(String face_baseSix4String){
        // Shown here and dismissed in onCallBack when the reply tagged "getTaipingyang" arrives.
        showProgressDialog();
        // This activity is added as listener on the manager handed to CommonUser; replies are then
        // handled in onCallBack by tag.
        SingleCallBackManager singleCallBackManager = new SingleCallBackManager();
        singleCallBackManager.addListener(this);
        CommonUser commonUser = new CommonUser();
        commonUser.setCallBack(singleCallBackManager);
        UserInfo userInfoInner = UserDateManager.getInstance().getUserInfo();
        String realName = userInfoInner.getReal_name();
       String idCertNo =  userInfoInner.getId_cert_no();
        commonUser.getRealAuthByFace(UserParamsHelper.getRealAuthByLiveFaceParams(realName,idCertNo,face_baseSix4String));
    }
    private void showHuiYueBackErrorDialog(){
        // The left "取消" button finishes the activity. The right "继续识别" button restarts liveness
        // detection, so the user can retry repeatedly.
        ResponseDialogUtils.show4TextDialog("提示", "人脸图像采集失败，请重新扫描识别", "取消", "继续识别",
                mContext, new ResponseDialogUtils.OnClickDoubleTextListener() {
                    @Override
                    public void clickLeftText() {
                        finish();
                    }

                    @Override
                    public void clickRightText() {
                        goGuoMinSdk();
                    }
                });
    }

    private void showBankDialog(){
        // Button order is the reverse of the retry dialog. The left "继续识别" button opens
        // TaiPingYangBankActivity, and the right "取消" button finishes.
        ResponseDialogUtils.show4TextDialog("提示", "人脸识别未通过，可通过用户四要素验证",  "继续识别","取消",
                mContext, new ResponseDialogUtils.OnClickDoubleTextListener() {
                    @Override
                    public void clickLeftText() {
                        startActivity(new Intent(TaiKangActivity.this,TaiPingYangBankActivity.class));
                    }

                    @Override
                    public void clickRightText() {
                        finish();
                    }
                });
    }

    @Override
    public void onCallBack(String mTag, final int status, BaseEntity model, String... msg) {
        // For "getTaipingyang", status 0 shows a success tip whose button jumps to the external
        // page, and any other status offers the four-element verification dialog.
        // "renlianshibiekaiguan" jumps directly. Other tags are ignored.
        if(mTag.equals("getTaipingyang")){
            dismissProgressDialog();
            if (status == 0) {
                ResponseDialogUtils.showTitleAndTextTip("认证成功", "恭喜您已认证成功", "知道了", mContext,
                        new ResponseDialogUtils.OnClickIKnowListener() {
                            @Override
                            public void clickIKnow() {
                                jumpToTaiKangUrl(userInfo,iw_eb_webview,button);
                            }
                        }, Gravity.CENTER);
            } else {
                showBankDialog();
            }
        }else if(mTag.equals("renlianshibiekaiguan")){
            jumpToTaiKangUrl(userInfo,iw_eb_webview,button);
        }
    }
}
