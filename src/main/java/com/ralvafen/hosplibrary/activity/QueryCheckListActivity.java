/*
 * Shows a list screen for check or test orders, titled by the boolean intent extra bCheckList,
 * with a filter bar of two tabs: hospital campus (院区) and payment status (状态). onCreate builds the
 * views first and then requests the user's hospitals, whose callback refills the campus panel that
 * initView created. The list itself gets two fixed placeholder rows, and choosing a filter only
 * stores the chosen value in that panel's tag. mTextArray and viewList are shared by the init
 * methods and must grow in step, because expandTabView pairs them by index.
 */
package com.ralvafen.hosplibrary.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.adapter.CheckListAdapter;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.BasePinnedEntity;
import com.ralvafen.hosplibrary.entities.myhosp.HospitalListEntity;
import com.valrevan.ebao.model.ConditionType;
import com.ralvafen.hosplibrary.model.HospitalListModel;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.ralvafen.hosplibrary.view.ButtonsConditionView;
import com.valrevan.ebao.view.ExpandTabView;
import com.ralvafen.hosplibrary.view.FirstConditionView;
import com.ralvafen.hosplibrary.view.PinnedSectionListView;

import java.util.ArrayList;

/**
 * 查验单列表
 */
public class QueryCheckListActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate and used as the context for the adapter and the user-cache
     * lookup.
     */
    Context mContext;

    /**
     * Filter panels created in initFilterView; initListener makes each store its current selection
     * in its own view tag.
     */
    FirstConditionView hospitalView;
    ButtonsConditionView dateView;
    /**
     * 筛选框
     */
    ExpandTabView expandTabView;

    PinnedSectionListView mListView;

    /**
     * Parallel lists passed to expandTabView: the label at index n names the panel at index n, so
     * each init method appends one label and one view together.
     */
    private ArrayList<String> mTextArray = new ArrayList<String>();
    private ArrayList<View> viewList = new ArrayList<View>();

    /**
     * Only chooses the title in initView; it stays false when the extra is absent.
     */
    boolean bCheckListView = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.activity_query_prescriptions);

        bCheckListView = getIntent().getBooleanExtra("bCheckList",false);
        // initView must run before getHospitalList, because the request callback writes into
        // hospitalView, which initView creates through initExpandTabViewView.
        initView();
        getHospitalList();
    }

    protected void initView(){
        if (bCheckListView) {
            tvTitle.setText("检查单列表");
        }else{
            tvTitle.setText("检验单列表");
        }
        mListView = (PinnedSectionListView)findViewById(R.id.prescriptionsListView);
        mListView.setShadowVisible(false);

        // Two placeholder rows, one entity with type 1 and one with the default type; this
        // activity gives the adapter no other data.
        ArrayList<BasePinnedEntity> data = new ArrayList<BasePinnedEntity>();
        BasePinnedEntity bpe1 = new BasePinnedEntity();
        bpe1.setType(1);
        data.add(bpe1);

        BasePinnedEntity bpe2 = new BasePinnedEntity();
        data.add(bpe2);

        CheckListAdapter adapter = new CheckListAdapter(mContext, R.layout.item_prescription, data);
        mListView.setAdapter(adapter);

        initExpandTabViewView();
    }

    /**
     * 初始化筛选列表
     */
    protected void initExpandTabViewView(){
        // The panels must exist before initFiterVaule fills them and attaches listeners.
        initFilterView();
        expandTabView = (ExpandTabView) findViewById(R.id.expandable);
        initFiterVaule();
    }

    /**
     * 初始化筛选相关view
     */
    private void initFilterView() {
        hospitalView = new FirstConditionView(this);
        dateView = new ButtonsConditionView(this);
    }

    /**
     * 初始化筛选参数
     */
    private void initFiterVaule() {
        // This call order sets the tab order: campus first, then status.
        initHospitalView();
        initStateView();

        initListener();

        // Runs after both panels are appended, so the bar receives two labels and two views.
        expandTabView.setValue(mTextArray,viewList);
    }

    private void initListener(){
        hospitalView.setOnSelectListener(new FirstConditionView.OnSelectListener() {
            @Override
            public void getValue(String value, String showText) {
                // Keeps the chosen value on the view itself; no request is made from here.
                hospitalView.setTag(value);
            }
        });

        dateView.setmOnSelectListener(new ButtonsConditionView.OnSelectListener() {
            @Override
            public void getValue(String value, String showText) {
                dateView.setTag(value);
            }

        });
    }

    private void initHospitalView() {
        ArrayList<ConditionType> array = new ArrayList<ConditionType>();

        // Starts with only the catch-all entry 全部, whose value is empty, so the tab has content
        // before the hospital request returns.
        ConditionType ct2 = new ConditionType();
        ct2.setName("全部");
        ct2.setValue("");
        array.add(ct2);

        hospitalView.setData(array);

        viewList.add(hospitalView);
        mTextArray.add("院区");
    }

    private void getHospitalList() {
        HospUserInfo uInfo = HospCacheInfoManager.getUserInfo(mContext);
        RequestParams rp = new RequestParams();
        // Sends an empty pId when no user info is cached.
        rp.put("pId", uInfo == null ? "" : uInfo.getPersonId());

        loadForPost(1, RequestConfig.QUERY_MEDICAL_MEMBER, rp, HospitalListEntity.class, new RequestCallBack<HospitalListEntity>() {
            @Override
            public void requestSuccess(int method, HospitalListEntity entity) {
                ArrayList<HospitalListModel> data = entity.getData();

                ArrayList<ConditionType> array = new ArrayList<ConditionType>();

                ConditionType ct2 = new ConditionType();
                ct2.setName("全部");
                ct2.setValue("");
                array.add(ct2);

                // The null check in the loop condition leaves only 全部 when no list is returned;
                // two hospitals returned give three options: 全部, then each hospital name with its
                // hospId as value.
                for (int i=0;data != null && i<data.size();i++) {
                    HospitalListModel rtm = data.get(i);
                    ConditionType ct = new ConditionType();
                    ct.setName(rtm.getHospName());
                    ct.setValue(rtm.getHospId());
                    array.add(ct);
                }

                // Replaces the placeholder data; the panel is already in viewList, so it is not
                // appended again.
                hospitalView.setData(array);
            }
        });
    }

    private void initStateView() {
        ArrayList<ConditionType> array = new ArrayList<ConditionType>();

        // Options are shown in this order, and all four carry an empty value.
        ConditionType ct3 = new ConditionType();
        ct3.setName("不限");
        ct3.setValue("");
        array.add(ct3);

        ConditionType ct0 = new ConditionType();
        ct0.setName("已支付");
        ct0.setValue("");
        array.add(ct0);

        ConditionType ct1 = new ConditionType();
        ct1.setName("待支付");
        ct1.setValue("");
        array.add(ct1);

        ConditionType ct2 = new ConditionType();
        ct2.setName("已过期");
        ct2.setValue("");
        array.add(ct2);



        dateView.setData(array);

        viewList.add(dateView);
        mTextArray.add("状态");
    }
}
