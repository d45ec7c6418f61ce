/*
 * Shows a paged ranking for one pay type and year from the intent, loading the first page on
 * creation and appending later pages on demand. The adapter is told the pay type before any rows
 * arrive. getData records in flag whether the pending reply replaces (0) or extends (1) beans, and
 * onCallBack applies the reply in that mode. The list is hidden whenever it holds no rows.
 */
package com.valrevan.ebao.ui.analyse;

import android.os.Bundle;
import android.view.View;

import cn.valrevan.base.sia.SIAManager;
import cn.valrevan.base.sia.SIAParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.statistics.PayTypeRank;
import com.valrevan.app.vo.statistics.PayTypeRankListInfo;
import com.valrevan.ebao.adapter.PayTypeRankingAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TypeRankingPayActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private String pay_type;
	private String stat_year;

	private PayTypeRankingAdapter adapter;
	/**
	 * The list instance passed to the adapter; it is mutated in place and then refreshed with
	 * notifyDataSetChanged.
	 */
	private List<PayTypeRank> beans = new ArrayList<PayTypeRank>();
	private AutoListView listView;

	/**
	 * 0 means the next reply replaces the rows; 1 means it is appended as another page.
	 */
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fypm);

		String title = getIntent().getStringExtra("title");
		pay_type = getIntent().getStringExtra("pay_type");
		stat_year = getIntent().getStringExtra("stat_year");

		tvTitle.setText(title + "排名");

		listView = (AutoListView) findViewById(R.id.listview);
		listView.setResultSize(0);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		adapter = new PayTypeRankingAdapter(this, beans);
		// The pay type is set on the adapter before it is attached, so it applies to every row
		// shown.
		adapter.setType(pay_type);
		listView.setAdapter(adapter);

		getData(0, 0);
	}

	@Override
	public void onLoad() {
		// The next page starts at the count of rows held, so 30 rows gives offset 30. With no
		// rows, it only ends the load indicator.
		if (beans != null && beans.size() > 0) {
			getData(beans == null ? 0 : beans.size(), 1);
		} else {
			listView.onLoadComplete();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh sends no request; it only stops the indicator.
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	/**
	 * The page size is fixed at 30. flag is stored before the request so that onCallBack knows how
	 * to apply the reply.
	 */
	private void getData(int startNum, int flag) {
		this.flag = flag;
		RequestParams left_roomParams = SIAParamsHelper
				.getDiagnoseCostStatisticsPayRankParams(
						stat_year, pay_type, startNum + "", 30 + "");
		SIAManager manager = SIAManager.getInstance();
		manager.addListener(this);
		manager.diagnoseCostStatisticsPayRank(left_roomParams);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCallBack(String msgTag, int selfTag, BaseEntity response,
			String... errorInfo) {
		super.onCallBack(msgTag, selfTag, response, errorInfo);

		if ("diagnoseCostStatisticsPayRank".equals(msgTag)) {
			if (selfTag == 0) {
				PayTypeRankListInfo ranks = (PayTypeRankListInfo) response;
				List<PayTypeRank> datas = ranks.getPayTypeRankList();
				switch (flag) {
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
				if (beans != null && beans.size() > 0) {
					listView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.GONE);
				}
				// Reports this page's size, not the running total.
				if (datas != null && datas.size() > 0) {
					listView.setResultSize(datas.size());
				} else {
					listView.setResultSize(0);
				}
				adapter.notifyDataSetChanged();
			}else{
				// On failure, the load indicator is ended only when flag is 1, and the result size
				// falls back to the count of rows already held.
				if (flag == 1) listView.onLoadComplete();
				if (beans != null && beans.size() > 0) {
					listView.setResultSize(beans.size());
				} else {
					listView.setResultSize(0);
				}
			}
		}
	}

}
