/*
 * Gets a photo from the camera or the document picker, compresses it, turns it into a string and
 * appends it as a tagged block to the request passed in from the previous screen before starting
 * PostStyleActivity. onCreate reads the "request" and "userInfo" extras and makes sure the
 * compress folder exists. Tapping the image opens a popup whose camera and album options both use
 * request code 5. onActivityResult works out a file path, previews it with Glide and runs Luban
 * into the compress folder, whose callbacks set or clear getImageStr. Next refuses to continue
 * while getImageStr is empty, and saves userInfo with SpUtil before starting the next screen.
 */
package com.valrevan.ebao.sicard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.flexibleemployment.FileUtils;
import com.valrevan.ebao.ui.flexibleemployment.Image2Base64;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.kf.R;
import com.idcardcamera.camera.IDCardCamera;
import com.luban.Luban;
import com.luban.OnCompressListener;

import hc.mhis.paic.com.essclibrary.utils.SpUtil;

import java.io.File;

public class UpLoadImgActivity extends BaseActivity implements View.OnClickListener{

    private ImageView ivImage;
    PopupWindow popupWindow;
    private final String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Target folder for the compressed copies, built from the external storage root when the
     * activity is constructed.
     */
    private final File file = new File(absolutePath + "/compress");
    /**
     * Empty until a compression succeeds, and the Next check depends on that; while a compression
     * is running it still holds the previous result.
     */
    private String getImageStr = "";
    private String userInfo;
    private String requestParam;
    private TextView tvUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load_img);
        tvTitle.setText("社保卡申请");
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            requestParam = intent.getStringExtra("request");
            userInfo = intent.getStringExtra("userInfo");
            tvUserInfo.setText(userInfo);
        }
        // Created once if missing, so Luban has a folder to write into.
        if (!file.exists()) {
            file.mkdir();
        }
    }

    private void initView() {
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvUserInfo = (TextView) findViewById(R.id.tv_user_info);
        Button btnNext = (Button) findViewById(R.id.btn_next);
        ivImage.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.iv_image:
                showPopForImg();
                break;
            case R.id.btn_next:
                if (TextUtils.isEmpty(getImageStr)) {
                    ToastUtils.show(this,"请先选择图片");
                    return;
                } else {
                    // Builds the photo tag and two fixed source tags, which are added after the
                    // received request text.
                    String img = "<相片*>"+ getImageStr +"</相片*>";
                    img += "<数据来源*>01</数据来源*>";
                    img += "<数据来源类型*>02</数据来源类型*>";
                    // The photo block goes only into what is passed on, so tapping Next again
                    // after coming back sends one block.
                    SpUtil.put(this, "userInfo", userInfo);
                    startActivity(new Intent(this, PostStyleActivity.class).putExtra("request", requestParam + img));
                }
                break;
        }
    }
    private void showPopForImg() {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.select_zhengjian, null);
        TextView tvPai = (TextView) inflate.findViewById(R.id.tv_pai);
        TextView tvSelect = (TextView) inflate.findViewById(R.id.tv_select);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        // Each option dismisses and nulls the popup, so the next tap on the image builds a new
        // one.
        tvCancel.setOnClickListener((View v) -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        tvPai.setOnClickListener((View v) -> {
            // The camera uses the same request code 5 as the album, so onActivityResult handles
            // both in one case.
            IDCardCamera.create(this)
                    .openCamera(5);
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        tvSelect.setOnClickListener((View v) -> {
            openAlbum(5);
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        // A full-screen popup with outside touch off closes only through its own three options.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(ivImage, Gravity.CENTER, 0, 0);
    }

    // 在调用这个方法后才能选中图片
    public void openAlbum(int requestCode) {
        Intent intent;
        intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = "";
        // 17: result code of the ID card camera
        if (resultCode == 17) {
            path = IDCardCamera.getImagePath(data);
        } else if (resultCode == Activity.RESULT_OK) {
            path = FileUtils.getFilePathByUri(this, data.getData());
        }
        // Only request code 5 is handled; an empty path breaks early and leaves the preview and
        // getImageStr as they were.
        switch (requestCode) {
            case 5:
                if (TextUtils.isEmpty(path)) {
                    break;
                }
                Glide.with(this).load(path).into(ivImage);
                if (path != null) {
                    // Luban compresses in the background, and images under the ignoreBy(20)
                    // threshold, in kilobytes, are kept as they are.
                    Luban.with(this)
                            .load(new File(path))
                            .ignoreBy(20)
                            .setTargetDir(file.getAbsolutePath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    System.out.println("成功" + file.getAbsolutePath());
                                    String filePath = file.getAbsolutePath();
                                    // This is the only place the image string is set. On error it
                                    // is cleared.
                                    getImageStr = Image2Base64.GetImageStr(filePath);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    System.out.println("出错");
                                    // Clearing here makes Next refuse even if an earlier image had
                                    // succeeded, although the preview already shows the new image.
                                    getImageStr = "";
                                    ToastUtils.show(UpLoadImgActivity.this, "图片处理失败，请重新选择");
                                }
                            }).launch();
                }
                break;
        }
    }
}
