/*
 * Lists the user's unemployment benefit records, each showing a period, month counts and the
 * amount received. onCreate creates the adapter over mOfWorkTreatments, attaches it to the list,
 * then registers with the shared SocialInsuranceManager and requests the records. onCallBack
 * refills that list in place and switches between the list and the empty view. Pull-to-refresh
 * only ends the refresh animation.
 */
package com.valrevan.ebao.ui.query;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.OutOfWorkTreatment;
import com.valrevan.app.vo.insurance.OutOfWorkTreatmentListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class FwLoseJobActivity extends BaseActivity implements AutoListView.OnRefreshListener {
	
	private AutoListView mListView;
	/**
	 * Typed as BaseAdapter because only notifyDataSetChanged is called on it from the activity.
	 */
	private BaseAdapter mAdapter;
	private View mEmpty;
	/**
	 * Shared by reference with the adapter, so clear and addAll in onCallBack are what update the
	 * rows.
	 */
	private ArrayList<OutOfWorkTreatment> mOfWorkTreatments = new ArrayList<OutOfWorkTreatment>();
	private View mContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lose_job);
		
		initTopbar();
		tvTitle.setText("失业保险待遇查询");
		mAdapter = new MyLoseJobAdapter(this, mOfWorkTreatments);
		mListView = (AutoListView)findViewById(R.id.losejob_listview_content);
		mListView.setResultSize(0);
		mListView.setOnRefreshListener(this);
		mEmpty = findViewById(R.id.empty);
		mContent = findViewById(R.id.content);
		mListView.setAdapter(mAdapter);
		// Registration and the request happen after the adapter is attached, so the callback can
		// safely notify it.
		getDateFromNet();
	}
	
	private void getDateFromNet() {
		SocialInsuranceManager manager = SocialInsuranceManager.getInstance();
		manager.addListener(this);
		manager.queryLoseJobTreatmentList();
	}
	
	@Override
	public void onRefresh() {
		if(null != mListView){
			mListView.onRefreshComplete();
		}		
	}
	
	@Override
	public void onCallBack(String funcName, int code, BaseEntity entity, String... paramsName) {
		super.onCallBack(funcName, code, entity, paramsName);
		// Ignores results for other calls delivered through the shared manager.
		if ("queryLoseJobTreatmentList".equals(funcName)) {
			if (code == 0) {
				mOfWorkTreatments.clear();
				OutOfWorkTreatmentListInfo info = (OutOfWorkTreatmentListInfo) entity;
				if (info.getOutOfWorkTreatmentList() != null && info.getOutOfWorkTreatmentList().size() > 0) {
					mEmpty.setVisibility(View.GONE);
					mContent.setVisibility(View.VISIBLE);
					mOfWorkTreatments.addAll(info.getOutOfWorkTreatmentList());
					mAdapter.notifyDataSetChanged();
				} else {
					mEmpty.setVisibility(View.VISIBLE);
					mContent.setVisibility(View.GONE);
				}
				
			} else {
				// A failed query hides the list but keeps any earlier rows.
				mEmpty.setVisibility(View.VISIBLE);
				mContent.setVisibility(View.GONE);
			}
		}
	}
	
	class MyLoseJobAdapter extends BaseAdapter {

		public Context mContext;
		public List<OutOfWorkTreatment> mList;
		public LayoutInflater mInflater;

		public MyLoseJobAdapter(Context context, List<OutOfWorkTreatment> list) {
			super();
			this.mContext = context;
			this.mList = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null list is treated as having no rows.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_losejob_listview, null);
				holder = new ViewHolder();
				holder.mTimeEm = (TextView) convertView.findViewById(R.id.time_em);
				holder.mMonths = (TextView) convertView.findViewById(R.id.months);
				holder.mRemain = (TextView) convertView.findViewById(R.id.remainmonth);
				holder.mRecieve = (TextView) convertView.findViewById(R.id.receive_amount);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Start and end dates are formatted into a single period string by the lose_job_timese
			// resource.
			holder.mTimeEm.setText(getString(R.string.lose_job_timese, 
							mList.get(position).getStart_date(), mList.get(position).getEnd_date()));
			holder.mMonths.setText(mList.get(position).getMonths());
			holder.mRemain.setText(mList.get(position).getRemainMonth());
			holder.mRecieve.setText(mList.get(position).getReceive_amount());
			return convertView;
		}
		
		final class ViewHolder {
			TextView mTimeEm;
			TextView mMonths;
			TextView mRemain;
			TextView mRecieve;
		}
	}
}
