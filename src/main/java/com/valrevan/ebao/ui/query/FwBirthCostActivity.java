/*
 * Shows the signed-in user's maternity medical cost reimbursement records as a list, with separate
 * row layouts for the two gender codes the service returns. onCreate wires the list to an adapter
 * over the activity's own beans list and then registers with the shared SocialInsuranceManager and
 * starts the query. The result comes back through onCallBack. That method refills beans in place,
 * sets the column labels and the adapter's gender code, and then either shows the list or the
 * empty view. Pull-to-refresh only ends the refresh animation and does not query again.
 */
package com.valrevan.ebao.ui.query;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.BirthReimbursement;
import com.valrevan.app.vo.insurance.BirthReimbursementListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

/**
 *	生育保险待遇
 */
public class FwBirthCostActivity extends BaseActivity implements AutoListView.OnRefreshListener {
	
	/**
	 * Shown instead of content when the query fails or returns no records.
	 */
	private View emptyView;
	private View content;
	private AutoListView listview;
	/**
	 * The same list instance is handed to the adapter, so onCallBack refreshes rows by mutating it
	 * rather than replacing it.
	 */
	private List<BirthReimbursement> beans;
	private FwSybxAdapter mAdapter;
	/**
	 * Column header labels whose text depends on the gender code in the response.
	 */
	private TextView mType1;
	private TextView mType2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birth_cost);
		initTopbar();
		emptyView = findViewById(R.id.empty);
		content = findViewById(R.id.content);
		tvTitle.setText("生育医疗费用报销查询");
		mType1 = (TextView) findViewById(R.id.type1);
		mType2 = (TextView) findViewById(R.id.type2);
		listview = (AutoListView) this.findViewById(R.id.listview);
		listview.setOnRefreshListener(this);
		listview.setResultSize(0);
		
		beans = new ArrayList<BirthReimbursement>();
		mAdapter = new FwSybxAdapter(this, beans);
		listview.setAdapter(mAdapter);
		
		// The list starts empty and stays so until onCallBack delivers the "queryBirthMedicalCost"
		// result.
		getDataFromNet();
	}
	
	/**
	 * Registers this activity with the singleton manager before issuing the query, so it is
	 * already listening when the result is delivered.
	 */
	private void getDataFromNet() {
		SocialInsuranceManager manager = SocialInsuranceManager.getInstance();
		manager.addListener(this);
		manager.queryBirthMedicalCost();
	}
	
	@Override
	public void onRefresh() {
		if(null != listview){
			listview.onRefreshComplete();
		}
	}
	
	class FwSybxAdapter extends BaseAdapter {
		private Context context;
		private List<BirthReimbursement> mData;
		/**
		 * Gender code from the response ("1" or "2") that selects which fields getView shows; it
		 * must be set before rows are drawn.
		 */
		private String gender;
		
		public FwSybxAdapter(Context context, List<BirthReimbursement> beans) {
			this.context = context;
			this.mData = beans;
		}
		
		public void setGender(String gender) {
			this.gender = gender;
		}
		
		@Override
		public int getCount() {
			return mData.size();
		}
		
		public List<BirthReimbursement> getBeans() {
			return mData;
		}
		
		/**
		 * Replaces the list reference, after which changes to the activity's beans no longer reach
		 * this adapter.
		 */
		public void setBeans(List<BirthReimbursement> beans) {
			this.mData = beans;
		}
		
		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Inflates and caches child views only for a new row; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_fw_sy_bx, null);
				viewHolder = new ViewHolder();
				viewHolder.date = (TextView) convertView.findViewById(R.id.date);
				viewHolder.cost = (TextView) convertView.findViewById(R.id.cost);
				viewHolder.baoxiao = (TextView) convertView.findViewById(R.id.baoxiao);
				viewHolder.mMode = (TextView) convertView.findViewById(R.id.birth_cost_mode);
				viewHolder.mCheckPay = (TextView) convertView.findViewById(R.id.birth_check_pay);
				viewHolder.mOpPay = (TextView) convertView.findViewById(R.id.birth_op_pay);
				viewHolder.mHosPay = (TextView) convertView.findViewById(R.id.birth_hosp_pay);
				viewHolder.mOpType = (TextView) convertView.findViewById(R.id.birth_op_type);
				viewHolder.mDetail = (LinearLayout) convertView.findViewById(R.id.detail);
				viewHolder.mView1 = convertView.findViewById(R.id.view1);
				viewHolder.mView2 = convertView.findViewById(R.id.view2);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.date.setText(mData.get(position).getHandle_date());
			// Code "2" is the case paired with the women's column labels in onCallBack. It shows
			// the applied amount and total, plus an expanded detail block.
			if (gender.equals("2")) {
				//生育医疗
				viewHolder.cost.setText(mData.get(position).getApply_amount());
				viewHolder.baoxiao.setText(mData.get(position).getTotal());
				viewHolder.mDetail.setVisibility(View.VISIBLE);
				
				//危房手术和看护分娩
				if (!TextUtils.isEmpty(mData.get(position).getBirth_mode())) {
					viewHolder.mView1.setVisibility(View.VISIBLE);
					viewHolder.mView2.setVisibility(View.GONE);
					viewHolder.mMode.setText(getString(R.string.birth_cost_mode, mData.get(position).getBirth_mode()));
					viewHolder.mCheckPay.setText(getString(R.string.birth_check_pay, mData.get(position).getCheck_pay()));
					viewHolder.mHosPay.setText(getString(R.string.birth_hosp_pay, mData.get(position).getHosp_pay()));
					
				} else {//流产手术
					viewHolder.mView1.setVisibility(View.GONE);
					viewHolder.mView2.setVisibility(View.VISIBLE);
					viewHolder.mOpType.setText(getString(R.string.birth_op_type, mData.get(position).getOp_type()));
					viewHolder.mOpPay.setText(getString(R.string.birth_op_pay, mData.get(position).getOp_pay()));
				}
				
			} else if (gender.equals("1")) {
				//生育医疗(配偶)
				viewHolder.mDetail.setVisibility(View.GONE);
				// For code "1" the two main columns reuse check pay and hospital pay, and the
				// detail block is hidden.
				viewHolder.cost.setText(mData.get(position).getCheck_pay());
				viewHolder.baoxiao.setText(mData.get(position).getHosp_pay());
			}
			
			return convertView;
		}
		
		class ViewHolder {
			TextView date;
			TextView cost;
			TextView baoxiao;
			
			TextView mMode;
			TextView mCheckPay;
			TextView mOpPay;
			TextView mHosPay;
			TextView mOpType;
			View mView1;
			View mView2;
			LinearLayout mDetail;
		}
	}
	
	@Override
	public void onCallBack(String funcName, int code, BaseEntity entity, String... paramsName) {
		super.onCallBack(funcName, code, entity, paramsName);
		// The manager is shared, so only results for this query are handled here.
		if ("queryBirthMedicalCost".equals(funcName)) {
			if (code == 0) {
				// Clearing first keeps a repeated callback from duplicating rows.
				beans.clear();
				BirthReimbursementListInfo info = (BirthReimbursementListInfo) entity;
				if (info.getGender().equals("2")) {
					mType1.setText(getResources().getString(R.string.apply_sum_women));
					mType2.setText(getResources().getString(R.string.wipe_out_women));
				} else if (info.getGender().equals("1")) {
					mType1.setText(getResources().getString(R.string.apply_sum_man));
					mType2.setText(getResources().getString(R.string.wipe_out_man));
				}
				if (info.getBirthReimbursementList() != null && info.getBirthReimbursementList().size() > 0) {
					content.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					beans.addAll(info.getBirthReimbursementList());
					// The gender code is set before notifyDataSetChanged so the redrawn rows take
					// the right branch in getView.
					mAdapter.setGender(info.getGender());
					mAdapter.notifyDataSetChanged();
				} else {
					content.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
				
			} else {
				// On a non-zero code, beans is left as it was but the list is hidden behind the
				// empty view.
				content.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
	
}
