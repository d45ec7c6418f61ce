/*
 * Runs a face-photo check for a pay order. The camera preview takes one picture, and the screen
 * switches between a capture state and a review state. On confirm, a worker thread rotates,
 * shrinks and encodes the picture as a string. The handler brings that string back to the main
 * thread, which uploads it with the current account id and the pay order id taken from the intent.
 * The request callbacks then either close the screen with RESULT_OK or show a dialog whose code
 * picks the next step: retake, give up the order, or return to the order screen.
 */
package com.ralvafen.paysdk.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.bean.BaseEntity;
import com.ralvafen.paysdk.bean.LoginEntity;
import com.ralvafen.paysdk.camera.view.CameraContainer;
import com.ralvafen.paysdk.camera.view.CameraUtil;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.request.RequestConfig;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.IntentHelper;
import com.ralvafen.paysdk.support.TimeoutConfig;
import com.ralvafen.paysdk.utils.DialogUtils;
import com.ralvafen.paysdk.utils.ImageFactory;
import com.ralvafen.paysdk.utils.ImageUtils;
import com.ralvafen.paysdk.view.VerifyDialog;

/**
 * 人脸验证
 */
public class FaceVerifyActivity extends SDKBaseActivity implements View.OnClickListener {
    private CameraContainer mContainer;
    private View changeImg;
    private ImageView takeImg;
    private View resetImg, verifyImg;
    /**
     * Set while a takePicture call is pending so repeated shutter taps cannot start a second
     * capture; takeOrComplete clears it.
     */
    private boolean isPhotoing;
    /**
     * Last decoded photo, replaced on each capture and recycled in onDestroy.
     */
    private Bitmap bitmap;
    /**
     * Order id from the launching intent, sent with the upload; the dialog actions use
     * RequestConfig.payOrderId instead.
     */
    private String payOrderId;
    private static final String CAMERA_FACING = "CAMERA_FACING";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and fixes the orientation to portrait while the camera preview runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(mResource.layout("activity_face_verify"));

        setTitle("人脸识别");
        if (savedInstanceState != null) {
            int cameraID = savedInstanceState.getInt(CAMERA_FACING, Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            payOrderId = extras.getString("payOrderId");
        }

        mContainer = (CameraContainer) findViewById(mResource.id("camera"));
        changeImg = findViewById(mResource.id("changeImg"));
        takeImg = (ImageView) findViewById(mResource.id("takeImg"));
        resetImg = findViewById(mResource.id("resetImg"));
        verifyImg = findViewById(mResource.id("verifyImg"));

        resetImg.setOnClickListener(this);
        verifyImg.setOnClickListener(this);
        changeImg.setOnClickListener(this);
        takeImg.setOnClickListener(this);
        // Starts in capture mode with the preview running and the shutter and switch buttons
        // shown.
        takeOrComplete(false);
    }

