/*
 * Lists the user's work injury treatment records and opens a detail screen for the tapped record.
 * On create it builds the views, registers with the shared SocialInsuranceManager to request the
 * list, and then attaches the click listeners. onCallBack refills mlisthHurts in place and toggles
 * between the list and the empty view. A row tap passes that record's injury date to
 * FwJobHurtDetailActivity, and pull-to-refresh only ends the refresh animation.
 */
package com.valrevan.ebao.ui.query;

import android.content.Context;
import android.content.Intent;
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

import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.InjuryTreatment;
import com.valrevan.app.vo.insurance.InjuryTreatmentListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class FwJobHurtActivity extends BaseActivity implements View.OnClickListener,
																			AdapterView.OnItemClickListener, AutoListView.OnRefreshListener{
	private Context mContext;
	private ImageButton mBackButton;
	private AutoListView mListView;
	private MyJobHurtAdapter mAdapter;	
	private View mEmpty;
	private View mContent;
	/**
	 * Backing list shared with the adapter, and the index space that onItemClick checks against.
	 */
	private List<InjuryTreatment> mlisthHurts = new ArrayList<InjuryTreatment>();
	/**
	 * Created on the first tap and reused for later taps, with its target and extra overwritten
	 * each time.
	 */
	private Intent mIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fw_jobhurt);
		initView();
		initData();
		addListener();
	}
	
	private void initView() {
		mContext = this;
		LinearLayout ll_containLayout = (LinearLayout) findViewById(R.id.ll_container);
		// The title bar is the first child of ll_container, so the title and back button are
		// looked up inside it.
		TextView tv_titleTextView = (TextView) ll_containLayout.getChildAt(0).findViewById(R.id.tv_title);
		tv_titleTextView.setText("工伤保险待遇查询");
		mBackButton = (ImageButton)ll_containLayout.getChildAt(0).findViewById(R.id.leftBtn);
		mListView = (AutoListView)findViewById(R.id.listview_content);
		mListView.setOnRefreshListener(this);
		mListView.setResultSize(0);
		mAdapter = new MyJobHurtAdapter(mContext, mlisthHurts);
		mListView.setAdapter(mAdapter);
		mEmpty = findViewById(R.id.empty);
		mContent = findViewById(R.id.content);
	}
	
	/**
	 * Registers this activity as a listener before requesting, and the result arrives in
	 * onCallBack as "queryInjurySiList".
	 */
	private void initData() {
		SocialInsuranceManager manager = SocialInsuranceManager.getInstance();
		manager.addListener(this);
		manager.queryInjurySiList();
	}
	
	private void addListener() {
		mBackButton.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == mBackButton.getId()) {
			finish();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int headerViewsCount = mListView.getHeaderViewsCount();
		// List positions include header rows. With one header, a tap at position 1 maps to index 0
		// in mlisthHurts.
		int index = position - headerViewsCount;
		// header and footer rows have no data item
		if (index < 0 || index >= mlisthHurts.size()) {
			return;
		}
		if (mIntent == null) {
			mIntent = new Intent();
		}
		mIntent.setClass(mContext, FwJobHurtDetailActivity.class);
		// The injury date is the only key the detail screen receives to identify the record.
		mIntent.putExtra("inj_date", mlisthHurts.get(index).getInj_date());
		startActivity(mIntent);
	}
	
	@Override
	public void onRefresh() {
		// Only ends the refresh indicator and does not request the list again.
		if(null != mListView){
			mListView.onRefreshComplete();
		}		
	}
	
	@Override
	public void onCallBack(String funcName, int code, BaseEntity entity, String... paramsName) {
		super.onCallBack(funcName, code, entity, paramsName);
		if ("queryInjurySiList".equals(funcName)) {
			if (code == 0) {
				// Clears before adding so a repeated callback does not duplicate rows.
				mlisthHurts.clear();
				InjuryTreatmentListInfo info = (InjuryTreatmentListInfo) entity;
				if (info.getInjuryTreatmentList() != null && info.getInjuryTreatmentList().size() > 0) {
					mEmpty.setVisibility(View.GONE);
					mContent.setVisibility(View.VISIBLE);
					mlisthHurts.addAll(info.getInjuryTreatmentList());
					mAdapter.notifyDataSetChanged();
				} else {
					mEmpty.setVisibility(View.VISIBLE);
					mContent.setVisibility(View.GONE);
				}
				
			} else {
				// A failed query hides the list but leaves the previous rows in mlisthHurts.
				mEmpty.setVisibility(View.VISIBLE);
				mContent.setVisibility(View.GONE);
			}
		}
	}
	
	class MyJobHurtAdapter extends BaseAdapter {

		public Context mContext;
		public List<InjuryTreatment> mList;
		public LayoutInflater mInflater;

		public MyJobHurtAdapter(Context context, List<InjuryTreatment> list) {
			super();
			this.mContext = context;
			this.mList = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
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
				convertView = mInflater.inflate(R.layout.item_activity_jobhurt, null);
				holder = new ViewHolder();
				holder.mTime = (TextView) convertView.findViewById(R.id.textView_happen_time);
				holder.mHurtRank = (TextView) convertView.findViewById(R.id.textView_hurt_rank);
				holder.mNurseRank = (TextView) convertView.findViewById(R.id.textView_nurse_rank);
				holder.mImageView = (ImageView) convertView.findViewById(R.id.imageView_arraw);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Each row shows the injury date, the injury level and the nursing level as returned,
			// with no formatting.
			holder.mTime.setText(mList.get(position).getInj_date());
			holder.mHurtRank.setText(mList.get(position).getInj_lvl_id());
			holder.mNurseRank.setText(mList.get(position).getNurse_lvl_id());
			return convertView;
		}
		
		final class ViewHolder {
			TextView mTime;
			TextView mHurtRank;
			TextView mNurseRank;
			ImageView mImageView;
		}
	}

}
