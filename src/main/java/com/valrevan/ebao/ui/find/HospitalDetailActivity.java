/*
 * Loads one hospital's details by id and fills a scrolling page with them. It also opens a map,
 * the phone dialer or the full evaluation list. onCreate reads the intent extras, initView binds
 * the views, and queryData sends the request with this activity as listener. onCallBack then
 * either stores the reply in hosInfo and calls initData to fill the views, or shows the empty
 * view. hosInfo stays null until a reply succeeds, and the address click reads it, so that click
 * does nothing before then. The category id "4" or "6" hides the whole score and payment section.
 */
package com.valrevan.ebao.ui.find;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;

import com.valrevan.app.vo.assistant.HospDetailInfo;
import com.valrevan.app.vo.assistant.HospEvaluation;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.find.adapter.HospitalCommentAdapter;
import com.valrevan.ebao.ui.map.MapDetailActivity;
import com.valrevan.ebao.ui.support.ImageDisplayOptions;
import com.valrevan.ebao.view.LinearLayoutForListView;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 发现界面， 医院详情
 *
 *
 */
public class HospitalDetailActivity extends BaseActivity implements View.OnClickListener
{

    private TextView name_tv;
    private TextView gradeTv; // 综合评分
    private RatingBar rb; // 评分条
    private TextView commentCountTv; // 评价数量
    private TextView payLine; // 起付线
    private LinearLayout layout; // 包含jyhj、fwtd，jyfy，ylsp

    private Context mContext;

    private LinearLayout mPhonesLayout;

    private LinearLayoutForListView listView;
    private HospitalCommentAdapter mHospitalCommentAdapter;

    private TextView levelTv; // 医院等级
    private TextView address; // 地址

    private TextView jyhjTv; // 就医环境
    private TextView fwtdTv; // 服务态度
    private TextView jyfyTv; // 就医费用
    private TextView ylspTv; // 医疗水平
    private TextView hzsjTv; // 候诊时间

    private View mContentView, mEmpty;
    private LinearLayout commentLayout;
    /**
     * 医院Id
     */
    private String hospId;
    /**
     * 医院名称
     */
    private String hospName;

    /**
     * Category id from the "ent_cat_id" extra; initData calls equals on it to hide the score
     * section for "4" and "6".
     */
    private String ent_cat_id;

    private ImageView hostDeImage;

