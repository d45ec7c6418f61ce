/*
 * Shows the insurance entries for one year-month passed in the pay_yearmonth extra. onCreate reads
 * the extra, sets up the list and then sends a month query, whose "querySiPayMonth" reply lands in
 * onCallBack. The reply is copied into mData, and the adapter keeps only entries with status "1"
 * and si_type 医疗保险. A reply holding only other entries therefore still shows the empty view.
 */
package com.valrevan.ebao.ui.query;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.base.si.SIParamsHelper;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.SiPayMonth;
import com.valrevan.app.vo.insurance.SiPayMonthListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.DigitalUtil;

import java.util.ArrayList;

/**
 * 缴费明细
 *
 */
public class FwYBPaymentDetailActivity extends BaseActivity {

	private ListView mListView;
	private CusPayDetailAdapter mAdapter;
	private LayoutInflater mInflater;
	private ArrayList<SiPayMonth> mData = new ArrayList<SiPayMonth>();
	private String yearMonth;
	private Resources mResources;
	/**
	 * Five row-label backgrounds, cycled by row position.
	 */
	private int[] bgColors = new int[] { R.drawable.bg_allcircle_tv1,
			R.drawable.bg_allcircle_tv2, R.drawable.bg_allcircle_tv3,
			R.drawable.bg_allcircle_tv4, R.drawable.bg_allcircle_tv5 };
	private View mEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_yb_payment_detail);

		// Read first because getData below uses yearMonth; initView also runs before the request,
		// so the adapter exists when the reply arrives.
		getYearMonth();
		initTopbar();
		initHeader();
		initView();
		getData(yearMonth);
	}

	private void getYearMonth() {
		Intent mIntent = getIntent();
		yearMonth = mIntent.getStringExtra("pay_yearmonth");
	}

	private void getData(String yearmonth) {
		RequestParams params = SIParamsHelper.getSiPayMonthParams(yearmonth);
		SocialInsuranceManager mSiMan = SocialInsuranceManager.getInstance();
		mSiMan.addListener(this);
		mSiMan.querySiPayMonth(params);
	}

	private void initView() {
		mResources = getResources();
		mInflater = LayoutInflater.from(this);
		mListView = (ListView) findViewById(R.id.payment_detail_list);
		mEmpty = findViewById(R.id.empty);
		mAdapter = new CusPayDetailAdapter();
		mAdapter.setData(mData);
		mListView.setAdapter(mAdapter);
	}

	private void initHeader() {
		tvTitle.setText(getResources().getString(R.string.detail_payment));
		// The top-bar button gets an icon but stays hidden on this screen.
		btnRight.setImageResource(R.drawable.pay_online);
		btnRight.setVisibility(View.GONE);
	}

	@Override
	public void onCallBack(String callback, int id, BaseEntity entity,
			String... args) {
		super.onCallBack(callback, id, entity, args);
		if ("querySiPayMonth".equals(callback)) {
			if (id == 0) {
				// Cleared on every successful reply, so results from a repeated reply never pile
				// up.
				mData.clear();
				SiPayMonthListInfo mInfo = (SiPayMonthListInfo) entity;

				if (mInfo.getSiPayMonthList() != null
						&& mInfo.getSiPayMonthList().size() > 0) {
					mData.addAll(mInfo.getSiPayMonthList());
				}

				// Once an empty view is set, the ListView shows mEmpty whenever the adapter's
				// filtered count is zero.
				mListView.setEmptyView(mEmpty);
				mAdapter.setData(mData);
				mAdapter.notifyDataSetChanged();
			} else {
				// A failed request hides the list and shows the empty view directly.
				mListView.setVisibility(View.GONE);
				mEmpty.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Holds its own filtered copy of the data; each setData must be followed by
	 * notifyDataSetChanged for the list to redraw.
	 */
	class CusPayDetailAdapter extends BaseAdapter {
		private ArrayList<SiPayMonth> mList = new ArrayList<SiPayMonth>();

		/**
		 * Rebuilds mList from mdata, keeping entries whose status is "1" and whose si_type is
		 * 医疗保险. For example, three entries of which one passes leave getCount at 1.
		 */
		public void setData(ArrayList<SiPayMonth> mdata) {
			mList.clear();
			for (SiPayMonth siPayMonth : mdata) {
				if(siPayMonth.getStatus().equals("1") && "医疗保险".equals(siPayMonth.getSi_type())){
					mList.add(siPayMonth);
				}
			}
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
			View mView = null;
			ViewHolder holder = null;

			// Inflates the row and caches its views in a holder stored as the view's tag; recycled
			// rows reuse that holder instead of looking the views up again.
			if (convertView == null) {
				holder = new ViewHolder();
				mView = mInflater.inflate(R.layout.item_yb_payment_detail,
						null);
				holder.mType = (TextView) mView
						.findViewById(R.id.insurance_type);
				holder.mUnitName = (TextView) mView
						.findViewById(R.id.unit_name);
				holder.mBasePay = (TextView) mView.findViewById(R.id.base_pay);
				holder.mUnitPay = (TextView) mView.findViewById(R.id.unit_pay);
				holder.mPersonPay = (TextView) mView
						.findViewById(R.id.person_pay);
				holder.mOrgiName = (TextView) mView
						.findViewById(R.id.orgin_name);
				holder.mStatus = (TextView) mView.findViewById(R.id.status);
				mView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
				mView = convertView;
			}

			holder.mType.setText(mList.get(position).getSi_type());
			// bgColors has five entries and is indexed by position, wrapping around after the fifth
			// row.
			holder.mType.setBackgroundResource(bgColors[position % bgColors.length]);
			holder.mUnitName.setText(new StringBuilder().append(
					mResources.getString(R.string.payment_detail_unitname))
					.append(mList.get(position).getSi_org()));
			holder.mBasePay.setText(new StringBuilder().append(
					mResources.getString(R.string.payment_detail_base)).append(
					mList.get(position).getBase()));
			// The unit and personal amounts pass through DigitalUtil.keepTwoDecimal before
			// display, while base and names are shown as received.
			holder.mUnitPay.setText(new StringBuilder().append(
					mResources.getString(R.string.payment_detail_unitname))
					.append(DigitalUtil.keepTwoDecimal(mList.get(position).getOrg_amount())));
			holder.mPersonPay.setText(new StringBuilder().append(
					mResources.getString(R.string.payment_detail_person))
					.append(DigitalUtil.keepTwoDecimal(mList.get(position).getPerson_amount())));
			holder.mOrgiName.setText(new StringBuilder().append(
					mResources.getString(R.string.payment_detail_organi))
					.append(mList.get(position).getSi_handle()));

			return mView;
		}

		class ViewHolder {
			TextView mType;
			TextView mBasePay;
			TextView mUnitName;
			TextView mUnitPay;
			TextView mPersonPay;
			TextView mOrgiName;
			TextView mStatus;
		}
	}

}
