/*
 * Shows a paged list of hospitals from the shared CommonSthManager, with filter tabs filled from
 * dictionary data. onCreate builds the views and starts location. onFinishLocate stores the
 * coordinates and asks for the dictionary, and that reply builds the tabs, attaches their
 * listeners and requests the first page. Each tab selection writes one field of the shared
 * FilterCondition and requests the first page again, while onLoad asks for the next page. The sta
 * field records which kind of request is pending, so onCallBack knows whether to replace or append
 * the rows in hosps.
 */
package com.valrevan.ebao.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;

import com.baidu.location.BDLocation;
import com.valrevan.app.vo.assistant.Hosp;
import com.valrevan.app.vo.assistant.HospListInfo;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.ebao.adapter.HospitalAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.model.ConditionTypeHelp;
import com.valrevan.ebao.model.FilterCondition;
import com.valrevan.ebao.ui.map.FindHospitalMapActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.FindHospitalFilterView;
import com.valrevan.ebao.view.FirstConditionView;
import com.valrevan.ebao.view.SearchDialog;
import com.valrevan.ebao.view.SecondRelateView;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists hospitals with drop-down filter tabs. The tabs and the first request wait until location
 * has finished and the dictionary request has returned. Without dictionary data the tabs keep only
 * their default options.
 */
