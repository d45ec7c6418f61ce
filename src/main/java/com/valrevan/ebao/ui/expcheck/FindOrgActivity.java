/*
 * Lists handling organisations near the user and lets the list be narrowed by distance, district,
 * type and a typed name. Startup is chained: onCreate starts location, and onFinishLocate stores
 * the coordinates in condition and then requests the district dictionary. Only after that request
 * succeeds or fails are the two filter tabs built and the first page loaded. Every filter change
 * or search writes into condition or orgName and calls getData. Its request tag is the list mode,
 * so the shared callback and handleError know whether to replace or append rows in orgs, and which
 * AutoListView indicator to stop.
 */
package com.valrevan.ebao.ui.expcheck;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.valrevan.app.vo.assistant.Handle;
import com.valrevan.app.vo.assistant.HandleListInfo;
import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.ebao.adapter.OrgAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.condition.ChargeCondition;
import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.model.ConditionTypeHelp;
import com.valrevan.ebao.ui.map.FindJingBanMapActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.FirstConditionView;
import com.valrevan.ebao.view.SearchDialog;
import com.valrevan.ebao.view.SecondRelateView;
import com.valrevan.kf.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestError;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 寻找经办机构
 */
public class FindOrgActivity extends BaseActivity implements View.OnClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    private ExpandTabView expandTabView;
    /**
     * Tab titles, kept parallel to mViewArray: entry i labels panel i, which getPositon and
     * resetCondition rely on. initLocData appends first and initCate second, giving 附近 at 0 and 类型
     * at 1.
     */
    private ArrayList<String> mTextArray = new ArrayList<String>();
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private SecondRelateView relateView;
    private FirstConditionView typeView;
    private ImageButton back;
    private Button map;
    private TextView searchText;
    private AutoListView listView;
    private BaseAdapter adapter;
    /**
     * Backing list handed to OrgAdapter; getData only mutates it in place with clear and addAll,
     * then calls notifyDataSetChanged. Its size is also the paging offset used by onLoad.
     */
    private List<Handle> orgs = new ArrayList<Handle>();
    private TextView empty;
    private SearchDialog serDig;
    /**
     * Name filter sent as handle_name; empty until a search is submitted, then kept for every
     * later request, including filter changes and paging.
     */
    protected String orgName = "";
    /**
     * Current query filters shared by the selection listeners, onFinishLocate and getData; the
     * coordinates stay at their initial values if location returns null.
     */
    private ChargeCondition condition = new ChargeCondition();
    /**
     * District entries from the dictionary response; stays empty when that request fails, so the
     * area panel then offers only 全市.
     */
    private List<DictInfo.DictItem> distictDict = new ArrayList<DictInfo.DictItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_org);
        initView();
        // Loading waits for the location callback: onFinishLocate fires getDictData, which builds
        // the filters and fetches the first page.
        startLoc();
    }

    private void initView() {
        back = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(this);
        map = (Button) findViewById(R.id.btn_map);
        map.setOnClickListener(this);
        searchText = (TextView) findViewById(R.id.searchEt);
        searchText.setOnClickListener(this);

        // 以下为listview数据展示
        listView = (AutoListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

        empty = (TextView) findViewById(android.R.id.empty);
        adapter = new OrgAdapter(this, orgs);
        listView.setAdapter(adapter);

        /* 以下为条件选择界面 */
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

        // The panels are created here but get their data and listeners only after the dictionary
        // request finishes, through initVaule.
        relateView = new SecondRelateView(this);
        typeView = new FirstConditionView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (orgs != null) {
            // Re-sends the current row count to the list each time the screen becomes visible
            // again.
            listView.setResultSize(orgs.size());
        }
    }

    private void searchDialog(String value) {
        // The dialog is built once and reused; each submitted search stores the text, shows it in
        // the search field and reloads from offset 0 in refresh mode, replacing the list.
        if (serDig == null) {
            serDig = new SearchDialog(this, R.style.SearchDialog, "Org");
            serDig.setOnSearchActionListener(new SearchDialog.onSearchActionListener() {

                @Override
                public void serach(String value) {
                    orgName = value;
                    searchText.setText(value);
                    getData(0, 0);
                }
            });
        }
        serDig.show();
    }

    /**
     * 初始化化底部tab选择器的数据及事件
     */
    private void initVaule() {
        // Order matters: initLocData adds the 附近 panel before initCate adds 类型, so tab indexes
        // match the positions that getPositon returns.
        initLocData();
        initCate();

        initListener();

        expandTabView.setValue(mTextArray, mViewArray);
    }

    /**
     * 重置条件为默认值
     */
    private void resetCondition() {
        // Restores every tab title from mTextArray and puts both panels back on their first
        // choice; it neither touches condition nor reloads.
        for (int i = 0; i < mTextArray.size(); i++) {
            expandTabView.setTitle(mTextArray.get(i), i);
        }
        relateView.setDefaultSelect();
        typeView.updateShow(0);
    }

    /**
     * 初始化附近底部的筛选
     */
    private void initLocData() {
        ArrayList<ConditionType> listData = new ArrayList<ConditionType>();
        ConditionType item = new ConditionType();
        item.setName("距离");
        listData.add(item);
        item = new ConditionType();
        item.setName("城区");
        listData.add(item);

        // Sub-lists are keyed by parent row index: 0 holds the distance choices and 1 the areas,
        // matching the position tested in the relateView listener.
        SparseArray<List<ConditionType>> children = new SparseArray<List<ConditionType>>();
        List<ConditionType> areaList = new ArrayList<ConditionType>();
        ConditionType area = new ConditionType();
        // The first area has an empty value, so picking it sends an empty district.
        area.setName("全市");
        area.setValue("");
        areaList.add(area);
        for (int i = 0; i < distictDict.size(); i++) {
            area = new ConditionType();
            area.setName(distictDict.get(i).getDisp_name());
            area.setValue(distictDict.get(i).getDict_id());
            areaList.add(area);
        }
        children.put(0, ConditionTypeHelp.getDistance());
        children.put(1, areaList);

        relateView.setListData(listData, children);
        mViewArray.add(relateView);
        mTextArray.add("附近");
    }

    /**
     * 初始化类型底部筛选
     */
    private void initCate() {
        ArrayList<ConditionType> listData = new ArrayList<ConditionType>();
        ConditionType item = new ConditionType();
        item.setName("全部");
        item.setValue("");
        listData.add(item);
        item = new ConditionType();
        item.setName("社保经办");
        item.setValue("1");
        listData.add(item);
        item = new ConditionType();
        item.setName("社发银行");
        item.setValue("2");
        listData.add(item);
        typeView.setData(listData);

        mViewArray.add(typeView);
        mTextArray.add("类型");
    }

    private void getDictData() {
        RequestParams params = new RequestParams();
        params.put("dict_name", "distict,hosplevel");
        params.put("dict_inputval", "410200, ");
        // Tag -1 marks this request so handleError can tell a dictionary failure from a list
        // failure and still build the filters.
        this.loadForPost(-1,
                "http://app.service.example/mobile/common/dict.htm", params,
                DictInfo.class, new RequestCallBack() {

                    @Override
                    public void requestSuccess(int tag, Object data) {
                        onDictLoaded(tag, (DictInfo) data);
                    }

                    public void onDictLoaded(int tag, DictInfo info) {
                        Map<String, List<DictInfo.DictItem>> maps = info.getDicts();

                        // Replaces the empty default list with the 'distict' entries before
                        // initVaule turns them into area choices.
                        distictDict = maps.get("distict");
                        initVaule();
                        initListener();
                        getData(0, 0);
                    }
                });
    }

    /**
     * Builds the query from orgName and condition and asks for 30 rows starting at start. mode is
     * passed as the request tag so the callback receives it back: mode 0 replaces orgs, mode 1
     * appends to it.
     */
    private void getData(int start, final int mode) {
        RequestParams params = new RequestParams();
        params.put("handle_name", orgName);
        params.put("dist_limit", condition.getDistLimit());
        params.put("district", condition.getDistrict());
        params.put("handle_type", condition.getHandleType());
        params.put("longitude", "" + condition.getLongitude());
        params.put("latitude", "" + condition.getLatitude());
        params.put("start", start + "");
        params.put("count", "30");
        loadForPost(mode, "http://app.service.example/mobile/assistant/queryhandle.htm", params, HandleListInfo.class, new RequestCallBack() {

            @Override
            public void requestSuccess(int tag, Object data) {
                onHandlesLoaded(tag, (HandleListInfo) data);
            }

            public void onHandlesLoaded(int mode, HandleListInfo info) {
                List<Handle> lists = info.getHandleList();

                switch (mode) {
                // 上拉加载
                case 1:
                    listView.onLoadComplete();
                    if (lists != null)
                        orgs.addAll(lists);
                    break;
                // 下拉刷新
                case 0:
                    listView.onRefreshComplete();
                    orgs.clear();
                    if (lists != null)
                        orgs.addAll(lists);
                    break;
                }

                /**
                 * 判断是否显示空数据
                 */
                if (orgs == null || orgs.size() <= 0) {
                    listView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                }

                // Only the size of the page just received is passed on, or 0 when the response
                // held no list. For example, a page of 12 after 30 earlier rows leaves orgs at 42
                // but passes 12.
                if (lists != null && lists.size() > 0) {
                    listView.setResultSize(lists.size());
                } else {
                    listView.setResultSize(0);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.btn_back:
            onBackPressed();
            break;
        case R.id.btn_map:
            intent = new Intent(this, FindJingBanMapActivity.class);
            startActivity(intent);
            break;
        case R.id.searchEt:
            searchDialog(searchText.getText().toString());
            break;
        default:
            break;
        }
    }

    @Override
    public void onLoad() {
        if (orgs != null && orgs.size() > 0) {
            // The offset is the number of rows already held, e.g. 30 after one full page. With no
            // rows the load indicator is just stopped, so paging never starts from an empty list.
            getData(orgs == null ? 0 : orgs.size(), 1);
        } else {
            listView.onLoadComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the indicator and sends no request; reloading happens through
        // the filters and the search.
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        relateView.setOnSelectListener(new SecondRelateView.OnSelectListener() {

            @Override
            public void getValue(int position, String value, String title) {
                // 距离
                if (position == 0) {
                    // Distance and district are exclusive: choosing a distance clears the
                    // district, and choosing a district writes the fixed distance limit '999'.
                    condition.setDistLimit(value);
                    condition.setDistrict("");
                    getData(0, 0);
                    onRefresh(relateView, title);
                } else if (position == 1) {
                    condition.setDistLimit("999");
                    condition.setDistrict(value);
                    getData(0, 0);
                    onRefresh(relateView, title);
                }
            }
        });
        typeView.setOnSelectListener(new FirstConditionView.OnSelectListener() {

            @Override
            public void getValue(String value, String title) {

                // value is the type code set in initCate: empty for 全部, otherwise '1' or '2'.
                condition.setHandleType(value);
                getData(0, 0);
                onRefresh(typeView, title);
            }
        });
    }

    private void onRefresh(View view, String result) {
        // Closes the open panel, then retitles its tab with the chosen option unless the title
        // already matches. A view not in mViewArray gives position -1 and only closes.
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(result)) {
            expandTabView.setTitle(result, position);
        }
    }

    /**
     * Matches by reference, not equals, and returns -1 when the view is not one of the registered
     * panels.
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
        // Back first closes an open filter panel; the activity finishes only when onPressBack
        // returns false.
        if (!expandTabView.onPressBack()) {
            finish();
        }
    }

    @Override
    public void handleError(int tag, RequestError msg) {
        super.handleError(tag, msg);
        // A failed dictionary request still builds the filters with whatever distictDict holds,
        // empty by default, and loads the first page, so the screen works without district
        // choices.
        if (tag == -1) {
            initVaule();
            initListener();
            getData(0, 0);
            return;
        }
        // Any tag other than 1 is treated as a refresh. The empty view is only switched on here;
        // rows already shown are left in place.
        if (tag == 1) {
            listView.onLoadComplete();
        } else {
            listView.onRefreshComplete();
        }
        if (orgs.size() == 0) {
            listView.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinishLocate(BDLocation location) {
        super.onFinishLocate(location);
        // Without a fix, latitude and longitude keep their previous values in condition; the
        // dictionary and list are requested either way.
        if (location != null) {
            condition.setLatitude(location.getLatitude());
            condition.setLongitude(location.getLongitude());
        }
        getDictData();
    }
}
