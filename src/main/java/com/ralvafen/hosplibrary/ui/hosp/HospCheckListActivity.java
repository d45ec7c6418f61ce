/*
 * Shows one year of a patient's 检查单 (exam) or 检验单 (test) records, with the kind and the request
 * endpoint chosen by the integer viewType extra: types 1 and 3 show exams, 2 and 4 show tests.
 * onCreate reads the type, initView builds the title, year picker, adapter and row-click handler,
 * and then getData posts a request for the current year. Each success callback clears and rebuilds
 * the row list that backs the adapter, and keeps the raw response entities in a parallel list. A
 * row click uses that list, at the same position, to open a detail activity. Picking another year
 * in the selector runs getData again for that year.
 */
package com.ralvafen.hosplibrary.ui.hosp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.adapter.InHospExamListAdapter;
import com.ralvafen.hosplibrary.adapter.InHospTestListAdapter;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.inhospital.InHospCheckTestEntity;
import com.ralvafen.hosplibrary.entities.inhospital.InHospExamListEntity;
import com.ralvafen.hosplibrary.entities.inhospital.InHospTestListEntity;
import com.ralvafen.hosplibrary.entities.inhospital.OutpatientCheckList;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.jl.util.DateUtils;
import com.ralvafen.hosplibrary.view.TimeSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查列表activity，通过传入的viewType来判断当前显示的是检查单列表还是检验单列表
 */
public class HospCheckListActivity extends BaseActivity {

    /**
     * viewType key值
     */
    public static final String kHOSPLISTVIEWTYPE = "viewType";

    /**
     * 从外部得到的当前视图type，进行逻辑区分
     */
    int mViewType;
    /**
     * Year currently selected in the picker. It is sent as the year request parameter and reopens
     * the picker at this value.
     */
    String selectedDate;
    InHospExamListAdapter mExamAdapter;
    InHospTestListAdapter mTestAdapter;

    private Context mContext;
    /**
     * The adapters hold these list objects, so the callbacks clear and refill them in place and
     * then call notifyDataSetChanged, rather than replacing them.
     */
    private ArrayList<InHospExamListEntity> mExamList = new ArrayList<>();
    private ArrayList<InHospTestListEntity> mTestList = new ArrayList<>();

