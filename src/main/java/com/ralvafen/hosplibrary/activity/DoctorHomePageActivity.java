/*
 * Shows one doctor's page from the doctor, department and hospital ids passed in the Intent.
 * initView finds the views and wires a collapsible "good at" text with an animated arrow. initData
 * then posts the ids and, on success, fills the name, level, registration number, avatar and
 * schedule list. It also hands the ids and names to VisitTimeAdapter, which backs that list. When
 * the response carries no data, the base class's view is shown, and tapping it runs initData
 * again.
 */
package com.ralvafen.hosplibrary.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.adapter.VisitTimeAdapter;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.model.DoctorPagrList;
import com.ralvafen.hosplibrary.model.ScheduleDetailListInfo;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.ralvafen.paysdk.utils.DensityUtil;
import com.jl.util.StringUtils;
import com.jl.view.NoScrollListView;
import com.ralvafen.hosplibrary.view.MyTextView;
import com.jl.view.SpringScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生主页
 */
public class DoctorHomePageActivity extends BaseActivity {

    private SpringScrollView scrollView;
    /**
     * Intent extra keys read in onCreate; the department name is read separately under the literal
     * key "deptName".
     */
    public static final String DOCTOR_ID="doctorId";
    public static final String SCHEDULE_DEPTID="deptId";// 科室ID
    public static final String DOCTOR_HOSPID="hospId";
    public static final String DOCTOR_HOSPNAME="hospName";
    public static final String DOCTORHome_Addr="deptAddr";//科室地址


    private String doctorId;//医生id
    private String deptId;//科室id
    private String hospId;//医院id
    private String hospName;//医院名字
    private String deptAddr;

    private TextView name;
    private TextView grade;
    private TextView deptName;
    private TextView number;

    private MyTextView mTextView;  // 擅长内容
    /**
     * Collapsed line count; it sizes the text at start, decides whether the toggle appears, and is
     * the target height on collapse.
     */
    int maxDescripLine = 2; // 默认显示2行
    private LinearLayout mLayout;  // 展开 关闭按钮区
    private TextView open;
    private TextView close;
    private LinearLayout mImg;  // 擅长内容展开关闭箭头
    private RelativeLayout goodAt;

