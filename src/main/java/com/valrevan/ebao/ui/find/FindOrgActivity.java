/*
 * Shows a paged list of agencies from the shared CommonSthManager, with a "附近" distance/district
 * tab and a fixed "类型" tab. onCreate builds the views and starts location. onFinishLocate stores
 * the coordinates and asks for the dictionary, and that reply builds the tabs, attaches listeners
 * and requests the first page. Tab selections update the shared FilterCondition and request the
 * first page again, while onLoad asks for the next page. sta tells onCallBack whether to replace
 * or append rows in orgs, and the back key closes an open tab panel before leaving the screen.
 */
package com.valrevan.ebao.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;

import com.baidu.location.BDLocation;
import com.valrevan.app.vo.assistant.Handle;
import com.valrevan.app.vo.assistant.HandleListInfo;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.ebao.adapter.OrgAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.model.ConditionTypeHelp;
import com.valrevan.ebao.model.FilterCondition;
import com.valrevan.ebao.ui.map.FindOrgMapActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.FirstConditionView;
import com.valrevan.ebao.view.SearchDialog;
import com.valrevan.ebao.view.SecondRelateView;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FindOrgActivity extends BaseActivity implements
        View.OnClickListener,
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    private ExpandTabView expandTabView;
    /**
     * Index-aligned with mTextArray: the view at index i is the panel for the tab titled
     * mTextArray[i], which getPositon and resetCondition rely on.
     */
    private ArrayList<View> mViewArray = new ArrayList<>();
    private ArrayList<String> mTextArray = new ArrayList<>();
    private AutoListView listView;
    private TextView empty;
    /**
     * Handed to the adapter at construction and only cleared or appended to in place.
     */
    private List<Handle> orgs = new ArrayList<>();
    protected String orgName = "";
    private BaseAdapter adapter;
    private SearchDialog serDig;
    private FilterCondition condition = new FilterCondition();
    private TextView searchText;
    private CommonSthManager manager;
    private SecondRelateView relateView;
    /**
     * Request mode of the pending call: 0 replaces the list, 1 appends the next page; set in
     * getData and read in onCallBack.
     */
    private int sta;
    private FirstConditionView typeView;
    private List<DictInfo.DictItem> distictDict = new ArrayList<>();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_find_org);
        initManager();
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
        empty = (TextView) findViewById(android.R.id.empty);
        adapter = new OrgAdapter(this, orgs);
        listView.setAdapter(adapter);
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        relateView = new SecondRelateView(this);
        typeView = new FirstConditionView(this);
    }

    /**
     * The dialog is built once and reused; a submitted search replaces orgName and reloads from
     * offset 0 in replace mode.
     */
    private void searchDialog(String et) {
        if (serDig == null) {
            serDig = new SearchDialog(this, R.style.SearchDialog, "Org");
            serDig.setOnSearchActionListener(new SearchDialog.onSearchActionListener() {

                @Override
                public void serach(String input) {
                    orgName = input;
                    searchText.setText(input);
                    getData(0, 0);
                }
            });
        }
        serDig.show();
    }

    /**
     * Tab order is "附近" then "类型", and the listeners are attached here before the arrays are
     * handed to the tab bar.
     */
    private void initVaule() {
        initLocData();
        initCate();
        initListener();
        expandTabView.setValue(mTextArray, mViewArray);
    }

    /**
     * Restores each tab title to the default label at the same index in mTextArray, then resets
     * the selection in both condition views.
     */
    private void resetCondition() {
        for (int i = 0; i < mTextArray.size(); i++) {
            expandTabView.setTitle(mTextArray.get(i), i);
        }
        relateView.setDefaultSelect();
        typeView.updateShow(0);
    }

    /**
     * Parent 0 "距离" maps to the preset distances; parent 1 "城区" maps to "全市" (empty value) plus
     * one entry per district dictionary item, so only "全市" is left when the dictionary failed.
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
     * The type options are fixed rather than read from the dictionary: "全部" sends an empty
     * category, the other two send "1" and "2".
     */
    private void initCate() {
        List<ConditionType> list = new ArrayList<>();
        ConditionType type = new ConditionType();
        type.setName("全部");
        type.setValue("");
        list.add(type);

        type = new ConditionType();
        type.setName("社保经办");
        type.setValue("1");
        list.add(type);

        type = new ConditionType();
        type.setName("社发银行");
        type.setValue("2");
        list.add(type);


        typeView.setData(list);
        mViewArray.add(typeView);
        mTextArray.add("类型");
    }

    /**
     * Both dictionary types are requested, but only the district list is read from the reply.
     */
    private void getDictData() {
        RequestParams params = CommonSthParamsHelper.getDictionaryParams(
                "distict,hosplevel",
                "410200, ");
        manager.getDictionary(params);
    }

    /**
     * pageIndex is a row offset (onLoad passes orgs.size()) with a page size of 30; sta is set
     * before sending so the reply is handled in the matching mode.
     */
    private void getData(int pageIndex, int state) {
        sta = state;
        RequestParams params = CommonSthParamsHelper.getFindAgenciesParams(orgName,
                condition.getLongitude() + "", condition.getLatitude() + "", condition.getDistance(), condition.getDistrict(), condition.getCategory(),
                pageIndex + "", "30");
        manager.findAgencies(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.searchEt:
                searchDialog(searchText.getText().toString());
                break;
            case R.id.btn_map:
                Intent it = new Intent(this, FindOrgMapActivity.class);
                startActivity(it);
                break;
        }
    }

    /**
     * More rows are requested only when some are already shown; otherwise the load indicator is
     * just completed.
     */
    @Override
    public void onLoad() {
        if (orgs != null && orgs.size() > 0) {
            getData(orgs == null ? 0 : orgs.size(), 1);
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

    private void initListener() {
        relateView.setOnSelectListener(new SecondRelateView.OnSelectListener() {

            @Override
            public void getValue(int index, String value, String showText) {
                // Here the other field is set to a value instead of null: a distance choice sends
                // an empty district, and a district choice sends distance "999" along with the
                // district.
                if (index == 0) {
                    condition.setDistance(value);
                    condition.setDistrict("");
                    getData(0, 0);
                    onRefresh(relateView, showText);
                } else if (index == 1) {
                    condition.setDistance("999");
                    condition.setDistrict(value);
                    getData(0, 0);
                    onRefresh(relateView, showText);
                }
            }
        });

        typeView
                .setOnSelectListener(new FirstConditionView.OnSelectListener() {
                    @Override
                    public void getValue(String values, String showText) {
                        condition.setCategory(values);
                        getData(0, 0);
                        onRefresh(typeView, showText);
                    }
                });
    }

    /**
     * Closes the open panel and renames the matching tab to the chosen text, unless the view is
     * not a tab (position -1) or the title already matches.
     */
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
    }

    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The activity finishes only when onPressBack returns false, so a first press with a panel
     * open just closes the panel.
     */
    @Override
    public void onBackPressed() {
        if (!expandTabView.onPressBack()) {
            finish();
        }
    }

    /**
     * Coordinates are stored only for a non-null location; the dictionary is requested either way
     * so the screen still gets built.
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
        // Tabs and the first request follow the dictionary reply even on failure, with only
        // default district options.
        if ("getDictionary".equals(reqType)) {
            if (code == 0) {
                DictInfo dictInfo = (DictInfo) obj;
                Map<String, List<DictInfo.DictItem>> list = dictInfo.getDicts();
                distictDict = list.get("distict");
            }
            initVaule();
            initListener();
            getData(0, 0);
        } else if ("findAgencies".equals(reqType)) {
            if (code == 0) {
                HandleListInfo info = (HandleListInfo) obj;
                List<Handle> tmpList = info.getHandleList();
                // Mode 0 ends the refresh and replaces all rows; mode 1 ends the load and appends
                // to the rows already shown.
                switch (sta) {
                    case 0:
                        listView.onRefreshComplete();
                        orgs.clear();
                        if (tmpList != null) {
                            orgs.addAll(tmpList);
                        }
                        break;
                    case 1:
                        listView.onLoadComplete();
                        if (tmpList != null) {
                            orgs.addAll(tmpList);
                        }
                        break;
                }
                if (orgs != null && orgs.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
                // The list gets the size of the page just returned, not the running total, and 0
                // when the page is empty.
                if (tmpList != null && tmpList.size() > 0) {
                    listView.setResultSize(tmpList.size());
                } else {
                    listView.setResultSize(0);
                }
                adapter.notifyDataSetChanged();
            } else {
                // On failure, the empty view is shown only when no items were loaded.
                if (sta == 1) {
                    // Completes whichever indicator matches the pending request mode, so neither
                    // the load nor the refresh is left running after an error.
                    listView.onLoadComplete();
                } else {
                    listView.onRefreshComplete();
                }
                if (orgs.size() == 0) {
                    listView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
