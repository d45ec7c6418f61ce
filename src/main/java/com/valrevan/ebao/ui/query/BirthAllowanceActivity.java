/*
 * Shows a list of birth allowance records fetched through the shared SocialInsuranceManager and
 * opens a detail screen for a tapped record. onCreate builds the list over an empty backing list,
 * registers this activity as a listener and starts the query. The result arrives in onCallBack,
 * which refills the list or shows the empty view. A tap passes that record's birth date and type
 * to BirthAllowanceDetailActivity as intent extras.
 */
package com.valrevan.ebao.ui.query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.BiRemuneration;
import com.valrevan.app.vo.insurance.BiRemunerationInfoList;
import com.valrevan.ebao.adapter.BirthAllowanceAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class BirthAllowanceActivity extends BaseActivity implements AutoListView.OnRefreshListener {
	private Context mContext;
	private AutoListView listview;
	private BirthAllowanceAdapter mAdapter;
	private List<BiRemuneration> beans;
	private View emptyView, mContent;
	private Intent mIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birth_allowance);
		initTopbar();
		mContext = this;
		tvTitle.setText("生育津贴查询");
		emptyView = findViewById(R.id.empty);
		mContent = findViewById(R.id.content);
		listview = (AutoListView) findViewById(R.id.listview);
		listview.setOnRefreshListener(this);
		listview.setResultSize(0);
		beans = new ArrayList<BiRemuneration>();
		// The adapter holds this same list instance, so onCallBack must mutate beans in place;
		// assigning a new list would leave the adapter showing stale rows.
		mAdapter = new BirthAllowanceAdapter(this, beans);
		listview.setAdapter(mAdapter);
		getData();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int headCount = listview.getHeaderViewsCount();
				if (mIntent == null) {
					// One Intent is reused across taps; its extras are overwritten on each tap
					// before starting the detail screen.
					mIntent = new Intent();
				}
				mIntent.setClass(mContext, BirthAllowanceDetailActivity.class);
				// The list position counts header views, so the header count is subtracted; with
				// one header, position 1 maps to beans index 0. The key "brith_date" must match
				// the key the detail activity reads.
				mIntent.putExtra("brith_date", beans.get(position-headCount).getBrith_date());
				mIntent.putExtra("type", beans.get(position-headCount).getType());
				startActivity(mIntent);
			}
		});
	}

	private void getData() {
		SocialInsuranceManager mManager = SocialInsuranceManager.getInstance();
		mManager.addListener(this);
		mManager.queryBirthBountyList();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only ends the refresh indicator; no new query is sent.
		if (listview != null)
			listview.onRefreshComplete();
	}

	@Override
	public void onCallBack(String tag, int errorType, BaseEntity baseEntity, String... params) {
		super.onCallBack(tag, errorType, baseEntity, params);
		// The tag check keeps this handler to its own query's result, since the callback is also
		// delivered for other tags.
		if ("queryBirthBountyList".equals(tag)) {
			if (errorType == 0) {
				// Cleared first so rows from an earlier result never mix with the new ones.
				beans.clear();
				BiRemunerationInfoList json = (BiRemunerationInfoList) baseEntity;
				if (json.getBiRemunerationList() != null && json.getBiRemunerationList().size() > 0) {
					mContent.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					beans.addAll(json.getBiRemunerationList());
					mAdapter.notifyDataSetChanged();
				} else {
					mContent.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				// A non-zero error code is shown the same way as an empty result.
				mContent.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
}