    // *****医生头像****
    private ImageView doctorHeadImageView;
    // 预约时间
    private VisitTimeAdapter mAdapter;
    /**
     * Backs the schedule list and is cleared and refilled in place on each successful load.
     */
    private List<ScheduleDetailListInfo> pagrList = new ArrayList<ScheduleDetailListInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        deptId = getIntent().getStringExtra(SCHEDULE_DEPTID);
        doctorId = getIntent().getStringExtra(DOCTOR_ID);
        deptAddr = getIntent().getStringExtra(DOCTORHome_Addr);
        hospId = getIntent().getStringExtra(DOCTOR_HOSPID);
        hospName = getIntent().getStringExtra(DOCTOR_HOSPNAME);
        // initView must run first because the request callback writes into the views it finds and
        // relies on the retry listener it sets.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an analytics event each time the page comes to the foreground.
        PalmHospApplication.getInstance(this).statisticsEvent(this, "HOSP_YSZY_1", "医生主页");
    }

    /**
     * 获取数据
     */
    private void initData() {
        RequestParams params = new RequestParams();
        params.put("deptId", deptId);
        params.put("doctorId", doctorId);
        params.put("hospId",hospId);
    loadForPost(1,RequestConfig.DOCTOR_HOME_PAGE,params, DoctorPagrList.class, new RequestCallBack<DoctorPagrList>() {

        @Override
        public void requestSuccess(int flag,DoctorPagrList mList) {
            // With no data, the scroll view stays hidden, as set in initView.
            if (mList.getData()!=null){
                scrollView.setVisibility(View.VISIBLE);
                name.setText(mList.getData().getDoctorName());
                grade.setText(StringUtils.handleString(mList.getData().getDoctorLvl()));
                number.setText(mList.getData().getRegtNum());
                deptName.setText(getIntent().getStringExtra("deptName"));
                // 判断性别
                int men_blue = R.drawable.men_blue;  // 默认是男头像
                try {
                    if("2".equals(mList.getData().getpGendId())){
                        men_blue = R.drawable.woman_blue;
                    }
                }catch (NullPointerException e){}
                // The gender-based placeholder is used while loading, for an empty URI and on
                // failure; images are cached in memory and on disk and drawn with rounded corners
                // of radius 180.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(men_blue)
                        .showImageForEmptyUri(men_blue)
                        .showImageOnFail(men_blue).cacheInMemory(true)
                        .displayer(new RoundedBitmapDisplayer(180))
                        .considerExifParams(true).cacheOnDisk(true)
                        .build();
                ImageLoader.getInstance().displayImage(mList.getData().getImage_id(),doctorHeadImageView, options);
                // The section is shown only for text that is non-null, not blank after trimming
                // and not the literal "null"; e.g. "   " hides it.
                if (mList.getData().getBetterFor()!=null&&mList.getData().getBetterFor().trim().length()!=0&&!mList.getData().getBetterFor().equals("null")){
                    goodAt.setVisibility(View.VISIBLE);
                    // The full text and its prefix are passed with black and a 15dp size converted
                    // to pixels.
                    mTextView.setSpecifiedTextsColorAndSize("擅长："+mList.getData().getBetterFor(), "擅长：", Color.parseColor("#000000"), DensityUtil.dip2px(DoctorHomePageActivity.this, 15.0F));
                    // Posting defers the check until after layout, so getLineCount reflects the
                    // wrapped text; e.g. 4 lines against a limit of 2 shows the toggle with "open"
                    // visible.
                    mTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            mLayout.setVisibility(mTextView.getLineCount()>maxDescripLine?View.VISIBLE:View.GONE);
                            if(mTextView.getLineCount() > maxDescripLine){
                                open.setVisibility(View.VISIBLE);
                                close.setVisibility(View.GONE);
                            }
                        }

                    });
                }else {
                    goodAt.setVisibility(View.GONE);
                }
                pagrList.clear();
                pagrList.addAll(mList.getData().getScheduleInfoDtoList());
                mAdapter.notifyDataSetChanged();
                mAdapter.setDeptId(deptId);
                // setDoctorId is called again below with the id from the response, and that later
                // value is the one the adapter keeps.
                mAdapter.setDoctorId(doctorId);
                mAdapter.setDeptAddr(deptAddr);
                mAdapter.setDeptName(getIntent().getStringExtra("deptName"));
                mAdapter.setDoctorId(mList.getData().getDoctorId());
                // Name and level are joined by one space.
                mAdapter.setDoctorName(mList.getData().getDoctorName()+" "+StringUtils.handleString(mList.getData().getDoctorLvl()));
                mAdapter.setHospName(hospName);
                mAdapter.setHospId(hospId);
                // Returns to the top after the content is refilled.
                scrollView.smoothScrollTo(0, 0);
            }else{
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    });
    }

    /**
     * 初始化
     */
    private void initView() {

        initTopbar();
        tvTitle.setText("医生主页");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        scrollView = (SpringScrollView)findViewById(R.id.scrollView);
        // Hidden until a successful response fills it.
        scrollView.setVisibility(View.GONE);

        // *******预约时间**********
        NoScrollListView mVisitTime = (NoScrollListView)findViewById(R.id.lv_visit_time);
        mAdapter = new VisitTimeAdapter(this,pagrList);
        mVisitTime.setAdapter(mAdapter);

        // *******医生资料************
        goodAt = (RelativeLayout) findViewById(R.id.good_at_rl);
        name = (TextView)findViewById(R.id.tv_name);
        grade = (TextView)findViewById(R.id.tv_grade);
        deptName = (TextView)findViewById(R.id.tv_dept);
        number = (TextView)findViewById(R.id.tv_order_number);

        mTextView = (MyTextView) findViewById(R.id.tv_content);
        mLayout = (LinearLayout) findViewById(R.id.ll_open);
        open  = (TextView) findViewById(R.id.tv_open);
        close = (TextView) findViewById(R.id.tv_stop);
        mImg   = (LinearLayout) findViewById(R.id.ll_img);
        // Collapsed height is two line heights plus 14 px; e.g. a 40 px line height gives 94 px.
        mTextView.setHeight((mTextView.getLineHeight() * maxDescripLine) + (14));
        // *****医生头像*********
        doctorHeadImageView = (ImageView)findViewById(R.id.iv_doc);
        mLayout.setOnClickListener(new View.OnClickListener() {
            // Starts false and flips on every tap; it lives in this listener, so it is kept across
            // taps.
            boolean isExpand;
            @Override
            public void onClick(View v) {
                isExpand = !isExpand;
                // Stops any running height animation so that startValue reads the height as it
                // stands now.
                mTextView.clearAnimation();
                final int startValue = mTextView.getHeight();
                // endValue is a change in height, not a target height.
                int endValue = 0;  // textView高度的变化量
                RotateAnimation animation;  // 箭头动画
                if (isExpand) {  // 展开
                    // Expanding grows the text to every line; e.g. 40 px × 5 lines − 94 = 106.
                    endValue = mTextView.getLineHeight() * mTextView.getLineCount() - startValue;
                    // The arrow turns 0→180° around its centre; fillAfter keeps the final angle
                    // after 300 ms.
                    animation =new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(300);
                    animation.setFillAfter(true);
                    mImg.startAnimation(animation);
                    close.setVisibility(View.VISIBLE);
                    open.setVisibility(View.GONE);
                }else { // 关闭
                    // Collapsing shrinks the text back to maxDescripLine lines; e.g. 40 × 2 −
                    // current height.
                    endValue = mTextView.getLineHeight() * maxDescripLine - startValue;
                    animation =new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(300);
                    animation.setFillAfter(true);
                    mImg.startAnimation(animation);
                    open.setVisibility(View.VISIBLE);
                    close.setVisibility(View.GONE);
                }
                final int deltaValue = endValue;
                Animation a = new Animation(){
                    @Override
                    protected void applyTransformation(
                            float interpolatedTime, Transformation t) {
                        // Each frame sets start + delta × progress plus 7 px per line; e.g.
                        // expanding 5 lines from 94 ends at 94 + 106 + 35 = 235, and collapsing
                        // then ends at 80 + 35 = 115.
                        mTextView.setHeight((int) (startValue + (deltaValue* interpolatedTime))+mTextView.getLineCount()*7);
                    }
                };
                a.setDuration(300);
                mTextView.startAnimation(a);
            }
        });
    }
}
