/*
 * Lists the user's visit settlement records page by page, filtered by category and sorted by time
 * or by spending through two drop-down tabs. init builds two FirstConditionView panels and hands
 * them, with their tab titles, to ExpandTabView in matching order. Choosing a value updates the
 * shared FilterCondition, starts a fresh request and retitles the tab. getData sends category,
 * order, offset and a page size of 30 through SIAManager. onCallBack uses the flag field to
 * replace or append beans. The replacing field holds back page loads while a replace request is
 * pending. Tapping a row opens DiagnoseRecordDetailActivity.
 */
package com.valrevan.ebao.ui.analyse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valrevan.base.sia.SIAManager;
import cn.valrevan.base.sia.SIAParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.treatment.VisitRecord;
import com.valrevan.app.vo.treatment.VisitRecordListInfo;
import com.valrevan.ebao.adapter.JzjlAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.model.FilterCondition;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.FirstConditionView;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseRecordActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    private ExpandTabView expandTabView;
    private AutoListView listView;
    private TextView empty;
    private BaseAdapter adapter;
    /**
     * 诊疗类型
     */
    private FirstConditionView hospConView;
    /**
     * 排序类型
     */
    private FirstConditionView firstConditionView;

    /**
     * These two lists are parallel: the title at index i labels the panel at index i. getPositon
     * relies on this when it retitles a tab.
     */
    private ArrayList<String> mTextArray = new ArrayList<>();
    private ArrayList<View> mViewArray = new ArrayList<>();
    private List<VisitRecord> beans=new ArrayList<>();
    /**
     * Holds the current category and order; every getData reads it, so later pages keep the same
     * filter.
     */
    private FilterCondition condition=new FilterCondition();

    /**
     * 0 means the pending answer replaces the list and 1 means it appends; onCallBack reads it.
     */
    private int flag;

    /**
     * True while a replace request is outstanding; page loads wait for it.
     */
    private boolean replacing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdjyjl);
        initTopbar();
        tvTitle.setText("历史结算单查询");
        empty = (TextView) findViewById(android.R.id.empty);
        listView = (AutoListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        expandTabView= (ExpandTabView) findViewById(R.id.expandtab_view);
        init();
        adapter = new JzjlAdapter(this, beans);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include header views, so they are shifted back to beans indexes. With
                // one header, position 1 maps to beans[0], and the bounds check skips header or
                // footer taps.
                int newPosition = position - listView.getHeaderViewsCount();
                if (newPosition >= 0 && newPosition < beans.size()) {
                    VisitRecord info = beans.get(newPosition);
                    Intent intent = new Intent();
                    intent.putExtra("name", info.getTreat_type_name());
                    intent.putExtra("treatment_id", info.getTreatment_id());
                    intent.setClass(DiagnoseRecordActivity.this, DiagnoseRecordDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Order "1" is the value of the "按时间排序" entry, so the first request sorts by time before
        // any tab is touched.
        condition.setOrder("1");
        getData(0,0);
    }

    private void init(){
        initView();
        initVaule();
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView(){
        hospConView=new FirstConditionView(this);
        firstConditionView=new FirstConditionView(this);
    }

    /**
     * 初始化值
     */
    private void initVaule(){
        // initCate runs first, so the category panel sits at index 0 and the sort panel at index
        // 1.
        initCate();
        initCapacity();
        // Called only after both panels and titles are added, so the tab view receives the
        // complete parallel lists.
        expandTabView.setValue(mTextArray,mViewArray);

    }

    private void initCapacity(){
        List<ConditionType> types=new ArrayList<>();
        ConditionType date=new ConditionType();
        date.setName("按时间排序");
        date.setValue("1");
        types.add(date);
        ConditionType med=new ConditionType();
        med.setName("按就医花费排序");
        med.setValue("2");
        types.add(med);
        firstConditionView.setData(types);
        mViewArray.add(firstConditionView);
        mTextArray.add("排序");
    }

    private void initCate() {
        ArrayList<ConditionType> types = new ArrayList<>();
        // The "全部" entry gets no value, so choosing it passes ConditionType's default value as the
        // category.
        ConditionType all = new ConditionType();
        all.setName("全部");
        types.add(all);
        ConditionType md = new ConditionType();
        md.setName("门诊");
        // These category codes match the treat_type codes that DiagnoseRecordDetailActivity
        // branches on: 1 inpatient, 2 outpatient, 3 chronic, 4 pharmacy.
        md.setValue("2");
        types.add(md);
        ConditionType gy = new ConditionType();
        gy.setName("重症慢病");
        gy.setValue("3");
        types.add(gy);
        ConditionType zy = new ConditionType();
        zy.setName("住院");
        zy.setValue("1");
        types.add(zy);
        ConditionType md1 = new ConditionType();
        md1.setName("药店购药");
        md1.setValue("4");
        types.add(md1);
        hospConView.setData(types);
        mViewArray.add(hospConView);
        mTextArray.add("全部");
    }


    private void initListener(){
        hospConView.setOnSelectListener(new FirstConditionView.OnSelectListener() {
            @Override
            public void getValue(String value, String showText) {
                condition.setCategory(value);
                // The new request starts first; onRefresh then closes the open panel and retitles
                // the category tab.
                getData(0,0);
                onRefresh(hospConView, showText);
            }
        });
        firstConditionView.setOnSelectListener(new FirstConditionView.OnSelectListener() {
            @Override
            public void getValue(String value, String showText) {
                // Changing the sort order also restarts from offset 0, replacing the list.
                condition.setOrder(value);
                getData(0,0);
                onRefresh(firstConditionView, showText);
            }
        });
    }

    /**
     * This overload differs from the no-argument listener method. It closes the open panel, then
     * sets the tab title to the chosen text when it differs. A view not found in mViewArray gives
     * position -1, and no title changes.
     */
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
    }

    /**
     * Compares by identity, so only the exact panel instances added in init match.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // When onPressBack returns false, the back press finishes the activity. Otherwise the tab
        // view has taken it.
        if (!expandTabView.onPressBack()) {
            finish();
        }

    }

    @Override
    public void onLoad() {
        // No page is requested while a replace is pending or while the list is empty, so an append
        // cannot land on a list about to be cleared. After 30 records the offset is 30.
        if(!replacing&&beans!=null&&beans.size()>0){
            getData(beans == null? 0 : beans.size(),1);
        }else{
            listView.onLoadComplete();
        }
    }

    @Override
    public void onRefresh() {
        if (listView != null)
            listView.onRefreshComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A replace answer that came while paused was not handed on, so paging starts again here.
        replacing = false;
    }

    private void getData(int index,final int falg) {
        this.flag=falg;
        // Only replace requests set the guard; appends leave it alone.
        if (falg == 0)
            replacing = true;
        RequestParams params = SIAParamsHelper.getDiagnoseRecordParams(condition.getCategory(),condition.getOrder(), index + "", "30");
        SIAManager manager = SIAManager.getInstance();
        manager.addListener(this);
        manager.diagnoseRecord(params);
    }

    /**
     * 请求回调
     * @param action 请求触发标志
     * @param resultCode 结果码，0 表示成功
     * @param result 网络请求返回的响应基类
     * @param args 附加参数
     */
    @Override
    public void onCallBack(String action, int resultCode, BaseEntity result, String... args) {
        super.onCallBack(action, resultCode, result, args);
        if("diagnoseRecord".equals(action)){
            // Clears the guard when a replace answer arrives, whether it succeeded or failed.
            if (flag == 0)
                replacing = false;
            if(resultCode==0){
                VisitRecordListInfo info= (VisitRecordListInfo) result;
                List<VisitRecord> datas=info.getVistRecordList();
                // Case 0 clears beans before adding and case 1 appends; a null page list adds
                // nothing.
                switch (flag){
                    case 0:
                        listView.onRefreshComplete();
                        beans.clear();
                        if (datas != null)
                            beans.addAll(datas);
                        break;
                    case 1:
                        listView.onLoadComplete();
                        if (datas != null)
                            beans.addAll(datas);
                        break;
                }
                // The list and the empty view are swapped, so exactly one of them shows after a
                // successful answer.
                if (beans!=null&&beans.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
                // The result size is this page's count, not the list total.
                if (datas != null && datas.size() > 0) {
                    listView.setResultSize(datas.size());
                } else {
                    listView.setResultSize(0);
                }
                adapter.notifyDataSetChanged();
            }else{
                // A failure closes whichever indicator matches the request. It then hides the list
                // and shows the empty view, even when earlier pages are still in beans.
                if (flag == 1)
                    listView.onLoadComplete();
                else
                    listView.onRefreshComplete();
                listView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
        }
    }
}
