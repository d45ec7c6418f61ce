/*
 * Collects a work-injury filing form with scene photos and identity photos, keeps an unsent form
 * as a JSON draft, and submits the form once the images are uploaded. After the first layout pass,
 * the photo strip's width sets the slot size and the draft is restored. Each photo slot is an
 * ImageView whose generated id keys a map to its local file path. Tapping a slot opens a popup to
 * take, pick or delete a picture; camera and gallery results are cropped, compressed and stored
 * under the tapped slot. On commit the form is validated and each mapped file that exists is
 * queued with UpLoadManager; MyHandler collects the returned file ids until all have arrived, then
 * the form and ids go to SIAManager, and the draft is written on destroy unless the server
 * reported success.
 */
package com.valrevan.ebao.ui.expcheck;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.valrevan.base.sia.SIAManager;
import cn.valrevan.base.sia.SIAParamsHelper;

import com.valrevan.app.vo.assistant.InjuryRecordDetail;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.timepicker.DateAndTimePicker;
import com.valrevan.ebao.ui.support.ImageUitls;
import com.valrevan.ebao.ui.support.SharedHelper;
import com.valrevan.ebao.util.permisson.CropImageUtils;
import com.valrevan.ebao.view.RoundListDialog;
import com.valrevan.kf.R;
import com.valrevan.kf.async.upload.UpLoadManager;
import com.valrevan.kf.async.upload.UploadImgConfig;
import com.jl.request.RequestParams;
import com.jl.util.DateUtils;
import com.jl.util.JsonUtil;
import com.jl.util.UIUtils;
import com.jl.util.UploadUtil;
import com.jl.util.ValidateUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives SIAManager replies through onCallBack, because submitBackups registers the
 * activity as a listener.
 */