    private List<OutpatientCheckList.DataEntity> data;//数据源
    /**
     * Raw exam entities used by row clicks for types 1 and 3, indexed in step with mExamList. This
     * list is replaced only when a response yields at least one row.
     */
    private List<OutpatientCheckList.DataEntity> inHosptialChecklistData;
    /**
     * changeArrayList and change2TestList add exactly one row per entity, in order, so position N
     * in mTestList matches entity N here.
     */
    private List<InHospCheckTestEntity.DataEntity> dataEntities;//更新过后的，点击跳转页面的数据源
    TimeSelector timeSelector;//时间选择器
    private RelativeLayout promptLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hosp_checklist);
        mContext = this;

        // A missing extra gives 0, which matches no switch case: the title falls to 检验单列表, no
        // adapter is set and no request is sent.
        mViewType = getIntent().getIntExtra(kHOSPLISTVIEWTYPE, 0);
        initView();
        selectedDate = DateUtils.getCurrentYear();
        getData(selectedDate);
    }

    private void initView() {
        if (mViewType == 1 || mViewType == 3) {
            tvTitle.setText("检查单列表");
        } else {
            tvTitle.setText("检验单列表");
        }

        btnRightText.setText(DateUtils.getCurrentYear() + "年");
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the picker positioned at the last chosen year, not at the year shown when
                // the screen opened.
                timeSelector.show(selectedDate);
            }
        });
        timeSelector = (TimeSelector) findViewById(R.id.timeSelector);
        // The ResultHandler is empty, so a picked value arrives only through the
        // TimeSelectorInterface set below. Choices range from 2017-01-01 to today.
        timeSelector.loadContent(new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {

            }
        }, "2017-01-01", DateUtils.getCurrentDate());
        timeSelector.setIsLoop(false);
        timeSelector.setMode(TimeSelector.MODE.Y);
        timeSelector.setSelectorInterface(new TimeSelector.TimeSelectorInterface() {
            @Override
            public void onTimeSelectorSelected(String strDate) {
                // The picked string is shown with 年 appended and then drives a fresh request. For
                // example, "2019" shows "2019年" and sends year=2019.
                btnRightText.setText(strDate + "年");
                selectedDate = strDate;
                getData(strDate);
            }
        });

        // Prompt banner that the close button hides. Nothing in this class makes it visible again.
        promptLayout = (RelativeLayout) findViewById(R.id.hosp_unpay_refresh_rl);
        ImageView closeImg = (ImageView) findViewById(R.id.closeButton);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptLayout.setVisibility(View.GONE);//隐藏提示图标
            }
        });
        ListView hospCheckList = (ListView) findViewById(R.id.hospCheckList);
        //根据viewType的不同，来配置不同的adapter
        switch (mViewType) {
            case 1:
            case 3: {
                /*检查单*/
                mExamAdapter = new InHospExamListAdapter(mContext, R.layout.item_prescription, mExamList);
                hospCheckList.setAdapter(mExamAdapter);
                break;
            }
            case 2:
            case 4: {
                /*检验单*/
                mTestAdapter = new InHospTestListAdapter(mContext, R.layout.item_prescription, mTestList);
                hospCheckList.setAdapter(mTestAdapter);
                break;
            }
            default:
                break;
        }

        hospCheckList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Types 1 and 3 both open HospCheckListDetailActivity with the raw entity. Type 1
                // also passes the item name and detail viewType "2", while type 3 passes "1",
                // which makes the detail page label its first row 门诊号.
                if (mViewType == 1) {
                    /*检查单*/
                    //点击检查单列表每行，进入检查单报告详情页
                    InHospExamListEntity examInfo = mExamList.get(position);
                    Intent intent = new Intent(mContext, HospCheckListDetailActivity.class);
                    intent.putExtra(HospCheckListDetailActivity.kItemName, examInfo.getExamineName());
                    intent.putExtra("dataEntity", inHosptialChecklistData.get(position));
                    intent.putExtra(HospCheckListDetailActivity.kViewType, "2");
                    startActivity(intent);

                } else if (mViewType == 2) {
                    /*检验单*/
                    InHospCheckTestEntity.DataEntity entity = dataEntities.get(position);
                    InHospTestListEntity testInfo = mTestList.get(position);

                    /*查询检验单的时候，进入此详情页*/
                    Intent intent = new Intent(mContext, HospInspectListDetailActivity.class);
                    intent.putExtra("testItemName", testInfo.getTreatmentName());
                    intent.putExtra("viewType", "2");
                    intent.putExtra("dataMessage", entity);
                    startActivity(intent);

                } else if (mViewType == 3) {
                    /*查询检查单进入详情页面*/
                    PalmHospApplication.getInstance(mContext).statisticsEvent(mContext, "HOSP_YYCF_1_001", "查询检查单详情页");
                    Intent intent = new Intent(mContext, HospCheckListDetailActivity.class);
                    intent.putExtra("dataEntity", inHosptialChecklistData.get(position));
                    intent.putExtra(HospCheckListDetailActivity.kViewType, "1");
                    startActivity(intent);
                } else if (mViewType == 4) {
                    /*查询检验单进入详情页面*/
                    PalmHospApplication.getInstance(mContext).statisticsEvent(mContext, "HOSP_CXJYD_1_001", "查询检验单详情页");
                    InHospTestListEntity testInfo = mTestList.get(position);
                    InHospCheckTestEntity.DataEntity entityTest = dataEntities.get(position);
                    Intent intent = new Intent(mContext, HospInspectListDetailActivity.class);
                    intent.putExtra("testItemName", testInfo.getTreatmentName());
                    intent.putExtra("viewType", "1");
                    intent.putExtra("dataMessage", entityTest);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 接口请求，获取数据
     */
    private void getData(String dateString) {
        RequestParams params = new RequestParams();

        //获取缓存的用户信息
        HospUserInfo userInfo = HospCacheInfoManager.getUserInfo(mContext);

        // If no user info is cached, each field is sent as an empty string and the request still
        // goes out.
        String token = userInfo == null ? "" : userInfo.getpToken();
        String userCode = userInfo == null ? "" : userInfo.getUserCode();
        String userId = userInfo == null ? "" : userInfo.getpSiId();
        String userCardNo = userInfo == null ? "" : userInfo.getpRealIdNo();
        params.put("token", token);
        params.put("userCode", userCode);
        params.put("userId", userId);
        params.put("year", dateString);//年份
        params.put("inhospitalid", PalmHospApplication.hospitalId.toLowerCase());
        params.put("certno", userCardNo);//证件号码
        //根据viewType的不同，来配置不同的请求
        switch (mViewType) {
            case 1://检查
            case 3: {
                // * 查询检查列表
                String post = mViewType == 3 ? RequestConfig.QUERY_Exam_LIST : RequestConfig.IN_HOSP_EXAMLIST;
                loadForPost(1, post, params, OutpatientCheckList.class, new RequestCallBack<OutpatientCheckList>() {
                    @Override
                    public void requestSuccess(int flag, OutpatientCheckList info) {
                        // Only status 1 changes the screen. Any other status leaves the previous
                        // year's rows and placeholder state as they were.
                        if (info.getStatus() == 1) {
                            // The list is cleared before conversion so that rows from an earlier
                            // year do not pile up with the new ones.
                            mExamList.clear();
                            changeArrayList(info);//对数据源做处理，从而和mExamList挂钩
                            // An empty result shows the base activity's view (an empty-state
                            // placeholder); a non-empty one hides it.
                            if (mExamList.size() == 0) {
                                if (view != null) {
                                    view.setVisibility(View.VISIBLE);
                                }
                            } else {
                                inHosptialChecklistData = info.getData();
                                if (view != null) {
                                    view.setVisibility(View.GONE);
                                }
                            }
                            mExamAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            }
            case 2://检验
            case 4: {
                // * 查询检验列表
                String post = mViewType == 2 ? RequestConfig.IN_HOSP_TESTLIST : RequestConfig.QUERY_Test_LIST;
                loadForPost(1, post, params, InHospCheckTestEntity.class, new RequestCallBack<InHospCheckTestEntity>() {
                    @Override
                    public void requestSuccess(int flag, InHospCheckTestEntity info) {
                        if (info.getStatus() == 1) {
                            mTestList.clear();
                            change2TestList(info);
                            if (mTestList.size() == 0) {
                                if (view != null) {
                                    view.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (view != null) {
                                    view.setVisibility(View.GONE);
                                }
                            }
                            mTestAdapter.notifyDataSetChanged();

                        }
                    }
                });
                break;
            }
            default: {
                break;
            }
        }
    }

    //查询检验专用，点击跳转页面用
    private void change2TestList(InHospCheckTestEntity data) {
        // The raw list is stored even when it is null or empty, and in that case no rows are
        // added.
        dataEntities = data.getData();// 站位，后期点击给跳详情页使用
        if(dataEntities != null && dataEntities.size() > 0) {
           for (int i = 0; i < dataEntities.size(); i++) {
                InHospTestListEntity mTest = new InHospTestListEntity();
                InHospCheckTestEntity.DataEntity dataEntity = dataEntities.get(i);
                mTest.setTreatmentName(dataEntity.getTreatmentname());
                // Every row gets the same fixed hospital name; the response's own values are not
                // used for it.
                mTest.setHospName("样例诊所");
                mTest.setTreatmentDate(dataEntity.getApplytime());
                mTest.setExeDeptName(dataEntity.getExecutedeptname());//执行科室
                mTestList.add(mTest);
            }
        }
    }

    /**
     * 对数据进行处理，内部传递
     */
    private void changeArrayList(OutpatientCheckList data) {
        // Stored for every successful response, unlike inHosptialChecklistData, which is set only
        // when rows exist.
        this.data = data.getData();// 站位，后期点击给跳详情页使用
        if(this.data != null && this.data.size() > 0) {
            for (int i = 0; i < this.data.size(); i++) {
                InHospExamListEntity mExam = new InHospExamListEntity();
                OutpatientCheckList.DataEntity dataEntity = this.data.get(i);
                mExam.setExamId(dataEntity.getExampositionid());
                // An empty name becomes 其他. A null name passes through unchanged, because
                // "".equals(null) is false.
                mExam.setExamineName("".equals(dataEntity.getExaminename()) ? "其他" : dataEntity.getExaminename());
                mExam.setExeDeptName(dataEntity.getExedeptname());//执行科室
                mExam.setHospName("样例诊所");
                mExam.setTreatmentDate(dataEntity.getApplytime());
                mExamList.add(mExam);
            }
        }
    }
}
