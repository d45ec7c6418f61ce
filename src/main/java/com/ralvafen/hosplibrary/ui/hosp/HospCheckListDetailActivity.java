/*
 * Shows the details of one exam record passed in as the serializable "dataEntity" extra: a column
 * of labeled basic fields plus the report text. The string viewType decides only the first label,
 * 门诊号 for "1" and 住院号 otherwise. initView builds the labeled view from the title list, and getData
 * then fills its values in the same order.
 */
package com.ralvafen.hosplibrary.ui.hosp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.inhospital.OutpatientCheckList;
import com.jl.util.StringUtils;
import com.ralvafen.hosplibrary.view.CustomMutilVerticalTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HospCheckListDetailActivity extends BaseActivity {

    public static final String kItemName = "itemName";
    public static final String kExamId = "examId";
    public static final String kViewType = "viewType";

    /**
     * Ten labels whose order must match the ten values added in getData. Index 0 is replaced for
     * viewType "1".
     */
    private List<String> mBasicInfoTitleArray = Arrays.asList("住院号：", "检查日期：", "姓名:",
            "性别：&年龄：", "科别：", "检查医师：", "执行科室：", "检查部位：", "初步诊断：", "检查方法：");
    private Context mContext;
    CustomMutilVerticalTextView mBasicTextViews;
    private TextView checklistReportText;
    private OutpatientCheckList.DataEntity dataEntity;
    private String mViewType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_detail);
        mContext = this;

        // Expected to be "1" or "2", as sent by HospCheckListActivity.
        mViewType = getIntent().getStringExtra(kViewType);
        dataEntity = (OutpatientCheckList.DataEntity) getIntent().getSerializableExtra("dataEntity");
        // Without an entity, the views are not built and only the base activity's view is shown.
        if (dataEntity != null) {
            initView();
            getData();
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        tvTitle.setText(dataEntity.getExaminename());

        if (mViewType.equals("1")) {
            mBasicInfoTitleArray.set(0, "门诊号：");
        }

        //动态控制左侧标题name,重新设置信息
        LinearLayout basicInfoLayout = (LinearLayout) findViewById(R.id.basicInfoLayout);
        // The labels are fixed when this view is created, so the index-0 swap above has to happen
        // first.
        mBasicTextViews = new CustomMutilVerticalTextView(mContext, mBasicInfoTitleArray);
        basicInfoLayout.addView(mBasicTextViews);
        checklistReportText = (TextView) findViewById(R.id.checklistReportText);
    }

    private void getData() {//获取传过来的数据，做相关处理

        ArrayList<String> basicInfoY = new ArrayList<>();
        // Both branches add the same id; only the label at index 0 differs between viewTypes.
        if (mViewType.equals("1")) {//标识为1为门诊详情
            basicInfoY.add(StringUtils.handleEmptyString(dataEntity.getHistreatmentid()));
        } else {
            basicInfoY.add(StringUtils.handleEmptyString(dataEntity.getHistreatmentid()));
        }
        basicInfoY.add(StringUtils.handleEmptyString(dataEntity.getTreatmentdate()));
        basicInfoY.add(StringUtils.handleEmptyString(dataEntity.getPatientname()));
        // Gender and formatted age are joined with "&" to fill the combined "性别：&年龄：" label.
        basicInfoY.add(StringUtils.handleEmptyString(dataEntity.getPatientgend() + "&" + StringUtils.handleEmptyString(StringUtils.ageFormat(dataEntity.getPatientage()))));
        basicInfoY.add(StringUtils.handleEmptyString(dataEntity.getDeptname()));
        basicInfoY.add(StringUtils.handleEmptyString(dataEntity.getDoctorname()));
        basicInfoY.add(StringUtils.handleEmptyString(dataEntity.getExedeptname()));
        basicInfoY.add(StringUtils.handleEmptyString(dataEntity.getExampositionname()));
        basicInfoY.add(StringUtils.handleEmptyString(dataEntity.getPrediagname()));
        basicInfoY.add(StringUtils.handleEmptyString(dataEntity.getExammethod()));
        // Values are set and then updateData is called so the view redraws with them.
        mBasicTextViews.setmValueArray(basicInfoY);
        mBasicTextViews.updateData();
        checklistReportText.setText(StringUtils.handleEmptyString(dataEntity.getSubopin()));
    }
}
