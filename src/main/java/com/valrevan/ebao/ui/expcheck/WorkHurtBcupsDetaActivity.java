/*
 * Shows one filing record in full: its text fields, its state, and two rows of tappable image
 * thumbnails. onCreate reads the record id and state from the launching intent. The detail request
 * is deferred until the first layout of the live-image row, because the thumbnail width is derived
 * from that row's width. onCallBack fills the fields and builds the live-image and identification
 * rows through addLiveImage. Both rows share one lazily created enlarged-image dialog, and
 * currtTag remembers which row's images the dialog last loaded.
 */
package com.valrevan.ebao.ui.expcheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.sia.SIAManager;
import cn.valrevan.base.sia.SIAParamsHelper;

import com.valrevan.app.vo.assistant.InjuryRecordDetail;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.support.ImageDisplayOptions;
import com.valrevan.ebao.view.CusBackupsBigImgDia;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WorkHurtBcupsDetaActivity extends BaseActivity {
    private Context mContext;
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9;
    private TextView mState,reject_reason;
    private LinearLayout mLiveImgs,mIdenImgs;
    private ImageLoader mImgLoader;
    private CusBackupsBigImgDia mBackupsBigImgDia;
    private int everyMargin = 0;
    private String rec_id;
    private View mStateCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDimension returns pixels as a float, which is truncated here. It is read before
        // initView so the margin is known when the layout callback computes widths.
        everyMargin = (int) getResources().getDimension(
                R.dimen.work_backups_pic_margin);
        mContext = this;
        setContentView(R.layout.workhurt_detail);
        initView();
        Intent mIntent = getIntent();
        if (mIntent != null) {
            rec_id = mIntent.getStringExtra("rec_id");
            String state = mIntent.getStringExtra("type");
            // State "3" shows the rejected block and leaves mState unset. Every other value,
            // including null, shows the label from getBackUpstate.
            if (state != null && state.equals("3")) {
                mStateCancel.setVisibility(View.VISIBLE);
            } else {
                mStateCancel.setVisibility(View.GONE);
                mState.setText(getBackUpstate(state));
            }
        }
    }

    /**
     * everyWidth stays 0 until the first layout of mLiveImgs, so thumbnails must not be built
     * before then.
     */
    private int everyWidth = 0;
    /**
     * -2 matches neither row tag (0 or 1), so the first tap always loads that row's images into
     * the dialog.
     */
    private int currtTag = -2;

    private void initView() {
        mStateCancel = findViewById(R.id.state_cancel);

        tvTitle.setText("工伤备案记录");
        mState = (TextView) findViewById(R.id.other_state);
        tv1 = (TextView) findViewById(R.id.backups_unit);
        tv2 = (TextView) findViewById(R.id.backups_people_name);
        tv3 = (TextView) findViewById(R.id.backups_hanppen_place);
        tv4 = (TextView) findViewById(R.id.backups_hanppen_time);
        tv5 = (TextView) findViewById(R.id.backups_treat_hospital);
        tv6 = (TextView) findViewById(R.id.backups_hurt_part);
        tv7 = (TextView) findViewById(R.id.backups_hurt_course);
        tv8 = (TextView) findViewById(R.id.backups_handle_man);
        tv9 = (TextView) findViewById(R.id.backups_connect_phone);
        reject_reason = (TextView) findViewById(R.id.reject_reason);

        Button beian = (Button) findViewById(R.id.beian);
        beian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserDateManager.getInstance().getUserInfo() != null) {
                    // Unlike the list screen, this starts the filing screen without a request
                    // code, so finishing it does not refresh anything here.
                    startActivity(new Intent(WorkHurtBcupsDetaActivity.this, WorkHurtBackupsActivity.class));
                } else {
                    UIUtils.showToast(WorkHurtBcupsDetaActivity.this, "请登录后重试");
                }
            }
        });

        mLiveImgs = (LinearLayout) findViewById(R.id.backups_detail_liveimgs);
        mIdenImgs = (LinearLayout) findViewById(R.id.backups_detail_identify);
        mImgLoader = ImageLoader.getInstance();
        // Thumbnail size depends on the laid-out width, so the detail is loaded once layout is done
        mLiveImgs.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so the detail is requested once. Without
                        // this, every relayout, including those caused by adding thumbnails, would
                        // fire another request and add duplicate images.
                        mLiveImgs.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        // Fits five thumbnails and four gaps across the row: a width of 1000 with
                        // a margin of 10 gives (1000 - 40) / 5 = 192 pixels per square.
                        everyWidth = (mLiveImgs.getWidth() - everyMargin * 4) / 5;
                        Log.e("width", "===width===" + everyWidth);
                        // Runs only after everyWidth is set, so the thumbnails built in onCallBack
                        // get their real size.
                        getDetail();
                    }
                });
    }

    private void getDetail() {
        RequestParams params = SIAParamsHelper.getInjuryBackupsListDetailParams(rec_id);
        SIAManager mSIAManager = SIAManager.getInstance();
        // The listener registration is what delivers the response to onCallBack.
        mSIAManager.addListener(this);
        mSIAManager.injuryBackupsListDetail(params);
    }

    /**
     * Appends one square thumbnail per URL to mLayout without removing existing children. strings
     * must be non-null, and tag identifies the row for currtTag.
     */
    private void addLiveImage(final String[] strings, LinearLayout mLayout, final int tag) {
        for (int i = 0; i < strings.length; i++) {
            LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(
                    everyWidth, everyWidth);
            // Only thumbnails after the first get a left margin, which matches the four gaps
            // assumed in the width calculation.
            if (i != 0) {
                mParam.leftMargin = everyMargin;
            }
            final ImageView mImageView = new ImageView(this);
            // The tag holds the image's index in strings, so the dialog can open at the tapped
            // picture.
            mImageView.setTag(i);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImgLoader.displayImage(ImageDisplayOptions.getThumbUrl(strings[i]),
                    mImageView,
                    ImageDisplayOptions.getInstance().selectImageDisplayOptions);

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A single dialog is created on the first tap and reused for both rows.
                    if (mBackupsBigImgDia == null) {
                        mBackupsBigImgDia = new CusBackupsBigImgDia(
                                mContext, R.style.dialog_identify_card);
                    }
                    // Only reload the image set when switching to another group
                    if (currtTag != tag) {
                        mBackupsBigImgDia.setBigImgUrl(strings);
                    }
                    // Recorded after the check so the next tap in the same row keeps the loaded
                    // URLs and only changes the start index.
                    currtTag = tag;
                    mBackupsBigImgDia.setInitIndex((Integer) mImageView.getTag());
                    mBackupsBigImgDia.show();
                }
            });
            mLayout.addView(mImageView, mParam);
        }
    }

    /**
     * Returns the label for the state codes "0" to "3". Null, empty or unknown codes give "", so
     * mState shows nothing for them.
     */
    String getBackUpstate(String state){
			/*
		      '0': '未提交',
			  '1': '已提交',
			  '2': '已备案',
			  '3': '已驳回'
			 */
        if (TextUtils.isEmpty(state)){
            return "";
        }
        if (state.equals("0")){
            return "未提交";
        }
        if (state.equals("1")){
            return "已提交";
        }
        if (state.equals("2")){
            return "已备案";
        }
        if (state.equals("3")){
            return "已驳回";
        }
        return "";
    }

    @Override
    public void onCallBack(String action, int errcode, BaseEntity ent, String... ext) {
        super.onCallBack(action, errcode, ent, ext);
        // A failed detail request is ignored, so the fields keep whatever the layout shows.
        if (("injuryBackupsListDetail").equals(action)) {
            if (errcode == 0) {
                InjuryRecordDetail detail = (InjuryRecordDetail)ent;
                tv1.setText(detail.getEnt_name());
                tv2.setText(detail.getInj_name());
                tv3.setText(detail.getInj_addr());
                tv4.setText(detail.getInj_time());
                tv5.setText(detail.getHosp_name());
                // The injury position arrives as an id and is turned into text through
                // BackUpsDic.getInjurPos.
                tv6.setText(BackUpsDic.getInjurPos(detail.getInj_posi_id()));
                tv7.setText(detail.getInj_process());
                tv8.setText(detail.getHandler());
                tv9.setText(detail.getPhone());
                reject_reason.setText(detail.getReject_reason());
                // Tag 0 marks the live images and tag 1 the identification images. currtTag
                // compares these values to decide when the dialog's image set must be replaced.
                addLiveImage(detail.getSpot_image_ids(),mLiveImgs,0);
                addLiveImage(detail.getP_id_image_ids(),mIdenImgs,1);
            }
        }
    }
}
