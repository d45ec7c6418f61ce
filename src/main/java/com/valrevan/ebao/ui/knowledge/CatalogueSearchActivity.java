/*
 * A search screen for catalogue entries, or for guide entries when the "flg" extra is "Newcomer".
 * flg picks the adapter, the request type and the detail screen. For catalogues, flag maps the
 * three labels to the numbers 1..3 used in the request and by CatalogueAdapter. Pressing the
 * keyboard's search action sends the trimmed text for the first 40 results. onCallBack replaces
 * the list and toggles the empty view, and tapping a row opens CatalogueDetailActivity or
 * HtmlActivity.
 */
package com.valrevan.ebao.ui.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.catalogue.CatalogueListInfo;
import com.valrevan.app.vo.mine.NewcomerGuideListInfo;
import com.valrevan.ebao.adapter.CatalogueAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.mine.HtmlActivity;
import com.valrevan.ebao.ui.mine.adapter.NewcomerGuideAdapter;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.kf.R;
import com.jl.logger.Logger;
import com.jl.request.RequestParams;
import com.jl.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class CatalogueSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private EditTextWithDelete mSeaTextWithDelete;
    private AutoListView mSearch_listview;
    private CatalogueAdapter mCatalogueAdapter;
    private String flg = " ";
    private String string;
    /**
     * Category sent with catalogue requests. The default 2 stays when flg matches none of the
     * three labels.
     */
    private int flag = 2;
    private LinearLayout mEmpty;
    private List<CatalogueListInfo.MiCat> defaultList = new ArrayList<>();
    private List<NewcomerGuideListInfo.NewDetail> newList = new ArrayList<>();
    private NewcomerGuideAdapter mNewcomerGuideAdapter1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cata_search_dialog2);
        flg = getIntent().getStringExtra("flg");
        initView();
    }

    private void initView() {
        TextView btn_cancle = (TextView) findViewById(R.id.cancelTv);
        btn_cancle.setOnClickListener(this);
        mSeaTextWithDelete = (EditTextWithDelete) findViewById(R.id.searchEt);
        mSearch_listview = (AutoListView) findViewById(R.id.search_listview);
        // Only the adapter for the current mode is created; the other one stays null, and each
        // onCallBack branch uses only its own mode's adapter.
        if (flg.equals("Newcomer")) {
            mNewcomerGuideAdapter1 = new NewcomerGuideAdapter(this);
            mSearch_listview.setAdapter(mNewcomerGuideAdapter1);
        } else {
            switch (flg) {
                case "药品":
                    flag = 1;
                    break;
                case "诊疗":
                    flag = 2;
                    break;
                case "材料":
                    flag = 3;
                    break;
            }
            mCatalogueAdapter = new CatalogueAdapter(this, flag);
            mSearch_listview.setAdapter(mCatalogueAdapter);
        }
        mEmpty = (LinearLayout) findViewById(android.R.id.empty);
        mSearch_listview.setOnItemClickListener(this);

        mSeaTextWithDelete.setHint(string);
        mSeaTextWithDelete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 4 is View.INVISIBLE, the state the cancel button leaves the list in; the
                    // list is shown again before searching.
                    if (mSearch_listview.getVisibility() == 4) {
                        mSearch_listview.setVisibility(View.VISIBLE);
                    }
                    initManager();
                    // Returning true consumes the search action so the keyboard does not handle it
                    // further.
                    return true;
                }
                return false;
            }
        });

        mSeaTextWithDelete.setOnDeleteListener(new EditTextWithDelete.OnDeleteAllListener() {
            @Override
            public void deleteAll() {
                // Clearing the text hides the "no results" view.
                if (mEmpty.getVisibility() == View.VISIBLE) {
                    mEmpty.setVisibility(View.GONE);
                }

            }
        });

    }

    private void initManager() {
        // The text is trimmed, and an empty key is still sent as is.
        String key = mSeaTextWithDelete.getText().toString().trim();
        if (flg.equals("Newcomer")) {
            RequestParams newcomerGuideListParams = CommonSthParamsHelper.getNewcomerGuideListParams(key, "0", "40");
            CommonSthManager commonSthManager = CommonSthManager.getInstance();
            commonSthManager.addListener(this);
            commonSthManager.getNewcomerGuideList(newcomerGuideListParams);
        } else {
            RequestParams catalogueByLableParams = CommonSthParamsHelper.getCatalogueByLableParams("" + flag, key, "0", "40");
            CommonSthManager commonSthManager = CommonSthManager.getInstance();
            commonSthManager.addListener(this);
            commonSthManager.getCatalogueByLable(catalogueByLableParams);
        }
    }

    @Override
    public void onCallBack(String reqId, int state, BaseEntity entity, String... keys) {
        super.onCallBack(reqId, state, entity, keys);
        // Each reply replaces the previous results; there is no paging on this screen, so the
        // result size is set to 0.
        if ("getCatalogueList".equals(reqId) && state == 0 && entity != null) {
            List<CatalogueListInfo.MiCat> miCatInfoList = ((CatalogueListInfo) entity).getMiCatInfoList();
            Logger.e("miCatInfoList", "***************" + JsonUtil.objectToJson(miCatInfoList));
            defaultList.clear();
            if (!miCatInfoList.isEmpty()) {
                defaultList.addAll(miCatInfoList);
            }
            if (defaultList != null && defaultList.size() > 0) {
                mSearch_listview.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
            } else {
                mSearch_listview.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }
            mCatalogueAdapter.setDefaultData(defaultList);
            mSearch_listview.setResultSize(0);
        }
        // Guide replies fill newList the same way and feed NewcomerGuideAdapter.
        if ("getNewcomerGuideList".equals(reqId) && state == 0) {
            List<NewcomerGuideListInfo.NewDetail> guideList = ((NewcomerGuideListInfo) entity).getGuideList();
            newList.clear();
            if (!guideList.isEmpty()) {
                newList.addAll(guideList);
            }
            if (newList != null && newList.size() > 0) {
                mSearch_listview.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
            } else {
                mSearch_listview.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }
            mNewcomerGuideAdapter1.setDefaultData(newList);
            mSearch_listview.setResultSize(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancelTv) {
            // The field is reset and the list hidden before the screen closes.
            mSeaTextWithDelete.setText(" ");
            mSearch_listview.setVisibility(View.INVISIBLE);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts header rows to turn the list position into an adapter index.
        int index = position - mSearch_listview.getHeaderViewsCount();
        if (flg.equals("Newcomer")) {
            Intent intent = new Intent(this, HtmlActivity.class);
            NewcomerGuideListInfo.NewDetail item = (NewcomerGuideListInfo.NewDetail) mNewcomerGuideAdapter1.getItem(index);
            intent.putExtra("doc_guide_id", item.getGuideId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CatalogueDetailActivity.class);
            CatalogueListInfo.MiCat item = (CatalogueListInfo.MiCat) mCatalogueAdapter.getItem(index);
            intent.putExtra(CatalogueListActivity.DOC_ID, item.getDoc_id());
            // Maps the label to the detail screen's flag, as CatalogueListActivity does for jump.
            switch (flg) {
                case "药品":
                    intent.putExtra("jump_flag",CatalogueDetailActivity.DRUG_FLAG);
                    break;
                case "诊疗":
                    intent.putExtra("jump_flag",CatalogueDetailActivity.DIAGNOSIS_FLAG);
                    break;
                case "材料":
                    intent.putExtra("jump_flag",CatalogueDetailActivity.MATERIAL_FLAG);
                    break;

            }
            startActivity(intent);
        }
    }
}