    /**
     * Null until a successful "findHospitalDetail" reply; read later by the address click handler.
     */
    HospDetailInfo hosInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_detail);

        ent_cat_id=getIntent().getStringExtra("ent_cat_id");
        hospId=getIntent().getStringExtra("id");
        hospName=getIntent().getStringExtra("name");

        // The views must be bound before the request is sent, because the reply handler writes
        // into them.
        initView();
        queryData();
    }

    private void initView() {
        mContext = this;

        initTopbar();
        tvTitle.setText("医院详情页");
        hostDeImage=(ImageView)findViewById(R.id.hos_detail_icon);
        btnRight.setBackgroundResource(R.color.transparentcolor);
        // The right button is hidden, though initData still sets its image and a click listener is
        // attached.
        btnRight.setVisibility(View.GONE);
        btnRight.setOnClickListener(this);

        listView = (LinearLayoutForListView) findViewById(R.id.listview);
        mHospitalCommentAdapter = new HospitalCommentAdapter(mContext);
        listView.setAdapter(mHospitalCommentAdapter);

        // Opens the full paged evaluation list for this hospital.
        findViewById(R.id.commentTv).setOnClickListener(this);
        commentLayout = (LinearLayout) findViewById(R.id.commentLayout);

        name_tv = (TextView) findViewById(R.id.name);
        gradeTv = (TextView) findViewById(R.id.gradeTv);

        levelTv = (TextView) findViewById(R.id.level);
        rb = (RatingBar) findViewById(R.id.gradeRb);
        commentCountTv = (TextView) findViewById(R.id.review);
        jyhjTv = (TextView) findViewById(R.id.jyhj);
        fwtdTv = (TextView) findViewById(R.id.fwtd);
        jyfyTv = (TextView) findViewById(R.id.jyfy);
        ylspTv = (TextView) findViewById(R.id.ylsp);
        hzsjTv = (TextView) findViewById(R.id.hzsj);
        payLine = (TextView) findViewById(R.id.qifuxian);
        layout = (LinearLayout) findViewById(R.id.layout);

        address = (TextView) findViewById(R.id.addressTv);
        address.setOnClickListener(this);

        mPhonesLayout = (LinearLayout) findViewById(R.id.phones);

        mContentView = findViewById(R.id.scrollview);
        mEmpty = findViewById(R.id.empty);
    }

    private void queryData()
    {
        RequestParams params = CommonSthParamsHelper
                .getFindHospitalDetailParams(hospId);
        CommonSthManager businessMgr = CommonSthManager.getInstance();
        businessMgr.addListener(this);
        businessMgr.findHospitalDetail(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.addressTv:
                // 地址栏
                if (hosInfo != null)
                {
                    // A map needs both coordinates; if either is empty, a toast is shown instead.
                    if (!TextUtils.isEmpty(hosInfo.getLongitude())
                            && !TextUtils.isEmpty(hosInfo.getLatitude()))
                    {
                        Intent I = new Intent(this, MapDetailActivity.class);
                        I.putExtra("type", "hos");
                        I.putExtra("name", hosInfo.getHosp_name());
                        I.putExtra("address", hosInfo.getAddress());
                        I.putExtra("lat", hosInfo.getLatitude());
                        I.putExtra("lng", hosInfo.getLongitude());
                        // Only the first phone number is passed to the map screen.
                        I.putExtra("phone", hosInfo.getPhone1());
                        startActivity(I);
                    } else
                    {
                        toast("暂不能定位");
                    }
                }
                break;
            case R.id.commentTv:
                Intent intent = new Intent();
                // The key "hosp_id" must match the extra that HospitalCommentActivity reads.
                intent.putExtra("hosp_id", hospId);
                intent.setClass(HospitalDetailActivity.this, HospitalCommentActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Click handler that keeps one phone number for one phone row.
     */
    class ClickPhoneLisenter implements View.OnClickListener
    {
        private String tel;

        public ClickPhoneLisenter(String phone)
        {
            this.tel = phone;
        }

        @Override
        public void onClick(View v) {
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
            Intent phoneIntent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + tel));
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(phoneIntent);

        }
    }

    /**
     * Adds one tappable row per number; rows are appended to mPhonesLayout.
     */
    private void addPhoneView(String phones)
    {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.phones_hospital_detail, null);
        // The inflated layout's root must be a LinearLayout whose first child is the TextView; any
        // other layout would fail this cast.
        TextView phoneTv = (TextView) ((LinearLayout) view).getChildAt(0);
        phoneTv.setText(phones);

        view.setOnClickListener(new ClickPhoneLisenter(phones));

        mPhonesLayout.addView(view);
    }

    /**
     * Fills every detail view from a reply; a null reply leaves the screen unchanged.
     */
    protected void initData(HospDetailInfo result)
    {
        if (result != null)
        {
            if (TextUtils.isEmpty(result.getImage()))
            {
                btnRight.setImageResource(R.drawable.collect_hollow);
            } else
            {
                btnRight.setImageResource(R.drawable.collect_solid);
            }

            // The title uses the name from the intent extra, not a name from the reply.
            name_tv.setText(hospName);


            levelTv.setText(result.getLevel());
            //设置医院图片
            ImageLoader
                    .getInstance().displayImage(ImageDisplayOptions.getThumbUrl(result.getImage()), hostDeImage, ImageDisplayOptions.getInstance().defaultImageDisplayOptions);

            // For categories "4" and "6" the score, rating bar, count, per-aspect scores and pay
            // line are all hidden.
            if (ent_cat_id.equals("4") || ent_cat_id.equals("6"))
            {
                gradeTv.setVisibility(View.GONE);
                rb.setVisibility(View.GONE);
                commentCountTv.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                payLine.setVisibility(View.GONE);
            } else
            {
                gradeTv.setVisibility(View.VISIBLE);
                rb.setVisibility(View.VISIBLE);
                commentCountTv.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);

                gradeTv.setText(String.format(getString(R.string.with_score),
                        result.getGrade()));
                // If the grade text doesn't parse, the bar shows 0 stars while gradeTv still shows
                // the raw text, e.g. "" gives 0 stars.
                float grade = 0;
                try
                {
                    grade = Float.valueOf(result.getGrade());
                } catch (Exception e)
                {
                }
                rb.setRating(grade);
                commentCountTv.setText(String.format(
                        getString(R.string.comment_count), result.getEval_count()));

                // Any parse failure hides the pay line. A parsed value is rounded down to a whole
                // number, e.g. "350.8" becomes "350".
                Double l = 0.0;
                try
                {
                    l = Double.parseDouble(result.getPay_line());
                    payLine.setText(String.format(getString(R.string.pay_line),
                            "" + (int) Math.floor(l)));
                    payLine.setVisibility(View.VISIBLE);
                } catch (Exception e)
                {
                    payLine.setVisibility(View.GONE);
                }

                jyhjTv.setText(String.format(getString(R.string.with_score),
                        result.getEnvi_score()));
                hzsjTv.setText(String.format(getString(R.string.with_score),
                        result.getWait_score()));
                fwtdTv.setText(String.format(getString(R.string.with_score),
                        result.getServ_score()));
                ylspTv.setText(String.format(getString(R.string.with_score),
                        result.getProf_score()));
                jyfyTv.setText(String.format(getString(R.string.with_score),
                        result.getCost_score()));

            }

            address.setText(result.getAddress());
            // Up to three phone rows are added, one per non-empty number, in order.
            if (!TextUtils.isEmpty(result.getPhone1()))
            {
                addPhoneView(result.getPhone1());
            }
            if (!TextUtils.isEmpty(result.getPhone2()))
            {
                addPhoneView(result.getPhone2());
            }
            if (!TextUtils.isEmpty(result.getPhone3()))
            {
                addPhoneView(result.getPhone3());
            }

            List<HospEvaluation> evallist = result.getEvallist();
            // The adapter gets the list even when it is null or empty; the section's visibility is
            // set below.
            mHospitalCommentAdapter.setHospEvaluations(evallist);

            if (evallist != null && evallist.size() > 0)
            {
                commentLayout.setVisibility(View.VISIBLE);
            } else
            {
                commentLayout.setVisibility(View.GONE);
            }
            // Called after the adapter has the new list, so the layout is built from this reply's
            // evaluations.
            listView.bindLinearLayout();
        }
    }

    void toast(String msg)
    {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCallBack(String action, int status, BaseEntity entity,
                           String... params)
    {
        super.onCallBack(action, status, entity, params);
        // Only the detail reply is handled here; any other action passes through to the base class
        // only.
        if ("findHospitalDetail".equals(action))
        {
            if (status == 0)
            {
                mContentView.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
                // Stored before initData so the address click can use the coordinates and name
                // later.
                hosInfo = (HospDetailInfo) entity;
                initData(hosInfo);
            }
            else
            {
                mContentView.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }
        }
    }
}
