/*
 * Lists every charge row of one item, 30 rows per page, with the item's total amount above the
 * list. onCreate takes treatment_id and item_id from the intent forwarded by YpmxActivity and
 * loads the first page with request code 0. Scrolling to the end calls onLoad, which requests the
 * next page from the current row count with code 1. The reply callback replaces or appends rows
 * based on that code and tells AutoListView the size of the page just received.
 */
package com.valrevan.ebao.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrevan.app.vo.treatment.ChargeItem;
import com.valrevan.app.vo.treatment.ChargeItemInfo;
import com.valrevan.ebao.adapter.SLDetailAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.kf.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestError;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class YpslmxActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private AutoListView listView;
	private SLDetailAdapter adapter;

	/**
	 * Handed to SLDetailAdapter in onCreate; the field is never reassigned, only cleared and
	 * refilled.
	 */
	private List<ChargeItem> beans = new ArrayList<ChargeItem>();

	private TextView totalTv;

	private String treatment_id;
	private String charge_type;
	private String item_name;
	private String item_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ypsl);
		this.tvTitle.setText(R.string.project_detail);

		Intent intent = getIntent();
		this.treatment_id = intent.getStringExtra("treatment_id");
		this.charge_type = intent.getStringExtra("charge_type");
		this.item_name = intent.getStringExtra("item_name");
		this.item_id = intent.getStringExtra("item_id");

		this.totalTv = (TextView) findViewById(R.id.totalTv);

		this.listView = (AutoListView) findViewById(R.id.listView);
		// The list starts at zero results until the first reply arrives.
		this.listView.setResultSize(0);
		this.listView.setOnRefreshListener(this);
		this.adapter = new SLDetailAdapter(this, beans);
		this.listView.setAdapter(adapter);
		this.listView.setOnLoadListener(this);


		this.getData(0, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (this.beans != null)
			this.listView.setResultSize(this.beans.size());
	}

	@Override
	public void onLoad() {

		if (this.beans != null && this.beans.size() > 0) {
			// The next page starts at the number of rows held; for example, 30 rows held gives
			// start 30 for the second page.
			this.getData((this.beans == null ? 0 : this.beans.size()), 1);
		} else {
			this.listView.onLoadComplete();
		}
	}

	@Override
	public void onRefresh() {
		// Ends the refresh indicator without sending a request.
		if (this.listView != null)
			this.listView.onRefreshComplete();
	}

	@Override
	public void handleError(int requestCode, RequestError error) {
		super.handleError(requestCode, error);
		// Only load-more failures (code 1) end the load indicator; the number of rows already held
		// is then restored as the result size.
		if (requestCode == 1)
			this.listView.onLoadComplete();
		if (this.beans != null && this.beans.size() > 0)
			this.listView.setResultSize(this.beans.size());
		else
			this.listView.setResultSize(0);
	}

	private void getData(final int start, final int requestCode) {

		RequestParams params = new RequestParams();
		params.put("treatment_id", this.treatment_id);
		params.put("item_id", this.item_id);
		params.put("start", start + "");
		params.put("count", "30");
		this.loadForPost(requestCode, "http://api.service.example/app/treatment/treatchargeitemlist.htm", params, ChargeItemInfo.class, new RequestCallBack() {

			@Override
			public void requestSuccess(int requestCode, Object result) {
				showChargeItemList(requestCode, (ChargeItemInfo) result);
			}

			public void showChargeItemList(int requestCode, ChargeItemInfo result) {
				// This local list shadows the field and holds only the page just received.
				List<ChargeItem> beans = result.getChargeItemList();
				// The total is rewritten on every reply, including appended pages.
				totalTv.setText(getString(R.string.total_ypxmmx_template, result.getTotal_amount()));
				switch (requestCode) {
					case 0://刷新
						listView.onRefreshComplete();
						YpslmxActivity.this.beans.clear();
						if (beans != null) {
							YpslmxActivity.this.beans.addAll(beans);
						}
						break;
					case 1://加载更多
						listView.onLoadComplete();
						if (beans != null)
							YpslmxActivity.this.beans.addAll(beans);
						break;
				}

				if (YpslmxActivity.this.beans != null && YpslmxActivity.this.beans.size() > 0) {
					listView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.GONE);
				}

				// Uses this page's size, so a short or empty last page reports fewer than 30.
				if (null != beans && beans.size() > 0) {
					listView.setResultSize(beans.size());
				} else {
					listView.setResultSize(0);
				}

				adapter.notifyDataSetChanged();

			}
		});
	}

}