public class FindHospitalActivity extends BaseActivity implements
        View.OnClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    private ExpandTabView expandTabView;
    /**
     * Index-aligned with mTextArray: the view at index i is the panel for the tab titled
     * mTextArray[i], and getPositon relies on this pairing.
     */
    private ArrayList<View> mViewArray = new ArrayList<>();
    private ArrayList<String> mTextArray = new ArrayList<>();
    private FindHospitalFilterView filterView;
    private FirstConditionView firstConditionView, hospConView;
    private SecondRelateView relateView;
    private AutoListView listView;
    private TextView empty;
    private HospitalAdapter adapter;
    /**
     * Handed to the adapter at construction and only cleared or appended to in place, never
     * reassigned.
     */
    private List<Hosp> hosps = new ArrayList<>();
    private String hosp_name = "";
    private CommonSthManager manager;
    private String ent_cat_id = "";
    private SearchDialog serDig;
    private TextView searchText;
    /**
     * Request mode of the pending call: 0 replaces the list with a first page, 1 appends a further
     * page; set in initData and read in onCallBack.
     */
    private int sta;
    /**
     * Current filter state: coordinates, distance, district, category, order and cond6, all read
     * by every initData request.
     */
    private FilterCondition condition = new FilterCondition();
    private List<DictInfo.DictItem> levelDict = new ArrayList<>();
    private List<DictInfo.DictItem> distictDict = new ArrayList<>();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_find_hospital);
        initManager();
        // Null when the extra is absent; null adds the hospital-category and "筛选" tabs and the
        // full sort list, and the value is also sent with every request and passed to the map
        // screen.
        ent_cat_id = getIntent().getStringExtra("ent_cat_id");
        initView();
        startLoc();
    }

    private void initManager() {
        manager = CommonSthManager.getInstance();
        manager.addListener(this);
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_map).setOnClickListener(this);
        searchText = (TextView) findViewById(R.id.searchEt);
        searchText.setOnClickListener(this);
        listView = (AutoListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setResultSize(0);
        adapter = new HospitalAdapter(this, hosps);
        empty = (TextView) findViewById(android.R.id.empty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The click position counts header rows, so the header count is subtracted to
                // index into hosps.
                int index = position
                        - listView.getHeaderViewsCount();
                Intent it = new Intent();
                it.setClass(FindHospitalActivity.this,
                        HospitalDetailActivity.class);
                it.putExtra("ent_cat_id", hosps.get(index).getEnt_cat_id());
                it.putExtra("id", hosps.get(index).getHosp_id());
                it.putExtra("name", hosps.get(index).getHosp_name());
                startActivity(it);
            }
        });

        // These condition views are only created here; they get their options and join the tab bar
        // after the dictionary reply, in initVaule.
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        relateView = new SecondRelateView(this);
        hospConView = new FirstConditionView(this);
        firstConditionView = new FirstConditionView(this);
        filterView = new FindHospitalFilterView(this);
    }

    /**
     * The dialog is built once and reused; a submitted search replaces hosp_name and reloads from
     * offset 0 in replace mode, so earlier rows are dropped.
     */
    private void searchDialog(String et) {
        if (serDig == null) {
            serDig = new SearchDialog(this, R.style.SearchDialog, "Hospital");
            serDig.setOnSearchActionListener(new SearchDialog.onSearchActionListener() {

                @Override
                public void serach(String input) {
                    hosp_name = input;
                    searchText.setText(hosp_name);
                    initData(0, 0);
                }
            });
        }
        serDig.show();
    }

    /**
     * Builds the tabs in a fixed order: "附近" first, then "医院" and "筛选" only when ent_cat_id is
     * null, and "排序" last. The two arrays are appended to, so this runs once per dictionary reply
     * before setValue hands them to the tab bar.
     */
    private void initVaule() {
        initLocData();
        if (ent_cat_id == null) {
            initCate();
            mTextArray.add("筛选");
            mViewArray.add(filterView);
        }
        initCapacity();
        expandTabView.setValue(mTextArray, mViewArray);
    }

    /**
     * With an ent_cat_id set, only the first sort option from ConditionTypeHelp.getSort() is
     * offered.
     */
    private void initCapacity() {
        if (ent_cat_id == null) {
            firstConditionView.setData(ConditionTypeHelp.getSort());
        } else {
            List<ConditionType> data = new ArrayList<ConditionType>();
            data.add(ConditionTypeHelp.getSort().get(0));
            firstConditionView.setData(data);
        }
        mViewArray.add(firstConditionView);
        mTextArray.add("排序");
    }

    /**
     * Builds a two-column picker: parent 0 "距离" maps to the preset distances, and parent 1 "城区"
     * maps to "全市" (empty value) followed by one entry per district dictionary item. With no
     * dictionary data only "全市" remains.
     */
    private void initLocData() {
        final SparseArray<List<ConditionType>> childs = new SparseArray<>();
        List<ConditionType> colls = new ArrayList<>();
        ConditionType c = new ConditionType();
        c.setName("距离");
        colls.add(c);
        ConditionType g = new ConditionType();
        g.setName("城区");
        colls.add(g);


        List<ConditionType> list = new ArrayList<>();

        ConditionType d = new ConditionType();
        d.setName("全市");
        d.setValue("");
        list.add(d);
        for (int i = 0; i < distictDict.size(); i++) {
            ConditionType type = new ConditionType();
            type.setName(distictDict.get(i).getDisp_name());
            type.setValue(distictDict.get(i).getDict_id());
            list.add(type);
        }

        childs.put(0, ConditionTypeHelp.getDistance());
        childs.put(1, list);


        relateView.setListData(colls, childs);
        mViewArray.add(relateView);
        mTextArray.add("附近");
    }

    /**
     * The first option "全部" has an empty value, followed by one option per hospital-level
     * dictionary item, whose dict_id becomes the category value.
     */
    private void initCate() {
        List<ConditionType> list = new ArrayList<ConditionType>();
        ConditionType d = new ConditionType();
        d.setName("全部");
        d.setValue("");
        list.add(d);
        for (int i = 0; i < levelDict.size(); i++) {
            ConditionType type = new ConditionType();
            type.setName(levelDict.get(i).getDisp_name());
            type.setValue(levelDict.get(i).getDict_id());
            list.add(type);
        }
        hospConView.setData(list);
        mViewArray.add(hospConView);
        mTextArray.add("医院");
    }

    /**
     * Every selection writes one condition field, reloads from offset 0 in replace mode and closes
     * the open tab panel.
     */
    private void initListener() {
        filterView.setCompleteListener(new FindHospitalFilterView.OnCompleteListener() {

            @Override
            public void onComplete(int id) {
                // Any button other than btn_1 sets cond6 to "1"; btn_1 clears it to empty.
                if (id == R.id.btn_1) {
                    condition.setCond6("");
                } else {
                    condition.setCond6("1");
                }
                initData(0, 0);
                expandTabView.onPressBack();
            }
        });
        relateView.setOnSelectListener(new SecondRelateView.OnSelectListener() {

            @Override
            public void getValue(int index, String value, String showText) {
                // Distance and district are exclusive: choosing one sets the other to null before
                // the request is built.
                if (index == 0) {
                    condition.setDistance(value);
                    condition.setDistrict(null);
                    initData(0, 0);
                    onRefresh(relateView, showText);
                } else if (index == 1) {
                    condition.setDistrict(value);
                    condition.setDistance(null);
                    initData(0, 0);
                    onRefresh(relateView, showText);
                }
            }
        });
        hospConView.setOnSelectListener(new FirstConditionView.OnSelectListener() {
            @Override
            public void getValue(String values, String showText) {
                condition.setCategory(values);
                initData(0, 0);
                onRefresh(hospConView, showText);
            }
        });
        firstConditionView
                .setOnSelectListener(new FirstConditionView.OnSelectListener() {
                    @Override
                    public void getValue(String values, String showText) {
                        condition.setOrder(values);
                        initData(0, 0);
                        onRefresh(firstConditionView, showText);
                    }
                });
    }

    /**
     * Closes the open panel, then shows the chosen text as that tab's title; the title is left as
     * it is when the view is not in the tab list (position -1) or already shows that text.
     */
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
    }

    /**
     * Matches by reference, not equals, so it finds the exact panel instance that was added to
     * mViewArray.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The reply arrives in onCallBack as "getDictionary"; both the district and hospital-level
     * lists are read from it.
     */
    private void getDictData() {
        RequestParams params = CommonSthParamsHelper.getDictionaryParams(
                "distict,hosplevel", "410200, ");
        manager.getDictionary(params);
    }

    /**
     * pageIndex is used as a row offset, not a page number: onLoad passes hosps.size(), so after
     * 30 rows the next request asks from 30, with "30" as the page size. sta is set before sending
     * so the reply is handled in the matching mode.
     */
    private void initData(int pageIndex, int state) {
        sta = state;
        RequestParams params = CommonSthParamsHelper.getFindHospitalParams(
                hosp_name, condition.getLongitude() + "",
                condition.getLatitude() + "", condition.getDistance(),
                condition.getDistrict(), condition.getCategory(),
                condition.getOrder(), condition.getCond6(), ent_cat_id,
                pageIndex + "", "30");
        manager.findHospital(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.searchEt:
                searchDialog(searchText.getText().toString());
                break;
            case R.id.btn_map:
                Intent it = new Intent(this, FindHospitalMapActivity.class);
                it.putExtra("hosType", ent_cat_id);
                startActivity(it);
                break;
        }
    }

    /**
     * More rows are requested only when some are already shown; with an empty list the load
     * indicator is just completed and no request is sent.
     */
    @Override
    public void onLoad() {
        if (hosps != null && hosps.size() > 0) {
            initData(hosps == null ? 0 : hosps.size(), 1);
        } else {
            listView.onLoadComplete();
        }
    }

    /**
     * Pull-to-refresh only completes the refresh on the list view; it sends no request.
     */
    @Override
    public void onRefresh() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    /**
     * Coordinates are stored only for a non-null location, but the dictionary is requested either
     * way so the screen is still built.
     */
    @Override
    public void onFinishLocate(BDLocation location) {
        super.onFinishLocate(location);
        if (location != null) {
            condition.setLatitude(location.getLatitude());
            condition.setLongitude(location.getLongitude());
        }
        getDictData();
    }

    @Override
    public void onCallBack(String reqType, int code, BaseEntity obj,
                           String... keys) {
        super.onCallBack(reqType, code, obj, keys);
        // The tabs, listeners and first request follow the dictionary reply even when it fails;
        // levelDict and distictDict then stay empty and the tabs hold only their default options.
        if ("getDictionary".equals(reqType)) {
            if (code == 0) {
                DictInfo dictInfo = (DictInfo) obj;
                Map<String, List<DictInfo.DictItem>> list = dictInfo.getDicts();
                levelDict = list.get("hosplevel");
                distictDict = list.get("distict");
            }
            initVaule();
            initListener();
            initData(0, 0);
        } else if ("findHospital".equals(reqType)) {
            if (code == 0) {
                HospListInfo hospListInfo = (HospListInfo) obj;
                List<Hosp> tmpList = hospListInfo.getHosplist();
                // Mode 0 ends the refresh and replaces all rows; mode 1 ends the load and appends,
                // so a second page of 30 gives 60 rows.
                switch (sta) {
                    case 0:
                        listView.onRefreshComplete();
                        hosps.clear();
                        if (tmpList != null) {
                            hosps.addAll(tmpList);
                        }
                        break;
                    case 1:
                        listView.onLoadComplete();
                        if (tmpList != null) {
                            hosps.addAll(tmpList);
                        }
                        break;
                }
                if (hosps != null && hosps.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
                // The list gets the size of the page just returned, not the running total: 30 for
                // a full page, 12 for a short one, 0 for none.
                if (tmpList != null && tmpList.size() > 0) {
                    listView.setResultSize(tmpList.size());
                } else {
                    listView.setResultSize(0);
                }
                adapter.notifyDataSetChanged();
            } else {
                // On failure only a pending load is completed, and the result size falls back to
                // the number of rows already shown.
                if (sta == 1) {
                    listView.onLoadComplete();
                }
                if (hosps != null && hosps.size() > 0) {
                    listView.setResultSize(hosps.size());
                } else {
                    listView.setResultSize(0);
                }
            }
        }
    }
}
