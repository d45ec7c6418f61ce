/*
 * Shows the injury reimbursement records for the date passed in the starting Intent as a list of
 * expandable rows. The data comes from one query through the SocialInsuranceManager singleton, and
 * its result arrives in onCallBack under the key "queryInjuryEimbursement". The list mList is
 * shared by reference with FwMedicalHelpAdapter, so the callback refills it and then notifies the
 * adapter. clickList maps each row index, with header rows not counted, to whether that row is
 * expanded. Both the item click handler and getView read it, so a recycled row shows the right
 * state. Each row holds two nested grids driven by MyGridViewAdapter.
 */
package com.valrevan.ebao.ui.query;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.si.SIParamsHelper;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.ExpensionByType;
import com.valrevan.app.vo.insurance.InjuryReimbursement;
import com.valrevan.app.vo.insurance.InjuryReimbursementListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FwMedicalHelpActivity extends BaseActivity implements
		View.OnClickListener {
	private String injDate = "";
	private TextView mTotal;
	private AutoListView mListView;
	private FwMedicalHelpAdapter mAdapter;
	private ArrayList<InjuryReimbursement> mList = new ArrayList<InjuryReimbursement>();
	private View mContent, mEmpty;
	private Map<Integer, Boolean> clickList = new HashMap<Integer, Boolean>();

	private ImageButton mBackButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fw_medicalhelp);
		// getStringExtra returns null when the extra is absent, which replaces the empty default;
		// the value goes unchanged into the request parameters.
		injDate = getIntent().getStringExtra("inj_date");
		initView();
		addListener();
		// Views and the adapter must exist before the request, because the callback writes into
		// mTotal, mList, mListView and mAdapter.
		getDataFromNet();
	}

	private void getDataFromNet() {
		SocialInsuranceManager insuranceManager = SocialInsuranceManager
				.getInstance();
		// The activity is registered before the query is issued so that the response reaches
		// onCallBack below.
		insuranceManager.addListener(this);
		RequestParams params = SIParamsHelper
				.getInjuryEimbursementParams(injDate);
		insuranceManager.queryInjuryEimbursement(params);
	}

	private void addListener() {
		mBackButton.setOnClickListener(this);
	}

	private void initView() {
		mContent = findViewById(R.id.content);
		mEmpty = findViewById(R.id.empty);

		final LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
		// The first child of ll_container is the title bar, and both the title text and the back
		// button are looked up inside it.
		View view = ll_container.getChildAt(0);
		((TextView) view.findViewById(R.id.tv_title)).setText("医疗报销");
		mBackButton = (ImageButton) ll_container.getChildAt(0).findViewById(
				R.id.leftBtn);

		mListView = (AutoListView) findViewById(R.id.medhelp_listview_content);
		// The adapter receives the activity's own mList, so the clear and addAll calls in
		// onCallBack change the adapter's data directly.
		mAdapter = new FwMedicalHelpAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		// Starts at zero, and onCallBack sets it to the list size once rows arrive.
		mListView.setResultSize(0);
		// The refresh only ends the refresh state and requests no new data, so a pull leaves the
		// rows as they are.
		mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (mListView != null) {
					mListView.onRefreshComplete();
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// ListView positions count header rows, so subtracting their number gives the
				// index used in mList and clickList; with one header, tapping position 3 toggles
				// row 2.
				int headerViewsCount = mListView.getHeaderViewsCount();
				boolean b = clickList.get(position - headerViewsCount);
				ImageView iv_arrow = (ImageView) itemView
						.findViewById(R.id.iv_arrow);
				LinearLayout ll_content2 = (LinearLayout) itemView
						.findViewById(R.id.content2);
				// A collapsed row (false) expands with a down arrow and a visible content2, and an
				// expanded row collapses. The inverse is then stored so that getView redraws the
				// same state when the row is recycled.
				if (!b) {
					iv_arrow.setImageResource(R.drawable.arrow_down);
					ll_content2.setVisibility(View.VISIBLE);
				} else {
					iv_arrow.setImageResource(R.drawable.arrow_right);
					ll_content2.setVisibility(View.GONE);
				}
				clickList.put(position - headerViewsCount, !b);
			}
		});

		mTotal = (TextView) findViewById(R.id.total);
	}

	/**
	 * 初始化clickList
	 */
	private void initClickList() {
		// Marks each row index from 0 to size-1 as collapsed. It is called after the list is
		// refilled, so the keys match the new rows.
		for (int i = 0; i < mList.size(); i++) {
			clickList.put(i, false);
		}
	}

	@Override
	public void onClick(View v) {
		// Only a click whose view id matches the back button closes the screen.
		if (mBackButton.getId() == v.getId()) {
			finish();
		}
	}

	@Override
	public void onCallBack(String key, int code, BaseEntity obj, String... keys) {
		super.onCallBack(key, code, obj, keys);
		// Only the reimbursement query's response is handled here.
		if ("queryInjuryEimbursement".equals(key)) {
			// Code 0 is success. Any other code shows the empty view and leaves mList and the
			// total text untouched.
			if (code == 0) {
				InjuryReimbursementListInfo mInitObj = (InjuryReimbursementListInfo) obj;
				// The total text is set even when the record list turns out to be empty.
				mTotal.setText(getString(R.string.job_hurt_medical_help,
						mInitObj.getTotal()));
				mList.clear();
				if (null == mInitObj.getInjuryReimbursementList()
						|| mInitObj.getInjuryReimbursementList().size() <= 0) {
					mContent.setVisibility(View.GONE);
					mEmpty.setVisibility(View.VISIBLE);
				} else {
					mContent.setVisibility(View.VISIBLE);
					mEmpty.setVisibility(View.GONE);
					mList.addAll(mInitObj.getInjuryReimbursementList());
					mListView.setResultSize(mList.size());
					// All rows start collapsed before the adapter is notified, so getView finds an
					// entry for every position.
					initClickList();
					mAdapter.notifyDataSetChanged();
				}
			} else {
				mContent.setVisibility(View.GONE);
				mEmpty.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Binds one reimbursement record per row from the list it was given. Whether a row is expanded
	 * comes from the enclosing activity's clickList by position.
	 */
	class FwMedicalHelpAdapter extends BaseAdapter {

		public Context mContext;
		public List<InjuryReimbursement> mList;

		public FwMedicalHelpAdapter(Context context,
				List<InjuryReimbursement> mList) {
			this.mContext = context;
			this.mList = mList;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public LayoutInflater mInflater;

		class ViewHolder {
			TextView mTime;
			TextView mApoly;
			TextView mActual;
			NoScrollGridView mTop;
			NoScrollGridView mBottom;
			TextView mDetuct_mi;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are inflated once per recycled row and cached in a ViewHolder tag, so later
			// binds only look up the holder.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_medical_help,
						null);
				holder = new ViewHolder();
				holder.mTime = (TextView) convertView.findViewById(R.id.times);
				holder.mApoly = (TextView) convertView
						.findViewById(R.id.apply_amount);
				holder.mActual = (TextView) convertView
						.findViewById(R.id.actual_amount);
				holder.mDetuct_mi = (TextView) convertView
						.findViewById(R.id.deduct_mi);
				holder.mTop = (NoScrollGridView) convertView
						.findViewById(R.id.top);
				holder.mBottom = (NoScrollGridView) convertView
						.findViewById(R.id.bottom);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			InjuryReimbursement p = mList.get(position);

			if (p.getMiExpensionList() != null
					&& p.getMiExpensionList().size() > 0) {
				MyGridViewAdapter mAdapter = new MyGridViewAdapter(p
						.getMiExpensionList(), mContext);
				holder.mTop.setAdapter(mAdapter);
				// a recycled row may have hidden this grid
				holder.mTop.setVisibility(View.VISIBLE);
			} else {
				holder.mTop.setVisibility(View.GONE);
			}
			// Same rule as the top grid: a fresh adapter when the list has entries, hidden when it
			// is null or empty, and shown again otherwise.
			if (p.getOtherExpensionList() != null
					&& p.getOtherExpensionList().size() > 0) {
				MyGridViewAdapter mAdapter = new MyGridViewAdapter(p
						.getOtherExpensionList(), mContext);
				holder.mBottom.setAdapter(mAdapter);
				holder.mBottom.setVisibility(View.VISIBLE);
			} else {
				holder.mBottom.setVisibility(View.GONE);
			}

			// This uses the activity's getString to format the start and end dates into the times
			// string.
			holder.mTime.setText(getString(R.string.job_hurt_times,
					p.getM_start_date(), p.getM_end_date()));
			holder.mApoly.setText(p.getApply_amount());
			holder.mActual.setText(p.getActual_amount());
			holder.mDetuct_mi.setText(getString(R.string.job_hurt_detuct,
					p.getDeduct_amount(), p.getDeduct_explain(), p
							.getMi_total()));

			// The arrow and the collapsible section are looked up on every bind rather than cached
			// in the holder.
			ImageView iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			LinearLayout ll_content2 = (LinearLayout) convertView
					.findViewById(R.id.content2);
			// A position with no entry in clickList counts as collapsed, because
			// Boolean.TRUE.equals(null) is false.
			if (Boolean.TRUE.equals(clickList.get(position))) {
				iv_arrow.setImageResource(R.drawable.arrow_down);
				ll_content2.setVisibility(View.VISIBLE);
			} else {
				iv_arrow.setImageResource(R.drawable.arrow_right);
				ll_content2.setVisibility(View.GONE);
			}

			return convertView;
		}

	}

	/**
	 * Fills one grid cell per expense type, with the type name and amount formatted into a single
	 * string. getCount reads list.size() directly, and the only callers in this class build it
	 * with non-empty lists.
	 */
	class MyGridViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<ExpensionByType> list;
		private Context mContext;

		public MyGridViewAdapter(List<ExpensionByType> list, Context mContext) {
			this.mInflater = LayoutInflater.from(mContext);
			this.mContext = mContext;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView mt1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_jh_med_help, null);
				holder.mt1 = (TextView) convertView.findViewById(R.id.top01);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.mt1.setText(getString(R.string.job_medic_top, list.get(
					position).getType_name(), list.get(position).getAmount()));
			return convertView;
		}
	}
}
