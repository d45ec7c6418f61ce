/*
 * Shows a paged catalogue list for one of three categories, chosen by the "jump" extra (1, 2 or
 * 3), and fetches it 40 rows at a time through CommonSthManager. initData sends a list request and
 * sets sta (0 replaces the rows, 1 appends them); searchKey sends a keyword request that is routed
 * to the search dialog. Both set isSearch before sending, and onCallBack reads these flags when
 * the reply arrives to decide where the rows go. Tapping a row opens CatalogueDetailActivity with
 * the row's doc id and a flag for the category. Tapping the search field opens
 * CatalogueSearchActivity with the flg label.
 */
package com.valrevan.ebao.ui.knowledge;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.catalogue.CatalogueListInfo;
import com.valrevan.ebao.adapter.CatalogueAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.CataSearchDialog;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CatalogueListActivity extends BaseActivity implements View.OnClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    private AutoListView mAutoListView;
    private CatalogueAdapter mCatalogueAdapter;
    /**
     * Rows currently shown. A replace clears it and an append adds to it, and its size is the
     * offset of the next page request.
     */
    private List<CatalogueListInfo.MiCat> defaultList = new ArrayList<>();
    /**
     * Read from the intent, defaulting to 1. It is used as titles[jump - 1] and as the category
     * sent to the server, so it is expected to be 1..3.
     */
    private int jump;
    private int i;
    private CataSearchDialog serDig;
    /**
     * Set by initData (false) and searchKey (true) before each request; onCallBack reads it to
     * pick the dialog branch or the list branch.
     */
    private boolean isSearch;
    private String[] titles = new String[]{"药品目录", "诊疗目录", "医疗服务设施"};
    private TextView mTvSearch;
    /**
     * Keyword sent with every list request. It starts as a single space and is replaced only by
     * searchKey.
     */
    private String searchStr = " ";
    private RequestParams mMParams;
    /**
     * Category label handed to the search screen and the dialog. It stays a single space if jump
     * is outside 1..3.
     */
    private String flg = " ";
    /**
     * Mode of the last initData call: 0 replaces defaultList and ends the refresh indicator, 1
     * appends and ends the load indicator.
     */
    private int sta;
    private TextView mEmpty;
    public static String DOC_ID = "doc_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jump = getIntent().getIntExtra("jump", 1);
        setContentView(R.layout.activity_common_catalogue);
        mTvSearch = (TextView) findViewById(R.id.common_searchEt);
        if (jump == 2) {
            mTvSearch.setHint("请输入诊疗项目名称或者编码");
            flg = "诊疗";
        } else if (jump == 1) {
            mTvSearch.setHint("请输入药品名称或者编码");
            flg = "药品";
        } else if (jump == 3) {
            mTvSearch.setHint("请输入服务设施名称或者编码");
            flg = "材料";
        }
        initView();
        // The first fetch starts at offset 0 in replace mode.
        initData(0, 0);
    }

    private void initView() {
        tvTitle.setText(titles[jump - 1]);
        mEmpty = (TextView) findViewById(android.R.id.empty);
        mAutoListView = (AutoListView) findViewById(R.id.listview);
        mAutoListView.setOnRefreshListener(this);
        mAutoListView.setOnLoadListener(this);
        mAutoListView.setResultSize(0);
        mCatalogueAdapter = new CatalogueAdapter(this, jump);
        mAutoListView.setAdapter(mCatalogueAdapter);
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows, so the header count is subtracted to get
                // the adapter index.
                int index = position - mAutoListView.getHeaderViewsCount();
                Log.e("defaultList.size()", "**************" + defaultList.size());
                Intent intent = new Intent(CatalogueListActivity.this, CatalogueDetailActivity.class);
                CatalogueListInfo.MiCat item = (CatalogueListInfo.MiCat) mCatalogueAdapter.getItem(index);
                intent.putExtra(DOC_ID, item.getDoc_id());
                // Maps the category to the detail screen's flag; any other jump value sends no
                // jump_flag.
                switch (jump) {
                    case 1:
                        intent.putExtra("jump_flag",CatalogueDetailActivity.DRUG_FLAG);
                        break;
                    case 2:
                        intent.putExtra("jump_flag",CatalogueDetailActivity.DIAGNOSIS_FLAG);
                        break;
                    case 3:
                        intent.putExtra("jump_flag",CatalogueDetailActivity.MATERIAL_FLAG);
                        break;

                }
                startActivity(intent);
            }
        });
        mTvSearch.setOnClickListener(this);
    }

    private void initData(int start, int state) {
        isSearch = false;
        this.sta = state;

        // Offset and page size go as strings; the 40 here matches setPageSize(40) in onCallBack.
        mMParams = CommonSthParamsHelper.getCatalogueByLableParams("" + jump, "" + searchStr, "" + start, "40");
        initManager();
    }

    /**
     * Always asks for the first 40 matches; the reply is shown in the dialog, not in the list.
     */
    private void searchKey(String key) {
        isSearch = true;
        searchStr = key;
        mMParams = CommonSthParamsHelper.getCatalogueByLableParams("" + jump, searchStr, "0", "40");
        initManager();
    }

    /**
     * Registers this activity as a listener on every call, then sends the request; the reply comes
     * back through onCallBack with reqId "getCatalogueList".
     */
    private void initManager() {
        CommonSthManager commonSthManager = CommonSthManager.getInstance();
        commonSthManager.addListener(this);
        commonSthManager.getCatalogueByLable(mMParams);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(CatalogueListActivity.this, CatalogueSearchActivity.class);
        intent.putExtra("flg", flg);
        overridePendingTransition(R.anim.fade, R.anim.hold);
        startActivity(intent);
    }


    /**
     * Builds the dialog only once and reuses it, so the str passed on later calls is not applied.
     * Its search callback routes to searchKey.
     */
    private void searchDialog(String str) {
        if (serDig == null) {
            serDig = new CataSearchDialog(this, R.style.SearchDialog, flg, str);
            serDig.setOnSearchingActionListener(new CataSearchDialog.onSearchingActionListener() {

                @Override
                public void search(String key) {
                    searchKey(key);
                }
            });
        }

        serDig.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                // On the back key the dialog is cleared with delete; returning false lets the
                // default back handling still run.
                if (arg1 == KeyEvent.KEYCODE_BACK) {
                    serDig.delete();
                }
                return false;
            }
        });
        serDig.show();
    }


    @Override
    public void onLoad() {
        // More rows are requested only after at least one row is loaded. The offset is the current
        // count, e.g. 40 rows shown gives start "40" in append mode.
        if (defaultList != null && defaultList.size() > 0) {
            initData(defaultList == null ? 0 : defaultList.size(), 1);
        } else {
            mAutoListView.onLoadComplete();
        }

    }

    @Override
    public void onRefresh() {
        // Refresh only ends the indicator; no new request is sent.
        if (mAutoListView != null) {
            mAutoListView.onRefreshComplete();
        }
    }

    @Override
    public void onCallBack(String reqId, int state, BaseEntity entity, String... keys) {
        super.onCallBack(reqId, state, entity, keys);
        // The manager reports other request ids through the same callback. A successful
        // catalogue reply with a body fills the list; a failed one only ends the indicator.
        if ("getCatalogueList".equals(reqId) && state == 0 && entity != null) {
            List<CatalogueListInfo.MiCat> miCatInfoList = ((CatalogueListInfo) entity).getMiCatInfoList();
            // A missing list is treated as an empty reply.
            if (miCatInfoList == null) {
                miCatInfoList = new ArrayList<>();
            }
            Log.e("size", "size================" + miCatInfoList.size());
            // Search replies replace defaultList and are shown in the dialog, or its empty view
            // when there are no matches.
            if (isSearch) {
                mAutoListView.onRefreshComplete();
                defaultList.clear();
                if (!miCatInfoList.isEmpty()) {
                    Log.e("1", "++++++++++++++================" + miCatInfoList.size());
                    defaultList.addAll(miCatInfoList);
                    serDig.setCataData(defaultList, jump);
                } else {
                    Log.e("2", "++++++++++++++================" + miCatInfoList.size());
                    serDig.setEmptyView();
                }
            } else {

                switch (sta) {
                    case 0:
                        mAutoListView.onRefreshComplete();
                        defaultList.clear();
                        if (miCatInfoList != null) {
                            defaultList.addAll(miCatInfoList);
                        }
                        break;
                    case 1:
                        mAutoListView.onLoadComplete();
                        if (miCatInfoList != null) {
                            defaultList.addAll(miCatInfoList);
                        }
                        break;
                }

                // Swaps the list for the empty view when no rows are held at all.
                if (defaultList != null && defaultList.size() > 0) {
                    mAutoListView.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                } else {
                    mAutoListView.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                }
                mAutoListView.setPageSize(40);
                // The result size is this reply's count, not the total, e.g. 40 on a full page and
                // 12 on the last.
                if (miCatInfoList != null && miCatInfoList.size() > 0) {
                    mAutoListView.setResultSize(miCatInfoList.size());
                } else {
                    mAutoListView.setResultSize(0);
                }
                mCatalogueAdapter.setDefaultData(defaultList);
            }
        } else if ("getCatalogueList".equals(reqId)) {
            // Ends whichever indicator the failed request had started.
            if (!isSearch && sta == 1) {
                mAutoListView.onLoadComplete();
            } else {
                mAutoListView.onRefreshComplete();
            }
        }
    }
}
