/*
 * Lists unpaid items grouped by treatment date in a pinned-section list. getData posts the cached
 * user's identity and the current hospital id, and handleData flattens each returned group into a
 * section-header entry followed by its items in modelList, which backs UnpayListAdapter. A reload
 * from the start happens in onCreate, in onResumeFragments, in onResume when the application-wide
 * bRefreshHospital flag is set, on pull-to-refresh, on tapping the refresh banner and after the
 * adapter's pay callback. bClose remembers that the user dismissed the banner so later reloads
 * keep it hidden.
 */
package com.ralvafen.hosplibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.adapter.UnpayListAdapter;
import com.ralvafen.hosplibrary.application.PalmHospApplication;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.application.data.user.HospUserInfo;
import com.ralvafen.hosplibrary.base.BaseActivity;
import com.ralvafen.hosplibrary.entities.myhosp.UnpayEntity;
import com.ralvafen.hosplibrary.entities.myhosp.UnpayGroupModel;
import com.ralvafen.hosplibrary.entities.myhosp.UnpayListEntityData;
import com.ralvafen.hosplibrary.request.RequestCallBack;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.request.RequestParams;
import com.ralvafen.hosplibrary.ui.file.PrescriptionDetailActivity;
import com.valrevan.ebao.view.AutoListView;
import com.ralvafen.hosplibrary.view.PinnedSectionListView;

import java.util.ArrayList;

/**
 * 待缴费项目列表
 */

