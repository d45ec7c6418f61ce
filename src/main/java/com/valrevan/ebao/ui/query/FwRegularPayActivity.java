/*
 * Shows the periodic injury-insurance payments for the date passed in the "inj_date" extra, with a
 * summary line of months and total amount. onCreate finds the views, wires the back button and the
 * refresh listener, then sends the query. The result arrives in onCallBack. The adapter holds the
 * same list object as mInjuryPays, so refilling that list and notifying updates the rows.
 */
package com.valrevan.ebao.ui.query;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.si.SIParamsHelper;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.InjuryPay;
import com.valrevan.app.vo.insurance.InjuryPayListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 定期支付
 *
 */
public class FwRegularPayActivity extends BaseActivity implements View.OnClickListener, AutoListView.OnRefreshListener {
	private ImageButton mBackButton;
	private AutoListView mListView;
	private List<InjuryPay> mInjuryPays = new ArrayList<InjuryPay>();

	private BaseAdapter mAdapter;
	private TextView mTotal;

	private View mContent;
	private View mEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fw_regularpay);
		String injDate = getIntent().getStringExtra("inj_date");
		initView();
		// Listeners go on after initView, because mBackButton and mListView are null before it
		// runs.
		addListener();
		getDataFromNet(injDate);
	}

	private void getDataFromNet(String date) {
		RequestParams data = SIParamsHelper.getInjuryRegularPayParams(date);
		
		SocialInsuranceManager siManager = SocialInsuranceManager.getInstance();
		siManager.addListener(this);
		siManager.queryInjuryRegularPay(data);
	}
	/**
	 * The summary text is set before the empty check, so it is filled in even when the list is
	 * empty. The list is cleared on every success, so stale rows never mix with new ones.
	 */
	private void setViewValue(InjuryPayListInfo json) {
        mTotal.setText(getString(R.string.regular_total, json.getMonths(), json.getAmout()));
        
        // reset
		mInjuryPays.clear();
		
		if (json.getInjuryPayList() != null && json.getInjuryPayList().size() > 0) {
			mContent.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
			
			mInjuryPays.addAll(json.getInjuryPayList());
			// The notify call is needed because the adapter reads mInjuryPays directly.
			mAdapter.notifyDataSetChanged();
		} else {
			mContent.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
		}
	}
	private void addListener() {
		mBackButton.setOnClickListener(this);
		mListView.setOnRefreshListener(this);
	}

	private void initView() {
		// 给title赋值
		LinearLayout ll_title = (LinearLayout) findViewById(R.id.ll_container);
		TextView tv_title = (TextView) ll_title.getChildAt(0).findViewById(R.id.tv_title);
		tv_title.setText("定期支付");
		mBackButton = (ImageButton) ll_title.getChildAt(0).findViewById(R.id.leftBtn);

		// ListView
		mListView = (AutoListView) findViewById(R.id.regelar_listview_content);

		mTotal = (TextView) findViewById(R.id.regular_total);
		
		MyPayAdapter adapter = new MyPayAdapter(this, mInjuryPays);
		// 设置adapter
		mAdapter = adapter;
		mListView.setAdapter(adapter);
		// 翻页
		mListView.setResultSize(0);
		
		mContent = findViewById(R.id.content);
		mEmpty = findViewById(R.id.empty);
	}

	@Override
	public void onClick(View v) {
		if (mBackButton.getId() == v.getId()) {
			finish();
		}
		
	}

	@Override
	public void onRefresh() {
		if (mListView != null) {
			mListView.onRefreshComplete();
		}
	}

	/**
	 * Wraps the caller's list without copying it, so changes made to mInjuryPays show up here
	 * after a notify.
	 */
	class MyPayAdapter extends BaseAdapter {
		private List<InjuryPay> mList;
		private LayoutInflater mInflater;

		public MyPayAdapter(Context mContext, List<InjuryPay> mliBeans) {
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mList = mliBeans;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.item_fragment_myregularpay, null);
				holder.mDate = (TextView) convertView
						.findViewById(R.id.date_regular_pay);
				holder.mAllowance = (TextView) convertView
						.findViewById(R.id.allowance_regular_pay);
				holder.mNurse = (TextView) convertView
						.findViewById(R.id.nurse_regular_pay);
				holder.mOld = (TextView) convertView
						.findViewById(R.id.old_regular_pay);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each row shows four string fields of an InjuryPay unchanged, with no number
			// formatting.
			holder.mDate.setText(mList.get(position).getPay_date());
			holder.mAllowance.setText(mList.get(position).getSubsidy());
			holder.mNurse.setText(mList.get(position).getNurse_expension());
			holder.mOld.setText(mList.get(position).getEi_amount());
			return convertView;
		}

		final class ViewHolder {
			TextView mDate;// 日期
			TextView mAllowance;// 补助
			TextView mNurse;// 护理费
			TextView mOld;// 养老费
		}
	}
	
	@Override
	public void onCallBack(String action, int statusCode, BaseEntity data, String... more) {
		super.onCallBack(action, statusCode, data, more);
		if ("queryInjuryRegularPay".equals(action)) {
			if (0 == statusCode) {
				InjuryPayListInfo json = (InjuryPayListInfo) data;
				setViewValue(json);
				
			}else{
				// Any non-zero status hides the content and shows the empty view, leaving the
				// summary text as it was.
				mContent.setVisibility(View.GONE);
				mEmpty.setVisibility(View.VISIBLE);
			}
		}
	}
}
