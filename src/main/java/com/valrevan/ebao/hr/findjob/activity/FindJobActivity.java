/*
 * Runs the job-search form: each filter row opens a picker screen for a result, and the picked
 * label is shown in the row while its value goes into the shared search key mSJObj. The search
 * button sends that key to SearchJobResultActivity. The keyword dialog instead sends a fresh key
 * that holds only the typed text. On creation it also asks HrManager for the condition and
 * position tables, unless the KFConfig flags say they are already loaded. onCallBack stores
 * successful results in HRDataCache, where the picker screens read them.
 */
package com.valrevan.ebao.hr.findjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.config.KFConfig;
import cn.valrevan.base.hr.HrManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.resource.Condition;
import com.valrevan.app.vo.resource.position.PositionNameSearch;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hr.findjob.FindJobConfig;
import com.valrevan.ebao.hr.findjob.HRDataCache;
import com.valrevan.ebao.hr.findjob.obj.PositionSearchKey;
import com.valrevan.ebao.hr.findjob.obj.SearchJobObj;
import com.valrevan.ebao.view.SearchDialog;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class FindJobActivity extends BaseActivity implements View.OnClickListener {

    private TextView mJobNameSearch;// 职位名称
    private TextView mJobCateSearch;// 业务类别
    private TextView mJobSalSearch;// 薪资要求
    private TextView mJobDisSearch;// 地区
    private TextView mJobPubTimeSearch;// 发布时间

    /**
     * Collects the choices from every picker as their results come back, and is the object passed
     * to the results screen when the search button is pressed. It is never reset here, so earlier
     * choices stay in place until the same filter is picked again.
     */
    private PositionSearchKey mSJObj = new PositionSearchKey();

    /**
     * Built on the first tap of the search field and reused after that, so the listener is
     * attached only once.
     */
    private SearchDialog serDig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_job);
        // Must run after setContentView, because findViewById needs the inflated layout.
        initView();

        // 加载过滤词条数据
        initFilters();

    }


    private void initView() {
        tvTitle.setText("职位搜索");
        btnRight.setImageResource(R.drawable.find_map_modle);
        btnRight.setVisibility(View.VISIBLE);
        // The same click handler also serves the right title button, and its rightBtn case opens
        // the nearby-jobs map.
        btnRight.setOnClickListener(this);
        TextView job_searchEt = (TextView) findViewById(R.id.job_searchEt);
        LinearLayout job_name = (LinearLayout) findViewById(R.id.job_name);
        LinearLayout job_category = (LinearLayout) findViewById(R.id.job_category);
        LinearLayout salary_request = (LinearLayout) findViewById(R.id.salary_request);
        LinearLayout job_district = (LinearLayout) findViewById(R.id.job_district);
        LinearLayout publish_time = (LinearLayout) findViewById(R.id.publish_time);
        mJobNameSearch = (TextView) findViewById(R.id.job_name_search);// 职位名称
        mJobCateSearch = (TextView) findViewById(R.id.job_category_serach);// 业务类别
        mJobSalSearch = (TextView) findViewById(R.id.salary_request_search);// 薪资要求
        mJobDisSearch = (TextView) findViewById(R.id.job_district_search);// 地区
        mJobPubTimeSearch = (TextView) findViewById(R.id.publish_time_search);// 发布时间

        Button mSearchBtn = (Button) findViewById(R.id.search_button);
        mSearchBtn.setOnClickListener(this);
        job_searchEt.setOnClickListener(this);
        job_name.setOnClickListener(this);
        job_category.setOnClickListener(this);
        salary_request.setOnClickListener(this);
        job_district.setOnClickListener(this);
        publish_time.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user returns to this screen, for example from the results page, the dialog's
        // old keyword is cleared; the null check covers the case where the dialog has never been
        // opened.
        if (serDig != null)
            serDig.clearSearchKey();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.job_searchEt:
                searchDialog();
                break;
            // Job name goes to FindJobDicActivity, a multi-select list, with no "selector" extra.
            // The other four rows share FindJobCategoryActivity and pass their request code as
            // "selector" so it knows which table to show.
            case R.id.job_name:
                Intent jobNameIt = new Intent(mContext,
                        FindJobDicActivity.class);
                startActivityForResult(jobNameIt,
                        FindJobConfig.JOB_NAME);
                break;
            case R.id.job_category:
                Intent jobCateIt = new Intent(mContext,
                        FindJobCategoryActivity.class);
                jobCateIt.putExtra("selector",
                        FindJobConfig.JOB_CATEGORY);
                startActivityForResult(jobCateIt,
                        FindJobConfig.JOB_CATEGORY);
                break;
            case R.id.salary_request:
                Intent salRequestIt = new Intent(mContext,
                        FindJobCategoryActivity.class);
                salRequestIt.putExtra("selector",
                        FindJobConfig.SALARY_REQUEST);
                startActivityForResult(salRequestIt,
                        FindJobConfig.SALARY_REQUEST);
                break;
            case R.id.publish_time:
                Intent publishIt = new Intent(mContext,
                        FindJobCategoryActivity.class);
                publishIt.putExtra("selector",
                        FindJobConfig.PUBLISH_TIME);
                startActivityForResult(publishIt,
                        FindJobConfig.PUBLISH_TIME);
                break;
            case R.id.job_district:
                Intent districtIt = new Intent(mContext,
                        FindJobCategoryActivity.class);
                districtIt.putExtra("selector",
                        FindJobConfig.JOB_DISTRICT);
                startActivityForResult(districtIt,
                        FindJobConfig.JOB_DISTRICT);
                break;
            case R.id.search_button:
                Intent intent = new Intent(mContext,SearchJobResultActivity.class);
                // Sends every filter chosen so far; a filter never picked keeps the field's
                // default value.
                intent.putExtra("search", mSJObj);
                startActivity(intent);
                break;
        case R.id.rightBtn:
            startActivity(new Intent(mContext,FindNearbyJobMapActivity.class));
            break;
        }
    }

    private void searchDialog() {
        if (serDig == null) {
            serDig = new SearchDialog(this, R.style.SearchDialog, "findPos");
            serDig.setOnSearchActionListener(new SearchDialog.onSearchActionListener() {
                @Override
                public void serach(String key) {
                    Intent intent = new Intent(mContext,SearchJobResultActivity.class);
                    // The keyword search builds a new key, so the filters chosen in mSJObj are not
                    // part of it. The text is trimmed and isKeywordsSearch marks the key as a text
                    // search.
                    PositionSearchKey key2 = new PositionSearchKey();
                    key2.searchKey = key.trim();
                    key2.isKeywordsSearch = true;
                    intent.putExtra("search", key2);
                    startActivity(intent);
                }
            });
        }
        serDig.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("reguest.Code =" + requestCode + "response.Code ="
                + resultCode);
        // Only a confirmed pick is handled; a back press or any other result code leaves the form
        // unchanged.
        if (resultCode == FindJobConfig.CLICK_CONFIRM_RESPONSE_CODE) {
            switch (requestCode) {
                case FindJobConfig.JOB_NAME:
                    @SuppressWarnings("unchecked")
                    List<SearchJobObj> resultJobPos = (ArrayList<SearchJobObj>) data
                            .getSerializableExtra("selector");
                    // Names are joined with "、" and IDs with ",", then the trailing separator is
                    // removed. For example, picks (id 1, "A") and (id 2, "B") show "A、B" and set
                    // positionName to "1,2". An empty list changes nothing.
                    if (resultJobPos != null && resultJobPos.size() > 0) {
                        StringBuilder posName = new StringBuilder();
                        StringBuilder posId = new StringBuilder();
                        for (SearchJobObj job : resultJobPos) {
                            Log.i("JobSearch",
                                    "obj:id=" + job.getJobID() + "job.name:" + job.getJobName());
                            posName.append(job.getJobName().trim() + "、");
                            posId.append(job.getJobID().trim() + ",");
                        }
                        int i = posName.length();
                        mJobNameSearch
                                .setText((posName.deleteCharAt(i - 1)));
                        int j = posId.length();
                        mSJObj.positionName = posId.deleteCharAt(j - 1)
                                .toString();

                        // This break leaves the switch after a non-empty list; the break below
                        // covers the empty case.
                        break;
                    }
                    break;
                case FindJobConfig.JOB_CATEGORY:
                    // The single-choice pickers return one SearchJobObj rather than a list.
                    SearchJobObj resultJobCate = (SearchJobObj) data
                            .getSerializableExtra("selector");
                    mJobCateSearch.setText((resultJobCate.getJobName()));
                    mSJObj.industryCategory = resultJobCate.getJobID();
                    Log.d("getJobID()", resultJobCate.getJobID());
                    break;
                case FindJobConfig.SALARY_REQUEST:
                    SearchJobObj resultJobStl = (SearchJobObj) data
                            .getSerializableExtra("selector");
                    mJobSalSearch.setText((resultJobStl.getJobName()));
                    mSJObj.salaryRequest = resultJobStl.getJobID();
                    // The row position comes from the picker, which sets it on the item just
                    // before returning it.
                    mSJObj.salaryRequestPos = resultJobStl.getJobIndex();
                    break;
                case FindJobConfig.PUBLISH_TIME:
                    SearchJobObj resultJobTime = (SearchJobObj) data
                            .getSerializableExtra("selector");
                    mJobPubTimeSearch.setText((resultJobTime.getJobName()));
                    mSJObj.publishTime = resultJobTime.getJobID();
                    break;
                case FindJobConfig.JOB_DISTRICT:
                    SearchJobObj resultDistracall = (SearchJobObj) data
                            .getSerializableExtra("selector");
                    mJobDisSearch.setText((resultDistracall.getJobName()));
                    // Row 0 counts as no district filter, so locationPlace is empty while the row
                    // label is still shown. Other rows store the district name rather than its ID,
                    // and the index is kept in locationPlacePos.
                    if (resultDistracall.getJobIndex() == 0) {
                        mSJObj.locationPlace = "";
                    } else {
                        mSJObj.locationPlace = resultDistracall.getJobName();
                    }
                    mSJObj.locationPlacePos = resultDistracall.getJobIndex();
                    break;
            }
        }
    }

    /**
     * Registers this screen as a listener before any request so the replies reach onCallBack. Each
     * table is fetched only while its flag is false.
     */
    private void initFilters() {
        HrManager manager = HrManager.getInstance();
        manager.addListener(this);
        if (!KFConfig.isInitHrCondition) {
            manager.getJobCondition(null);
        }
        if (!KFConfig.isInitHrPositionFilter) {
            manager.getJobTable(null);
        }
    }


    @Override
    public void onCallBack(String message, int errorCode, BaseEntity entity,
                           String... datas) {
        super.onCallBack(message, errorCode, entity, datas);
        // Replies are matched by message name, and errorCode 0 means success. On failure the flag
        // stays false, so the next time this screen is created it asks again.
        if ("getJobCondition".equals(message)) {
            if (errorCode == 0) {
                // The cached table is what FindJobCategoryActivity and the position pickers read,
                // so they can skip their own request.
                HRDataCache.setJobCondition((Condition)entity,mContext);
                KFConfig.isInitHrCondition = true;
            }
        }else if ("getJobTable".equals(message)) {
            if (errorCode == 0) {
                HRDataCache.setJobPositionTable((PositionNameSearch)entity,mContext);
                KFConfig.isInitHrPositionFilter = true;
            }
        }
    }
}
