/*
 * Shows job search results in a paged list with three filter tabs (district, distance, salary
 * range) and a keyword search dialog. onCreate reads a PositionSearchKey from the intent and any
 * cached conditions, builds the views and tabs, registers with HrManager, fills the filter
 * options, then fetches the first page. Every server response comes back through onCallBack, which
 * dispatches on the method name. getSearchResult records curState and isKeywordsSearch before each
 * request, so the callback knows whether to replace or append rows and onLoad knows which mode to
 * continue. mDatas holds the loaded rows, and its size is the offset of the next page.
 */
package com.valrevan.ebao.hr.findjob.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;

import cn.valrevan.base.hr.HRParamsHelper;
import cn.valrevan.base.hr.HrManager;

import com.baidu.location.BDLocation;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.resource.CityInfo;
import com.valrevan.app.vo.resource.CityInfoList;
import com.valrevan.app.vo.resource.Condition;
import com.valrevan.app.vo.resource.FilterObj;
import com.valrevan.app.vo.resource.JobInfo;
import com.valrevan.app.vo.resource.JobListInfo;
import com.valrevan.app.vo.resource.SalaryInfo;
import com.valrevan.app.vo.resource.SalaryInfoList;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hr.findjob.HRDataCache;
import com.valrevan.ebao.hr.findjob.adapter.FindJobPositonAdapter;
import com.valrevan.ebao.hr.findjob.obj.PositionSearchKey;
import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.FirstConditionView;
import com.valrevan.ebao.view.SearchDialog;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchJobResultActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener{
    private AutoListView mAutoListView;
    private View mEmpty;
    private ExpandTabView mExpTabView;
    private HrManager hrManager;
    private SearchDialog serDig;
    private FindJobPositonAdapter mAdapter;
    private FirstConditionView mCity, mDistance, mSalRange;
    private Condition mCondition;
    private PositionSearchKey mSearObj;
    private List<JobInfo> mDatas = new ArrayList<JobInfo>();
    private ArrayList<View> mChildViews = new ArrayList<>();
    private ArrayList<String> mTextArray = new ArrayList<>();
    /**
     * Only one field exists, so a response is read with the state of whichever request was issued
     * last.
     */
    private int curState;       // 0：默认刷新，1：加载更多
    /**
     * Kept so that onLoad continues paging in the same mode (keyword or filter) as the last
     * request.
     */
    private boolean isKeywordsSearch = false;
    /**
     * Starts as the intent's searchKey and is replaced by the trimmed text entered in the search
     * dialog.
     */
    private String mCurKeyWords = "";
    /**
     * Until onFinishLocate delivers a non-null fix, the distance filter reads its coordinates from
     * this freshly constructed object.
     */
    private BDLocation mBdLoc = new BDLocation();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_search_job_result);
        getSearchObj();
        initView();
        setTabViewFilter();
        initManager();
        startLoc();
        getCityRegionAndSalary();
        // The first page starts at offset 0 in refresh state, in the mode the caller's search key
        // asked for.
        getSearchResult(mSearObj.isKeywordsSearch, 0, "0");
    }

    /**
     * The blue span runs from index 2 to length minus 3, which covers exactly the digits between
     * the two-character prefix and the three-character suffix; for "25" the text has 7 characters
     * and blue covers [2,4).
     */
    public void setTextColor(String num) {
        String text = "找到" + num + "个职位";
        int textLen = text.length();
        int typeFaceColor = getResources().getColor(R.color.find_job_result_blue);
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan foregroundColorSpanblue = new ForegroundColorSpan(
                typeFaceColor);
        ForegroundColorSpan foregroundColorSpanblack = new ForegroundColorSpan(
                Color.BLACK);
        textBuilder.setSpan(foregroundColorSpanblack, 0, 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置颜色
        textBuilder.setSpan(foregroundColorSpanblue, 2, textLen - 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置颜色
        textBuilder.setSpan(foregroundColorSpanblack, textLen - 3, textLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置颜色
        tvTitle.setText(textBuilder);
    }

    private void initManager() {
        hrManager = HrManager.getInstance();
        // Once registered, the job list, city and salary results all arrive in onCallBack.
        hrManager.addListener(this);
    }

    /**
     * 获取城市地区筛选条件
     */
    private void getCityRegionAndSalary() {
        // With cached conditions, the cached lists are wrapped in the same result types and passed
        // straight to onCallBack with ret 0, so cached and network data go through one code path;
        // otherwise both tables are requested and arrive later.
        if (null != mCondition) {
            CityInfoList cityList = new CityInfoList();
            cityList.setCityInfos(mCondition.getCityInfos());
            onCallBack("getCityTable", 0, cityList);
            // 获取薪资范围
            SalaryInfoList salaryInfoList = new SalaryInfoList();
            salaryInfoList.setSalaryInfos(mCondition.getSalaryInfos());
            onCallBack("getSalaryTable", 0, salaryInfoList);
        } else {
            hrManager.getCityTable(null);
            hrManager.getSalaryTable(null);
        }
    }

    /**
     * 获取职位列表，isKeywordSearch用来区分是否是关键字搜索
     *
     * @param isKeywordSearch
     */
    private void getSearchResult(boolean isKeywordSearch, int state, String startPos) {
        // Both values are stored before the request is sent, because the response handler and
        // onLoad read them.
        curState = state;
        this.isKeywordsSearch = isKeywordSearch;
        if (!isKeywordSearch) {
            // The page size is fixed at "30", and startPos is the row offset as a string; every
            // field of mSearObj is sent as a filter.
            hrManager.getJoblist(HRParamsHelper.getJoblistParams(startPos, "30", "",
                    mSearObj.industryCategory, // 行业类别
                    mSearObj.positionName, // 职位
                    mSearObj.salaryRequest, // 薪资要求
                    "",
                    mSearObj.locationPlace, // 地区
                    mSearObj.publishTime, // 发布时间
                    mSearObj.distance, // 距离
                    mSearObj.lng, // 经度
                    mSearObj.lat)); // 纬度
        } else { // 关键字搜索
            // Only the option views go back to index 0; mSearObj and the tab titles stay
            // unchanged, so a later tab selection filters again with the earlier values and drops
            // the keyword.
            mCity.updateShow(0);
            mDistance.updateShow(0);
            mSalRange.updateShow(0);
            hrManager.getJoblist(HRParamsHelper.getJoblistParams(
                    startPos, "30", mCurKeyWords, "",
                    "", "", "", "", "", "", "", ""));
        }
    }

    /**
     * mCondition is null when nothing is cached. mSearObj must come from the "search" extra,
     * because later code dereferences it without checks.
     */
    private void getSearchObj() {
        mCondition = HRDataCache.getJobCondition(mContext);
        if (getIntent() != null) {
            mSearObj = (PositionSearchKey) getIntent().getSerializableExtra("search");
            mCurKeyWords = mSearObj.searchKey;
        }
    }

    private void initView() {
        // The title reads zero jobs until the first response replaces it.
        setTextColor("0");
        btnRight.setImageResource(R.drawable.sousuo);
        // The search button is wired to the dialog but hidden, so nothing on this screen opens the
        // dialog while it stays GONE.
        btnRight.setVisibility(View.GONE);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog();
            }
        });

        mAutoListView = (AutoListView) findViewById(R.id.search_job_res_listview);
        mEmpty = findViewById(R.id.search_job_res_empty);
        mExpTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        mAdapter = new FindJobPositonAdapter(mContext);
        mAdapter.setData(mDatas);
        mAutoListView.setAdapter(mAdapter);
        mAutoListView.setOnLoadListener(this);
        mAutoListView.setOnRefreshListener(this);
        mAutoListView.setResultSize(0);
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows, so the header count is subtracted to index
                // mDatas; with one header, tapping position 1 opens mDatas[0].
                int offset = mAutoListView.getHeaderViewsCount();
                JobInfo lvo = mDatas.get(position - offset);
                // The detail screen gets the job object, the position-detail tag and the job's
                // unit id.
                Intent intent = new Intent(mContext, JobFairDetailActivity.class);
                intent.putExtra("obj", lvo);
                intent.putExtra("tag", JobFairDetailActivity.POSITION_DETAIL);
                intent.putExtra("id", lvo.getUnit_id());
                startActivity(intent);
            }
        });
    }

    private void setTabViewFilter() {
        // The tab order here (0 district, 1 distance, 2 salary) must match the indexes used in
        // setTitle and the order of mChildViews.
        mTextArray.add("城区");
        mTextArray.add("距离");
        mTextArray.add("薪资范围");

        mCity = new FirstConditionView(mContext);
        mCity.setOnSelectListener(new FirstConditionView.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                System.out.println("=====" + distance + "=====" + showText);
                mExpTabView.onPressBack();
                mExpTabView.setTitle(showText, 0);
                mExpTabView.setTitle("距离", 1);
                mDistance.updateShow(0);
                mSearObj.distance = "";
                mSearObj.lng = "";
                mSearObj.lat = "";
                mSearObj.locationPlace = (showText.equals("全城")) ? "" : showText;
                getSearchResult(false, 0, "0");
            }
        });

        mDistance = new FirstConditionView(mContext);
        mDistance.setOnSelectListener(new FirstConditionView.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                System.out.println("=====" + distance + "=====" + showText);
                mExpTabView.onPressBack();
                mExpTabView.setTitle(showText, 1);
                mExpTabView.setTitle("城区", 0);
                mCity.updateShow(0);
                mSearObj.locationPlace = "";
                mSearObj.lng = "" + mBdLoc.getLongitude();
                mSearObj.lat = "" + mBdLoc.getLatitude();
                mSearObj.distance = distance;
                getSearchResult(false, 0, "0");
            }
        });

        mSalRange = new FirstConditionView(mContext);
        mSalRange.setOnSelectListener(new FirstConditionView.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                System.out.println("=====" + distance + "=====" + showText);
                mExpTabView.onPressBack();
                mExpTabView.setTitle(showText, 2);
                mSearObj.salaryRequest = distance;
                getSearchResult(false, 0, "0");
            }
        });

        // Distance options come only from the cached conditions; with no cache, nothing in this
        // class fills the distance view.
        if (null != mCondition) {
            List<FilterObj> disList = mCondition.getdictrictObjs();
            List<ConditionType> conList = new ArrayList<ConditionType>();
            for (FilterObj f : disList) {
                conList.add(new ConditionType(f.getContent(), f.getItemId()));
            }
            mDistance.setData(conList);
        }

        // Child views are added in the same order as mTextArray, so each tab title sits over its
        // own option view.
        mChildViews.add(mCity);
        mChildViews.add(mDistance);
        mChildViews.add(mSalRange);
        mExpTabView.setValue(mTextArray, mChildViews);
    }

    @Override
    public void onLoad() {
        getSearchResult(isKeywordsSearch, 1, mDatas.size() + "");
    }

    @Override
    public void onCallBack(String method, int ret, BaseEntity result, String... strings) {
        super.onCallBack(method, ret, result, strings);
        if ("getJoblist".equals(method)) {
            if (ret == 0) {
                JobListInfo joInfo = (JobListInfo) result;
                List<JobInfo> mList = joInfo.getJobList();
                // Refresh replaces the rows and shows the server's total count in the title; an
                // empty or null page shows the empty view instead.
                if (curState == 0) {
                    mAutoListView.onRefreshComplete();
                    setTextColor(joInfo.getCount());
                    if (mList != null && mList.size() > 0) {
                        mDatas.clear();
                        mDatas.addAll(mList);
                        mAdapter.setData(mList);
                        mAdapter.notifyDataSetChanged();
                        mAutoListView.setResultSize(mList.size());
                        mEmpty.setVisibility(View.GONE);
                        mAutoListView.setVisibility(View.VISIBLE);
                    } else {
                        mEmpty.setVisibility(View.VISIBLE);
                        mAutoListView.setVisibility(View.GONE);
                    }
                } else if (curState == 1) {
                    mAutoListView.onLoadComplete();
                    if (mList != null && mList.size() > 0) {
                        mDatas.addAll(mList);
                        mAdapter.setData(mDatas);
                        mAdapter.notifyDataSetChanged();
                        mAutoListView.setResultSize(mList.size());
                        mEmpty.setVisibility(View.GONE);
                        mAutoListView.setVisibility(View.VISIBLE);
                    } else {
                        mAutoListView.setResultSize(0);
                    }
                }
            } else {
                // A failed refresh hides the list and shows the empty view; a failed load-more
                // keeps the loaded results visible.
                mAutoListView.setResultSize(0);
                if (curState == 1) {
                    mAutoListView.onLoadComplete();
                } else {
                    mAutoListView.onRefreshComplete();
                    mEmpty.setVisibility(View.VISIBLE);
                    mAutoListView.setVisibility(View.GONE);
                }
            }

        } else if ("getCityTable".equals(method)) {
            if (ret == 0) {
                CityInfoList obj = (CityInfoList) result;
                // Each city becomes a name and code option, and the caller's preselected index is
                // restored. Index 0 keeps the default "城区" title, and any other index must lie
                // within the list, or get throws.
                List<CityInfo> city = obj.getCityInfos();
                List<ConditionType> sex = new ArrayList<ConditionType>();
                if (city != null && city.size() > 0) {
                    System.out.println("city.size=" + city.size());
                    for (CityInfo info : city) {
                        sex.add(new ConditionType(info.getCity_name(), info.getCity_code()));
                    }
                    mCity.setData(sex);
                    mCity.updateShow(mSearObj.locationPlacePos);
                    mExpTabView.setTitle(mSearObj.locationPlacePos == 0 ? "城区" :
                            sex.get(mSearObj.locationPlacePos).getName(), 0);
                }
            }
        } else if ("getSalaryTable".equals(method)) {
            if (ret == 0) {
                SalaryInfoList obj = (SalaryInfoList) result;
                // Like the city table, salary options are mapped to name and code, and
                // salaryRequestPos picks the preselected entry and tab title under the same bounds
                // rule.
                List<SalaryInfo> salary = obj.getSalaryInfos();
                List<ConditionType> conList = new ArrayList<ConditionType>();
                if (salary != null && salary.size() > 0) {
                    System.out.println("salary.size==" + salary.size());
                    for (SalaryInfo info : salary) {
                        conList.add(new ConditionType(info.getSalary_name(), info.getSalary_code()));
                    }
                    mSalRange.setData(conList);
                    mSalRange.updateShow(mSearObj.salaryRequestPos);
                    mExpTabView.setTitle(mSearObj.salaryRequestPos == 0 ? "薪资范围" :
                            conList.get(mSearObj.salaryRequestPos).getName(), 2);
                }
            }
        }
    }

    private void searchDialog() {
        // The dialog is created once and reused; each search trims the key and starts a fresh
        // keyword search at offset 0.
        if (serDig == null) {
            serDig = new SearchDialog(SearchJobResultActivity.this, R.style.SearchDialog, "findPos");
            serDig.setOnSearchActionListener(new SearchDialog.onSearchActionListener() {
                @Override
                public void serach(String key) {
                    mCurKeyWords = key.trim();
                    getSearchResult(true, 0, "0");
                }
            });
        }
        serDig.show();
    }

    @Override
    public void onFinishLocate(BDLocation bdLoc) {
        super.onFinishLocate(bdLoc);
        // A null fix keeps the previous mBdLoc and warns the user that distance search is
        // unavailable.
        if (null != bdLoc) {
            mBdLoc = bdLoc;
        } else {
            UIUtils.showToast(mContext, "获取经纬度失败，暂无法进行距离搜索");
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only ends the list's refresh state; no request is sent, so the rows are
        // not reloaded.
        if (null != mAutoListView) {
            mAutoListView.onRefreshComplete();
        }
    }
}