public class UnpayProjectListActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    UnpayListAdapter adapter;
    PinnedSectionListView mListView;
    Context mContext;
    private RelativeLayout relativeLayout;
    /**
     * One flat list mixing section headers (type 1) with their item entries, in display order.
     */
    private ArrayList<UnpayEntity> modelList = new ArrayList<UnpayEntity>();
    /**
     * Set once the banner's close button is tapped; nothing here resets it.
     */
    private boolean bClose = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_unpay_item_list);
        initView();
        getData(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads and clears the shared flag, so one set of the flag triggers only one reload.
        if (PalmHospApplication.bRefreshHospital) {
            getData(0, 0);
            PalmHospApplication.bRefreshHospital = false;
        }
    }

    /**
     * type 0 rebuilds modelList from scratch; type 1 appends the returned groups after the
     * existing rows.
     */
    public void getData(int offset, final int type) {
        RequestParams params = new RequestParams();

        // Without a cached user, the user, card, certificate and identity fields are sent as empty
        // strings.
        HospUserInfo user = HospCacheInfoManager.getUserInfo(mContext);
        params.put("userId", user == null ? "" : user.getPersonId());
        params.put("hospId", PalmHospApplication.hospitalId);
        params.put("siCardno", user == null ? "" : user.getpCardId());
        params.put("certNo", user == null ? "" : user.getpRealIdNo());
        params.put("dateTime", "2020-07-01");
        params.put("miIdentity", user == null ? "" : user.getPersonType());
        loadForPost(1, RequestConfig.Ready_TO_Pay, params, UnpayListEntityData.class,
                new RequestCallBack<UnpayListEntityData>() {
                    @Override
                    public void requestSuccess(int flag, UnpayListEntityData info) {
                        ArrayList<UnpayGroupModel> data = info.getData();

                        // type 1 comes only from onLoad, which calls it only while modelList is
                        // non-empty.
                        if (type == 1) {
                            mListView.onLoadComplete();
                            UnpayEntity entity = modelList.get(modelList.size() - 1);
                            entity.getApplyTime();

                            handleData(data);

                        } else if (type == 0) {
                            mListView.onRefreshComplete();
                            // Each full reload shows the refresh banner again unless the user has
                            // closed it.
                            if (!bClose) {
                                relativeLayout.setVisibility(View.VISIBLE);
                            }
                            modelList.clear();
                            if (data != null) {
                                handleData(data);
                            }

                        }

                        // The result size is the number of groups, not rows, e.g. 2 groups of 3
                        // items give 8 rows but a result size of 2.
                        if (modelList.size() == 0) {
                            mListView.setResultSize(0);
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mListView.setResultSize(data.size());
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * For each group, adds a header entry (type 1) holding the treatment date as its title and the
     * department name, then all of that group's items, e.g. 2 groups of 3 items add 8 entries.
     */
    private void handleData(ArrayList<UnpayGroupModel> data) {
        for (int i = 0; i < data.size(); i++) {
            UnpayGroupModel model = data.get(i);
            String time = model.getTreatmentDate();
            UnpayEntity unpayEntity = new UnpayEntity();
            unpayEntity.setType(1);
            unpayEntity.setSetionTitle(time);
            unpayEntity.setDeptName(model.getDeptName());
            modelList.add(unpayEntity);
            modelList.addAll(model.getGroupList());
        }
    }

    /**
     * Appends the next response to the rows already loaded; with no rows it only ends the
     * load-more state.
     */
    @Override
    public void onLoad() {
        if (modelList != null && modelList.size() > 0) {
            getData(modelList == null ? 0 : modelList.size(), 1);
        } else {
            mListView.onLoadComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Hides the banner before the reload, whose success shows it again unless bClose is set.
        relativeLayout.setVisibility(View.GONE);
        getData(0, 0);

    }

    protected void initView() {
        tvTitle.setText("待交费项目列表");
        btnRightText.setText("交费记录");
        relativeLayout = (RelativeLayout) findViewById(R.id.hosp_unpay_refresh_rl);
        SpannableString spannableString;

        TextView refreshText = (TextView) findViewById(R.id.refresh_text);
        spannableString = new SpannableString(refreshText.getText());
        // Colors the characters at indexes 2 and 3 of the refresh text; exclusive-exclusive means
        // text later inserted at either edge does not take the color.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2fb6fb")), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        refreshText.setText(spannableString);
        ImageView hospChaBt = (ImageView) findViewById(R.id.hosp_cha_bt);
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(0, 0);
            }
        });
        // Closing the banner sets bClose, so the next successful full reload does not show it
        // again.
        hospChaBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bClose = true;
                relativeLayout.setVisibility(View.GONE);

            }
        });
        ImageView imageView = (ImageView) findViewById(R.id.hosp_cha_bt);
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PalmHospApplication.getInstance(mContext).statisticsEvent(mContext, "HOSP_MZJF_1_002", "交费记录");
                Intent intent = new Intent(UnpayProjectListActivity.this, PayRecordActivity.class);
                startActivity(intent);
            }
        });

        mListView = (PinnedSectionListView) findViewById(R.id.unpayListView);
        mListView.setShadowVisible(false);
        mListView.setOnRefreshListener(this);
        adapter = new UnpayListAdapter(mContext, R.layout.item_unpay_list, modelList);
        // After a payment through the adapter, the list reloads from the start so paid items drop
        // out.
        adapter.setmPayCallBack(new UnpayListAdapter.PayCallBack() {
            @Override
            public void onPayCallBack() {
                getData(0, 0);
            }
        });
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions are shifted by one before indexing modelList, and taps on section
                // headers (type 1) do nothing.
                if (modelList.get(i - 1).getType() == 1) {
                    return;
                }
                PalmHospApplication.getInstance(mContext).statisticsEvent(mContext, "HOSP_JFMX_1", "交费明细");
                UnpayEntity unpayEntity = modelList.get(i - 1);

                Intent intent = new Intent();
                // Opens the detail screen with the item's group id, cost type id and a payType of
                // "0".
                intent.putExtra("id", unpayEntity.getGroupId());
                intent.putExtra("type", unpayEntity.getCostTypeId());
                intent.putExtra("payType", "0");
                intent.setClass(UnpayProjectListActivity.this, PrescriptionDetailActivity.class);
                startActivity(intent);
            }
        });

        mListView.setResultSize(modelList.size());


    }

    /**
     * Runs each time the fragments resume, so a fresh start sends a request here as well as in
     * onCreate.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        getData(0, 0);
    }

}
