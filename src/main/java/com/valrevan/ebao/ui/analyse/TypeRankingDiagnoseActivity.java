/*
 * Shows a paged ranking for one treatment type and year taken from the intent, loading the first
 * page on creation and appending further pages when the list asks for more. getData stores in sta
 * whether the pending reply replaces (0) or extends (1) beans. onCallBack applies the reply in
 * that mode, then hides the list whenever no rows remain. Pull-to-refresh only stops its
 * indicator.
 */
package com.valrevan.ebao.ui.analyse;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import cn.valrevan.base.sia.SIAManager;
import cn.valrevan.base.sia.SIAParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.statistics.TreatTypeRank;
import com.valrevan.app.vo.statistics.TreatTypeRankListInfo;
import com.valrevan.ebao.adapter.JZTypeRankingAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TypeRankingDiagnoseActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private String treat_type;
	private String stat_year;

	private BaseAdapter adapter;
	/**
	 * The list instance passed to the adapter; it is changed in place before notifyDataSetChanged
	 * is called.
	 */
	private List<TreatTypeRank> beans = new ArrayList<TreatTypeRank>();
	private AutoListView listView;

	/**
	 * 0 means the next reply replaces the rows; 1 means it is appended.
	 */
	private int sta;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fypm);

		String title = getIntent().getStringExtra("title");
		treat_type = getIntent().getStringExtra("treat_type");
		stat_year = getIntent().getStringExtra("stat_year");

		tvTitle.setText(title + "排名");

		listView = (AutoListView) findViewById(R.id.listview);
		listView.setResultSize(0);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);

		adapter = new JZTypeRankingAdapter(this, beans);
		listView.setAdapter(adapter);

		getData(0, 0);
	}

	@Override
	public void onLoad() {
		// The offset of the next page is the count of rows already held; for example, 60 rows
		// requests from 60. With no rows, it only ends the load indicator.
		if (beans != null && beans.size() > 0) {
			getData(beans == null ? 0 : beans.size(), 1);
		} else {
			listView.onLoadComplete();
		}
	}

	@Override
	public void onRefresh() {
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	/**
	 * The page size is fixed at 30, and the offset and size are sent as strings.
	 */
	private void getData(int startNum, int sta) {
		this.sta = sta;

		RequestParams left_roomParams = SIAParamsHelper
				.getDiagnoseCostStatisticsTreatRankParams(
						stat_year, treat_type, startNum + "", 30 + "");
				
		SIAManager manager = SIAManager.getInstance();
		manager.addListener(this);
		manager.diagnoseCostStatisticsTreatRank(left_roomParams);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCallBack(String msgTag, int selfTag, BaseEntity response,
			String... errorInfo) {
		super.onCallBack(msgTag, selfTag, response, errorInfo);

		if ("diagnoseCostStatisticsTreatRank".equals(msgTag)) {
			if (selfTag == 0) {
				TreatTypeRankListInfo ranks = (TreatTypeRankListInfo) response;
				List<TreatTypeRank> datas = ranks.getTreatTypeRankList();
				// Any sta value outside 0 and 1 leaves the rows unchanged.
				switch (sta) {
				case 0:// refresh
					listView.onRefreshComplete();
					beans.clear();
					if (datas != null) {
						beans.addAll(datas);
					}
					break;
				case 1:// load
					listView.onLoadComplete();
					if (datas != null) {
						beans.addAll(datas);
					}
					break;
				}
				// This layout has no separate empty view, so the list itself is hidden when no
				// rows are held.
				if (beans != null && beans.size() > 0) {
					listView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.GONE);
				}
				// Reports the size of this page only, not the running total.
				if (datas != null && datas.size() > 0) {
					listView.setResultSize(datas.size());
				} else {
					listView.setResultSize(0);
				}
				adapter.notifyDataSetChanged();
			}else{
				if (sta == 0) {
					listView.onRefreshComplete();
				} else {
					listView.onLoadComplete();
				}
				if (beans != null && beans.size() > 0) {
					listView.setResultSize(beans.size());
				} else {
					listView.setResultSize(0);
				}
			}
		}
	}

}