public class WorkHurtBackupsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Horizontal strip of scene-photo slots. Child order decides the margins, and each child's id
     * becomes a key into mLiveMap once the slot holds a picture.
     */
    private LinearLayout mPicturs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView so the layout listener that sizes the slots already has the margin;
        // the field's zero initializer has already run by this point.
        everyMargin = (int) getResources().getDimension(R.dimen.work_backups_pic_margin);

        setContentView(R.layout.activity_jobhurt_backups);
        // initView registers the layout listener that later calls showSaveInfo, which writes into
        // the text fields; those fields are looked up right after, before the first layout pass
        // reaches the listener.
        initView();
        initFindViewById();
    }

    /**
     * Row of identity-photo slots; its children's ids key mIdentityMap.
     */
    private LinearLayout mIdentify;

    //用户信息
    private EditText mUnit, mName, mPlace, mHospital, mHurtPass, mHandle, mConPhone;
    /**
     * mTime holds the accident time as text, and that text is what gets validated and saved;
     * mHurtBody shows only the label of the chosen position, whose number lives in injurPostion.
     */
    private TextView mTime, mHurtBody;

    private void initFindViewById() {
        mUnit = ((EditText) findViewById(R.id.backups_unit));
        mName = ((EditText) findViewById(R.id.backups_hurt_name));
        mPlace = ((EditText) findViewById(R.id.backups_place));
        mHospital = ((EditText) findViewById(R.id.backups_hospital));
        mHurtPass = ((EditText) findViewById(R.id.backups_hurt_pass));
        mHandle = ((EditText) findViewById(R.id.backups_handler));
        mConPhone = ((EditText) findViewById(R.id.backups_connect_phnum));

        mTime = ((TextView) findViewById(R.id.happen_time));
        mHurtBody = ((TextView) findViewById(R.id.injury_position));
        // Both text views act as pickers rather than inputs, so their taps are routed to onClick.
        mHurtBody.setOnClickListener(this);
        mTime.setOnClickListener(this);
    }

    /**
     * Restores the form from the stored JSON draft, or on a first visit prefills the current time.
     * Either way it ends in addListener, so every slot view gets an id and a click handler. It
     * runs from the layout listener because the rebuilt slots need everyWidth.
     */
    private void showSaveInfo() {
        String saveStr = SharedHelper.getBackupsInfo(mContext);

        if (!TextUtils.isEmpty(saveStr)) {
            InjuryRecordDetail detail = JsonUtil.jsonToBean(saveStr, InjuryRecordDetail.class);
            mUnit.setText(detail.getEnt_name());
            mName.setText(detail.getInj_name());
            mPlace.setText(detail.getInj_addr());
            mHospital.setText(detail.getHosp_name());
            mHurtPass.setText(detail.getInj_process());
            mHandle.setText(detail.getHandler());
            mConPhone.setText(detail.getPhone());

            mTime.setText(detail.getInj_time());

            // The position is kept as its number so inputPattern and submitBackups can use it;
            // BackUpsDic turns the number back into the label.
            injurPostion = detail.getInj_posi_id();
            mHurtBody.setText(BackUpsDic.getInjurPos(injurPostion));
            // Only a non-empty saved list replaces a row's existing slots; otherwise the row keeps
            // its current children.
            if (detail.getSpot_image_ids() != null && detail.getSpot_image_ids().length > 0) {
                mPicturs.removeAllViews();
                mPicturs.invalidate();
                // Kept so addListener can pair each saved path with the slot at the same index.
                saveLive = detail.getSpot_image_ids();
                addSaveView(mPicturs, saveLive, 0);
            }

            if (detail.getP_id_image_ids() != null && detail.getP_id_image_ids().length > 0) {
                mIdentify.removeAllViews();
                mIdentify.invalidate();
                saveIden = detail.getP_id_image_ids();
                addSaveView(mIdentify, saveIden, 1);
            }

            addListener();

        } else {
            // No draft: default the time to now, at minute precision.
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            mTime.setText(dateformat.format(new Date()));
            addListener();
        }
    }

    /**
     * Builds one slot per saved path, then adds one empty placeholder if the row has room: below
     * five slots for the scene strip (type 0), below two for the identity row (type 1). Example:
     * three saved scene paths give three images plus one placeholder, four children in all.
     */
    private void addSaveView(ViewGroup mParent, String[] ids, int type) {
        int e = ids.length;
        for (int i = 0; i < e; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(everyWidth, everyWidth);
            // The first slot has no left margin so the row starts flush; the others are spaced by
            // everyMargin, which matches the width formula in initView.
            if (i == 0) {
                lp.setMargins(0, 0, 0, 0);
            } else {
                lp.setMargins(everyMargin, 0, 0, 0);
            }

            mParent.addView(imageView, lp);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);


            // Saved values are local file paths, so they are loaded as file URIs.
            imageLoader.displayImage("file://" + ids[i], imageView);

        }

        // The placeholder gets no id or listener here; addListener supplies both.
        if (type == 0 && e < 5) {

            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(everyWidth, everyWidth);
            lp.setMargins(everyMargin, 0, 0, 0);
            mParent.addView(imageView, lp);
            imageView.setImageResource(R.drawable.photo);

        }
        if (type == 1) {
            if (e < 2) {

                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(everyWidth, everyWidth);
                lp.setMargins(everyMargin, 0, 0, 0);
                mParent.addView(imageView, lp);
                imageView.setImageResource(R.drawable.photo);

            }


        }

    }

    /**
     * Snapshots the form into an InjuryRecordDetail and stores it as JSON for showSaveInfo to
     * restore. Image paths come from the maps' values, so their order follows HashMap iteration,
     * and empty placeholders are not stored.
     */
    private void saveWorkInj() {
        InjuryRecordDetail detail = new InjuryRecordDetail();

        detail.setEnt_name(mUnit.getText().toString().trim());
        detail.setInj_name(mName.getText().toString().trim());
        detail.setInj_addr(mPlace.getText().toString().trim());
        detail.setHosp_name(mHospital.getText().toString().trim());
        detail.setInj_process(mHurtPass.getText().toString().trim());
        detail.setHandler(mHandle.getText().toString().trim());
        detail.setPhone(mConPhone.getText().toString().trim());

        detail.setInj_time(mTime.getText().toString().trim());
        // An empty string here means no position was picked.
        detail.setInj_posi_id(injurPostion);

        String[] live = new String[mLiveMap.size()];
        int k = 0;
        for (String live1 : mLiveMap.values()) {
            live[k++] = live1;
        }
        detail.setSpot_image_ids(live);

        String[] idenidty = new String[mIdentityMap.size()];
        int t = 0;
        for (String identi : mIdentityMap.values()) {
            idenidty[t++] = identi;
        }
        detail.setP_id_image_ids(idenidty);


        String saveStr = JsonUtil.objectToJson(detail);


        SharedHelper.saveBackupstInfo(mContext, saveStr);

    }

    /**
     * Gives every child of both rows a fresh id, a click handler for its row type, and sized
     * layout params. For a restored draft, the child at index i is mapped to the saved path at
     * index i, so a trailing placeholder stays unmapped. It must run after the views exist and
     * after everyWidth is known.
     */
    private void addListener() {
        int liveCount = mPicturs.getChildCount();
        int identCount = mIdentify.getChildCount();
        for (int i = 0; i < liveCount; i++) {
            ImageView imageView = (ImageView) mPicturs.getChildAt(i);
            //==注意不能设置为1的
            imageView.setId(imgID++);

            if (saveLive != null && saveLive.length > 0 && i < saveLive.length) {

                // Keys are view ids; this is how cropPictureFinish and deleteUploadImg later find
                // a slot's entry.
                mLiveMap.put(imageView.getId(), saveLive[i]);
            }

            imageView.setOnClickListener(new MyPictureUploadClick(0));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(everyWidth, everyWidth);


            if (i == 0) {
                lp.setMargins(0, 0, 0, 0);
            } else {
                lp.setMargins(everyMargin, 0, 0, 0);
            }
            imageView.setLayoutParams(lp);
        }
        for (int i = 0; i < identCount; i++) {
            ImageView imageView = (ImageView) mIdentify.getChildAt(i);
            imageView.setId(imgID++);
            if (saveIden != null && saveIden.length > 0 && i < saveIden.length) {
                mIdentityMap.put(imageView.getId(), saveIden[i]);
            }
            imageView.setOnClickListener(new MyPictureUploadClick(1));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(everyWidth, everyWidth);

            if (i == 0) {
                lp.setMargins(0, 0, 0, 0);
            } else {
                lp.setMargins(everyMargin, 0, 0, 0);
            }

            imageView.setLayoutParams(lp);
        }
    }

    /**
     * Static, so ids keep increasing across instances of the activity in the same process, and
     * each new slot gets a value not handed out before.
     */
    private static int imgID = 10000;
    /**
     * everyWidth is 0 until the first layout pass; everyMargin comes from a dimension resource in
     * onCreate.
     */
    private int everyWidth, everyMargin = 0;
    /**
     * Paths from a restored draft, read only by addListener.
     */
    private String[] saveLive, saveIden;

    /**
     * Besides finding views, defers draft restoration to the first layout of the scene strip,
     * because the slot size depends on the strip's measured width.
     */
    private void initView() {
        mContext = this;
        tvTitle.setText("快速工伤备案");
        //拍照进行返回的文件对象
        photo_camaer = new File(Environment.getExternalStorageDirectory(), "photo_camaer.jpg");

        mPicturs = (LinearLayout) findViewById(R.id.backups_pictures);
        mIdentify = (LinearLayout) findViewById(R.id.backups_identify);
        findViewById(R.id.commit).setOnClickListener(this);

        mPicturs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the slot size is computed, and the draft restored, only on
                // the first layout and not on every relayout.
                mPicturs.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int total = mPicturs.getWidth();
                // Five slots with four gaps between them: for a 1000 px strip and a 20 px margin,
                // (1000 - 80) / 5 gives 184 px squares.
                everyWidth = (total - everyMargin * 4) / 5;

                Log.e("work", "==eveywidth==" + everyWidth);
                showSaveInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // Uploading starts only after every field passes validation; the other two ids
                // open pickers.
                if (inputPattern()) {
                    startUpload();
                }

                break;
            case R.id.injury_position:
                showInjuryPosition();
                break;
            case R.id.happen_time:
                showTimePickDia();
                break;
        }
    }

    /**
     * Maps a slot view id to the local file path of a picked scene photo; its size is the number
     * of filled scene slots.
     */
    private HashMap<Integer, String> mLiveMap = new HashMap<>();
    /**
     * The same mapping for identity photos.
     */
    private HashMap<Integer, String> mIdentityMap = new HashMap<>();

    /**
     * Server file ids returned by uploads in the current run, in arrival order; both lists are
     * cleared at the start of each run.
     */
    private ArrayList<String> mLiveImgId = new ArrayList<>();
    private ArrayList<String> mIdentiImgId = new ArrayList<>();

    private UpLoadManager mUpLoadManager;
    /**
     * Created along with the activity on the main thread, so upload results are handled on the
     * main looper.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Holds the activity only weakly, so queued upload results do not keep a finished activity
     * alive; if the activity has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<WorkHurtBackupsActivity> activityWeakReference;

        public MyHandler(WorkHurtBackupsActivity activity) {
            activityWeakReference = new WeakReference<WorkHurtBackupsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WorkHurtBackupsActivity activity = activityWeakReference.get();
            if (activity != null) {
                // result message of a finished image upload
                if (msg.what == 61456) {
                    UploadImgConfig config = (UploadImgConfig) msg.obj;
                    // type is the imgType passed to upload1, so 0 means scene and 1 means
                    // identity.
                    if (config.type == 0) {
                        activity.mLiveImgId.add(activity.parseResult(config.imgResult));
                    } else if (config.type == 1) {
                        activity.mIdentiImgId.add(activity.parseResult(config.imgResult));
                    }
                    // Checked after every result; only the last expected result triggers
                    // submission.
                    activity.startSubmitBackups();
                }
            }
        }
    }


    /**
     * Number of scene uploads queued in the current run, fixed before any of them start.
     */
    private int liveImagCount;

    /**
     * Pulls file_id from an upload response when its code is 0. optInt yields 0 when code is
     * absent, so a missing code also counts as success. Empty, non-zero or malformed responses
     * give an empty string, which is still added to the id list and so still counts toward
     * completion.
     */
    private String parseResult(String imgResult) {
        String res = "";
        try {
            if (!TextUtils.isEmpty(imgResult)) {
                JSONObject result = new JSONObject(imgResult);
                int code = result.optInt("code");
                if (code == 0) {
                    res = result.optString("file_id");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;

    }


    /**
     * Waits for liveImagCount scene ids and exactly two identity ids. Example: with three scene
     * photos, the fifth result to arrive, whichever type it is, triggers submitBackups.
     */
    private void startSubmitBackups() {
        if (mLiveImgId.size() == liveImagCount && mIdentiImgId.size() == 2) {
            submitBackups();
        }
    }


    /**
     * Starts one upload run: clears ids from any earlier run, drops pending tasks from the shared
     * manager, routes its results to mHandler, and then queues each mapped file.
     */
    private void startUpload() {

        mLiveImgId.clear();
        mIdentiImgId.clear();


        mUpLoadManager = UpLoadManager.getInstance(mContext);

        mUpLoadManager.removeAllUploadTask();
        mUpLoadManager.setUploadHandler(mHandler);


        // Recorded before queuing so startSubmitBackups knows how many scene results to wait for.
        liveImagCount = mLiveMap.size();


        Log.e("uploader=====", "===liveImagCount===" + liveImagCount);

        for (String s : mLiveMap.values()) {
            upload1(s, 0);
        }


        for (String s : mIdentityMap.values()) {
            upload1(s, 1);
        }
    }

    int upLoadTime = 0;

    /**
     * Writes a downsampled copy, from a thumbnail requested at 480 by 800, into UploadUtil.SDPATH
     * under a millisecond-timestamp name, and returns that path. Exceptions are swallowed, so the
     * path comes back even if nothing was written; upload1's existence check then skips the file.
     */
    private String compressPic(String sourcePath) {
        File newFile = new File(UploadUtil.SDPATH, new Date().getTime() + ".jpg");

        try {
            UploadUtil.compressImage(ImageUitls.getImageThumbnail(sourcePath, 480, 800), newFile);

        } catch (Exception e) {

        }


        return newFile.getAbsolutePath();
    }

    /**
     * Queues a file with the shared manager, tagged with its row type so MyHandler can sort the
     * result; a missing file only shows a toast and is not queued.
     */
    private void upload1(String path, int imgType) {

        File file = new File(path);
        if (file.exists()) {
            mUpLoadManager.upload(path, imgType);
        } else {
            Toast.makeText(mContext, "file not exists", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The 1-based position number as a string; empty until the user picks one.
     */
    private String injurPostion = "";

    private RoundListDialog mDialog;

    /**
     * The dialog is created once and reused, and its item listener is set again on each show. The
     * picked index is stored 1-based: choosing the third entry (index 2) stores "3".
     */
    private void showInjuryPosition() {
        String[] positions = getResources().getStringArray(R.array.injury_backups_position);
        if (mDialog == null) {
            mDialog = new RoundListDialog(mContext);
        }

        mDialog.setOnClickDialogItem(new RoundListDialog.OnClickDialogItem() {
            @Override
            public void clickDialogItem(String name, int index) {
                mDialog.dismiss();
                injurPostion = (index + 1) + "";
                mHurtBody.setText(name);
            }
        });

        mDialog.setPhoneList(Arrays.asList(positions));
        mDialog.show();
    }

    private DateAndTimePicker mPicker;

    /**
     * The picker is created lazily and is given mTime as its target view.
     */
    private void showTimePickDia() {
        if (mPicker == null) {
            mPicker = new DateAndTimePicker();
        }

        mPicker.show(this, mTime);
    }

    private PopupWindow popupWindow;


    /**
     * Shows the photo action sheet for the slot just tapped. The popup is inflated once; its
     * full-screen translucent backdrop dismisses it on tap, and the button listeners are rebound
     * on each show. The slot and row type it acts on come from mCurPic and typeImag, which
     * MyPictureUploadClick sets before this call.
     */
    private void uploadPop(View v) {

        if (popupWindow == null) {
            View mPopup = LayoutInflater.from(this).inflate(R.layout.photo_pop, null);
            popupWindow = new PopupWindow(mPopup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        }


        View totalView = popupWindow.getContentView();

        totalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        MyUploadSeclect mySelect = new MyUploadSeclect();
        totalView.findViewById(R.id.cancelBtn).setOnClickListener(mySelect);
        totalView.findViewById(R.id.photoBtn).setOnClickListener(mySelect);
        totalView.findViewById(R.id.selectBtn).setOnClickListener(mySelect);
        totalView.findViewById(R.id.deletebtn).setOnClickListener(mySelect);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Trimmed values cached by inputPattern and sent by submitBackups, so submission uses exactly
     * what was validated.
     */
    private String inputUnit, inputName, inputPlace, inputTime, inputHos, inputHurtpass, inputhandle, inputPhone;

    /**
     * Checks fields in screen order and stops at the first problem with a toast, so the user sees
     * one message at a time. Besides requiring non-empty text, it rejects a time later than now, a
     * phone number isMobile does not accept, fewer than two scene photos and fewer than two
     * identity photos.
     */
    private boolean inputPattern() {
        inputUnit = mUnit.getText().toString().trim();
        if (TextUtils.isEmpty(inputUnit)) {
            UIUtils.showToast(mContext, "请填写发生事故时伤者所属单位的名称");
            return false;
        }
        inputName = mName.getText().toString().trim();
        if (TextUtils.isEmpty(inputName)) {
            UIUtils.showToast(mContext, "请填写身份证上面的姓名");
            return false;
        }
        inputPlace = mPlace.getText().toString().trim();
        if (TextUtils.isEmpty(inputPlace)) {
            UIUtils.showToast(mContext, "请填写事故发生的具体地点");
            return false;
        }

        inputTime = mTime.getText().toString().trim();
        if (TextUtils.isEmpty(inputTime)) {
            UIUtils.showToast(mContext, "请填写伤者发生事故的具体时间");
            return false;
        }

        // parseDateOther turns the field's text into milliseconds so it can be compared with the
        // clock.
        if (DateUtils.parseDateOther(inputTime) > System.currentTimeMillis()) {
            UIUtils.showToast(mContext, "您填写的时间超出当前时间");
            return false;
        }

        inputHos = mHospital.getText().toString().trim();
        if (TextUtils.isEmpty(inputHos)) {
            UIUtils.showToast(mContext, "请填写救治医院");
            return false;
        }

        // The position is checked through injurPostion rather than the label, since the number is
        // what submitBackups sends.
        if (TextUtils.isEmpty(injurPostion)) {
            UIUtils.showToast(mContext, "请选择伤者的受伤部位");
            return false;
        }

        inputHurtpass = mHurtPass.getText().toString().trim();
        if (TextUtils.isEmpty(inputHurtpass)) {
            UIUtils.showToast(mContext, "请描述受伤者的受伤过程");
            return false;
        }

        inputhandle = mHandle.getText().toString().trim();
        if (TextUtils.isEmpty(inputhandle)) {
            UIUtils.showToast(mContext, "请输入填写此表单人员的姓名");
            return false;
        }
        inputPhone = mConPhone.getText().toString().trim();
        if (TextUtils.isEmpty(inputPhone)) {
            UIUtils.showToast(mContext, "请输入填写此表单人员的联系电话");
            return false;
        }
        if (!ValidateUtils.isMobile(inputPhone)) {
            UIUtils.showToast(mContext, "填写此表单人员的联系电格式不对");
            return false;
        }

        if (mLiveMap.size() < 2) {
            UIUtils.showToast(mContext, "请至少上传两张现场照片");
            return false;
        }
        if (mIdentityMap.size() < 2) {
            UIUtils.showToast(mContext, "请上传伤亡者身份证的正反面");
            return false;
        }


        return true;
    }

    /**
     * Reused buffers for the comma-joined id lists, reset at the start of each submission.
     */
    private StringBuilder sb1 = new StringBuilder();
    private StringBuilder sb2 = new StringBuilder();

    /**
     * Joins each id list with commas and no trailing separator, so ids a, b, c become "a,b,c",
     * then sends them with the validated form values. The activity registers itself with
     * SIAManager so the reply reaches onCallBack.
     */
    private void submitBackups() {
        sb1.setLength(0);
        sb2.setLength(0);
        for (int i = 0; i < mLiveImgId.size(); i++) {
            if (i == mLiveImgId.size() - 1) {
                sb1.append(mLiveImgId.get(i));
            } else {
                sb1.append(mLiveImgId.get(i)).append(",");
            }
        }
        for (int i = 0; i < mIdentiImgId.size(); i++) {
            if (i == mIdentiImgId.size() - 1) {
                sb2.append(mIdentiImgId.get(i));
            } else {
                sb2.append(mIdentiImgId.get(i)).append(",");
            }
        }
        Log.e("upload", "sb1=" + sb1.toString());
        Log.e("upload", "sb2=" + sb2.toString());

        RequestParams params = SIAParamsHelper.getAddInjuryBackupsParams(inputUnit, inputName, inputPlace, inputTime, inputHos, injurPostion, inputHurtpass, inputhandle, inputPhone, sb1.toString(), sb2.toString());

        SIAManager siaManager = SIAManager.getInstance();
        siaManager.addListener(this);
        siaManager.addInjuryBackups(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back drops any queued uploads before the usual handling; the key is not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("upload", "onKeyDown");
            if (mUpLoadManager != null) {
                mUpLoadManager.removeAllUploadTask();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private Context mContext;

    /**
     * Set only by a successful addInjuryBackups reply; onDestroy uses it to decide whether the
     * draft is kept or cleared.
     */
    private boolean isBackupsSucc = false;

    @Override
    protected void onDestroy() {
        // Any exit without a successful filing saves the form; after success an empty string is
        // stored, which showSaveInfo treats as no draft.
        if (false == isBackupsSucc) {
            saveWorkInj();
        } else {
            SharedHelper.saveBackupstInfo(mContext, "");
        }
        super.onDestroy();

    }

    /**
     * Each popup button runs its action, if it has one, and then closes the popup.
     */
    private class MyUploadSeclect implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancelBtn:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.photoBtn:
                    takePhoto();
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.selectBtn:
                    selectGalary();
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.deletebtn:
                    deleteUploadImg();
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Only a zero response code for addInjuryBackups ends the screen; other methods and codes are
     * left to the base class.
     */
    @Override
    public void onCallBack(String method, int responceCode, BaseEntity responceObject, String... params) {
        super.onCallBack(method, responceCode, responceObject, params);
        if ("addInjuryBackups".equals(method)) {
            if (responceCode == 0) {
                isBackupsSucc = true;
                UIUtils.showToast(mContext, "备案成功！");
                setResult(BackUpsDic.WORK_INJURY_RESULT_CODE);
                finish();
            }
        }
    }

    /**
     * Row type of the slot last tapped: 0 for scene, 1 for identity, -2 until a slot is tapped.
     */
    private int typeImag = -2;
    /**
     * The slot last tapped; photo results and deletion apply to it.
     */
    private ImageView mCurPic;
    private File photo_camaer;

    public static final int REQUEST_CODE_PERMISSION_CAMERA = 101;
    public static final int PHOTO_REQUEST_GALLERY = 100;

    /**
     * Every activity result is handed to CropImageUtils, which reports taken, picked and cropped
     * images through the listener. Taken and picked images are sent back for cropping, so a slot
     * is filled only once cropping finishes.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CropImageUtils.getInstance().onActivityResult(this, requestCode, resultCode, data, new CropImageUtils.OnResultListener() {
            @Override
            public void takePhotoFinish(String path) {
                //拍照返回鉴定路径，进行裁剪
                CropImageUtils.getInstance().cropPicture(WorkHurtBackupsActivity.this, path);
            }

            @Override
            public void selectPictureFinish(String path) {
                //从相册选取后返回鉴定路径，进行裁剪
                CropImageUtils.getInstance().cropPicture(WorkHurtBackupsActivity.this, path);
            }

            @Override
            public void cropPictureFinish(String path) {
                // The cropped picture, taken or picked, fills the slot tapped.
                Log.e("picker", "裁剪");
                if (path != null && new File(path).exists()) {
                    // The preview is scaled to the slot's current size, while the map gets a
                    // compressed copy, so the cropped file itself is not what gets uploaded.
                    Bitmap bmpLogoNow = ImageUitls.getImageThumbnail(path, mCurPic.getWidth(), mCurPic.getHeight());
                    mCurPic.setImageBitmap(bmpLogoNow);
                    // Any typeImag other than 0 is treated as an identity slot.
                    if (typeImag == 0) {
                        mLiveMap.put(mCurPic.getId(), compressPic(path));
                    } else {
                        mIdentityMap.put(mCurPic.getId(), compressPic(path));
                    }
                    Log.e("=====map.size()====", "mUrlMap" + mLiveMap.size());
                    Log.e("=====map.size()====", "mIdentityMap" + mIdentityMap.size());
                    // Filling a scene slot may call for a new placeholder.
                    addUploadImg();
                }
            }
        });
    }

    /**
     * Keeps the scene strip ending in one empty placeholder while it has fewer than five slots;
     * for identity slots it does nothing. Example: three children with three filled give a
     * difference of 0, so a fourth, empty slot with a new id is appended; three children with two
     * filled differ by 1, so nothing is added; five filled slots add nothing.
     */
    private void addUploadImg() {
        if (typeImag == 0) {
            int childCount = mPicturs.getChildCount();
            //设置第一个的左边距为0
            if (childCount != 0) {
                // After a deletion, the former second slot can become first while still carrying a
                // left margin.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(everyWidth, everyWidth);
                lp.setMargins(0, 0, 0, 0);
                mPicturs.getChildAt(0).setLayoutParams(lp);
                mPicturs.invalidate();
            }

            if (childCount - mLiveMap.size() == 1) {
                return;
            }

            if (childCount < 5) {
                mPicturs.invalidate();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(everyWidth, everyWidth);
                if (childCount == 0) {
                    lp.setMargins(0, 0, 0, 0);
                } else {
                    lp.setMargins(everyMargin, 0, 0, 0);
                }

                ImageView imageView = new ImageView(this);
                imageView.setId(imgID++);
                imageView.setOnClickListener(new MyPictureUploadClick(0));
                imageView.setImageResource(R.drawable.photo);
                mPicturs.addView(imageView, lp);
            }
        }

    }

    /**
     * Scene slots are removed outright, and addUploadImg restores a placeholder if needed; for
     * example, deleting one of five filled slots leaves four filled and appends an empty fifth.
     * Identity slots keep their view and only revert to the placeholder image, so that row keeps
     * its fixed slots.
     */
    private void deleteUploadImg() {

        if (typeImag == 0) {
            mPicturs.removeView(mCurPic);
            mLiveMap.remove(mCurPic.getId());
            mPicturs.invalidate();
            addUploadImg();
        } else {
            mIdentityMap.remove(mCurPic.getId());
            mCurPic.setImageResource(R.drawable.photo);
        }

        Log.e("=====map.size()====", "mLiveMap" + mLiveMap.size());
        Log.e("=====map.size()====", "mIdentityMap" + mIdentityMap.size());
    }

    /**
     * Records which slot and row were tapped before the popup opens, since the camera, gallery and
     * delete actions all act on that shared state later.
     */
    private class MyPictureUploadClick implements View.OnClickListener {

        private int type;

        public MyPictureUploadClick(int type) {
            this.type = type;

        }

        @Override
        public void onClick(View v) {

            mCurPic = (ImageView) v;
            typeImag = type;
            uploadPop(v);

        }
    }

    /**
     * 选择相册
     */
    private void selectGalary() {
        // The picked image comes back through onActivityResult, which hands it to CropImageUtils.
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");//选择所有类型的图片
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // From API 23, camera and storage are runtime permissions, so the camera opens only after
        // checkPermission confirms them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            checkPermission(REQUEST_CODE_PERMISSION_CAMERA);
        } else {
            CropImageUtils.getInstance().takePhoto(this);
        }
    }

    /**
     * Requests permissions for the given code through AndPermission. In the camera case it opens
     * the camera at once when camera and storage are both already granted; otherwise the answer
     * arrives in onRequestPermissionsResult. Below API 23 it does nothing.
     */
    public void checkPermission(int permissinCode) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            switch (permissinCode) {
                case PHOTO_REQUEST_GALLERY:
                    AndPermission.with(this)
                            .requestCode(PHOTO_REQUEST_GALLERY)
                            .permission(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .send();
                    break;
                case REQUEST_CODE_PERMISSION_CAMERA:
                    if (!AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AndPermission.with(this)
                                .requestCode(REQUEST_CODE_PERMISSION_CAMERA)
                                .permission(Manifest.permission.CAMERA,
                                        Manifest.permission
                                                .WRITE_EXTERNAL_STORAGE)
                                .send();
                    } else {
                        CropImageUtils.getInstance().takePhoto(this);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The gallery code goes to the base class. The camera code opens the camera once all
        // permissions are granted, and if any was denied permanently it offers the settings
        // dialog, whose cancel button does nothing extra.
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                //请求权限回调
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case REQUEST_CODE_PERMISSION_CAMERA:
                dispatchPermissionResult(requestCode, permissions,
                        grantResults, new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode,
                                                  List<String> grantPermissions) {
                                CropImageUtils.getInstance().takePhoto(WorkHurtBackupsActivity.this);
                            }

                            @Override
                            public void onFailed(int requestCode,
                                                 List<String> deniedPermissions) {
                                if (AndPermission.hasAlwaysDeniedPermission(
                                        WorkHurtBackupsActivity.this, deniedPermissions)) {
                                    AndPermission
                                            .defaultSettingDialog
                                                    (WorkHurtBackupsActivity.this,
                                                            REQUEST_CODE_PERMISSION_CAMERA)
                                            .setTitle(getString(R
                                                    .string.permission_request_error))
                                            .setMessage(getString(R
                                                    .string.permission_avatar))
                                            .setNegativeButton(getString(R.string
                                                    .cancel_value), new DialogInterface
                                                    .OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface
                                                                            dialog, int
                                                                            which) {
                                                }
                                            })
                                            .show();
                                }
                            }
                        });
                break;

            default:
                break;
        }


    }

    /**
     * The permission result as AndPermission 1.0 handed it on: onSucceed when every permission
     * was granted, otherwise onFailed with the denied ones.
     */
    private static void dispatchPermissionResult(int requestCode, String[] permissions,
                                                 int[] grantResults, PermissionListener listener) {
        List<String> denied = new ArrayList<String>();
        // Only indices present in both arrays are checked. Example: CAMERA and storage with
        // results granted and denied lead to onFailed with just storage; an empty request counts
        // as success.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, Arrays.asList(permissions));
        } else {
            listener.onFailed(requestCode, denied);
        }
    }
}