    /**
     * 拍照或者完成
     *
     * @param isP true 表示已拍好照片
     */
    private void takeOrComplete(boolean isP) {
        // Cleared in both modes so the shutter accepts a new tap after any capture result,
        // including a failed one.
        isPhotoing = false;
        if (isP) {
            // Stops the preview so the taken photo can be reviewed; only confirm and retake are
            // offered.
            mContainer.stopTake();
            changeImg.setVisibility(View.INVISIBLE);
            takeImg.setVisibility(View.INVISIBLE);
            verifyImg.setVisibility(View.VISIBLE);
            resetImg.setVisibility(View.VISIBLE);
        } else {
            mContainer.startTake();
            changeImg.setVisibility(View.VISIBLE);
            takeImg.setVisibility(View.VISIBLE);
            verifyImg.setVisibility(View.INVISIBLE);
            resetImg.setVisibility(View.INVISIBLE);
        }
        // Re-enables the shutter that onClick disabled before calling takePicture.
        takeImg.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == mResource.id("takeImg")) {
            // The flag and the disabled button stay set until mPictureCallback calls
            // takeOrComplete.
            if (!isPhotoing) {
                takeImg.setEnabled(false);
                isPhotoing = true;
                // The picture arrives later in mPictureCallback; the second argument is passed as
                // null.
                mContainer.takePicture(mPictureCallback, null);
            }
        } else if (id == mResource.id("changeImg")) {
            mContainer.switchCamera();
        } else if (id == mResource.id("verifyImg")) {
            EBaoPayApi.getApi().onEvent(this, "Pay_YB_1_001_02");
            // If no photo was decoded, falls back to capture mode instead of processing.
            if (bitmap != null) {
                processImg(bitmap);
            } else {
                takeOrComplete(false);
            }
        } else if (id == mResource.id("resetImg")) {
            takeOrComplete(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Records the event after the default handling has already started finishing the activity.
        EBaoPayApi.getApi().onEvent(this, "Pay_YB_1_001_01");
    }

    /**
     * Decodes the raw picture bytes into bitmap and switches to review mode; on null data it
     * returns to capture mode so the user can shoot again.
     */
    Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (data != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                takeOrComplete(true);
            } else {
                takeOrComplete(false);
            }
        }
    };

    /**
     * Main-thread receiver for processImg: what 0 carries the encoded photo string to upload, and
     * what 1 means processing threw, so it shows a retry dialog with code 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                uploadImg((String) msg.obj);
            } else if (msg.what == 1) {
                DialogUtils.dismissProgressDialog();
                showTipDialog("1", "验证失败", "继续识别", "取消验证", "人脸识别验证失败，你可以继续扫描识别");
            }
        }
    };

    /**
     * 图片处理：旋转并压缩后转为字符串
     */
    private void processImg(final Bitmap bitmap) {
        // The progress dialog opens before the background work; the failure message path in the
        // handler dismisses it.
        DialogUtils.showProgressDialog(FaceVerifyActivity.this, "验证中，请稍候…");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Rotation uses the camera id current at processing time; the switch button is
                    // hidden in review mode, so this id belongs to the camera that took the shot.
                    Bitmap bm = CameraUtil.getInstance()
                            .setTakePicktrueOrientation(mContainer.getCurCameraId(), bitmap);
                    // The image is shrunk through ImageFactory.ratio with 200 and 200 before
                    // encoding.
                    bm = ImageFactory.ratio(bm, 200, 200);// 压缩
                    String faceImg = ImageUtils.convertIconToString(bm);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = faceImg;
                    // Drops any upload message still queued, so two quick confirms cannot both
                    // upload from the queue.
                    handler.removeMessages(0);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while rotating, shrinking or encoding becomes message 1 on the
                    // main thread.
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * 上传图片到服务器
     */
    private void uploadImg(String faceImg) {
        // Returns without uploading when TimeoutConfig reports a timeout.
        if (TimeoutConfig.isTimeOut(this)) {
            return;
        }
        LoginEntity entity = EbaoInfoUtils.getSdkInfo().getUserInfo();
        String userId = entity.getAccountId();
        // Without an account id, no request is made.
        if (!TextUtils.isEmpty(userId)) {
            // Registers this activity so onSuccess and onError receive the faceRecognition result.
            request.addListener(this);
            request.uploadFaceImg(userId, faceImg, payOrderId);
        }
    }

    @Override
    public void onSuccess(String type, String returnCode, Object o, String... values) {
        // Only the faceRecognition request is handled; success reports RESULT_OK to the caller and
        // closes the screen.
        if ("faceRecognition".equals(type)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onError(String type, String returnCode, Object o, String... values) {
        if ("faceRecognition".equals(type)) {
            BaseEntity entity = (BaseEntity) o;
            // Return code 11013 offers giving up or paying out of pocket (dialog code 2). 11014
            // offers a retry with the server's message. Any other code offers a retry with a fixed
            // message.
            if ("11013".equals(returnCode)) {
                showTipDialog("2", "验证失败", "放弃支付", "自费支付", entity.getResultDesc());
            } else if ("11014".equals(returnCode)) {
                showTipDialog("1", "验证失败", "继续识别", "取消验证", entity.getResultDesc());
            } else {
                showTipDialog("1", "验证失败", "继续识别", "取消验证", "人脸识别验证失败，你可以继续扫描识别");
            }
        }
    }

    @Override
    public void onStartCallBack(String type, String... values) {
        if ("faceRecognition".equals(type)) {
        }
    }

    /**
     * Shows a VerifyDialog whose code picks what the buttons do. For code 1, confirm returns to
     * capture mode. For code 2, confirm gives up the pay order and reports finishPay with -1,
     * while cancel reopens IActivity with action resetorder. For code 3, confirm closes. Cancel
     * always closes this screen.
     */
    private void showTipDialog(final String code, String title, String okStr, String cancelStr, String content) {
        final VerifyDialog confirmDialog = new VerifyDialog(this, title, okStr, cancelStr, content);
        // Back press and outside touches are disabled, so only the two buttons can close the
        // dialog.
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();

        confirmDialog.setClicklistener(new VerifyDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                if ("1".equals(code)) {
                    takeOrComplete(false);
                } else if ("2".equals(code)) {
                    quitPayOrder();
                    EBaoPayApi.getApi().finishPay("-1", "支付返回", RequestConfig.payOrderId);
                } else if ("3".equals(code)) {
                    finish();
                }
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
                if ("2".equals(code)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "resetorder");
                    bundle.putString("orderId", RequestConfig.payOrderId);
                    // If IActivity is already in the task, CLEAR_TOP with SINGLE_TOP removes the
                    // activities above it and delivers the bundle to that existing instance.
                    IntentHelper.startActivity(FaceVerifyActivity.this, IActivity.class, req,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, bundle);
                }
                finish();
            }
        });
    }

    /**
     * 核销放弃支付
     */
    private void quitPayOrder() {
        // Sends the give-up request for RequestConfig.payOrderId with the current account id.
        LoginEntity infoEntity = EbaoInfoUtils.getSdkInfo().getUserInfo();
        request.quitPayOrder(infoEntity.getAccountId(), RequestConfig.payOrderId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the last photo's pixel memory when the screen is destroyed.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

}
