/*
 * Shows the current user's work-injury filing records as a list, and keeps the list in step with
 * the filing screen and the detail screen. onCreate builds the views and then asks SIAManager for
 * the records. The result comes back through onCallBack, which refills mContentData. The adapter
 * holds that same list, so it sees the new rows after notifyDataSetChanged. Tapping a row opens
 * WorkHurtBcupsDetaActivity with the record id and state. The title-bar button opens
 * WorkHurtBackupsActivity for a result, and a matching result code reloads the list.
 */
package com.valrevan.ebao.ui.expcheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.sia.SIAManager;
import cn.valrevan.base.sia.SIAParamsHelper;

import com.valrevan.app.vo.assistant.InjuryRecord;
import com.valrevan.app.vo.assistant.InjuryRecordListInfo;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkHurtBackupsListActivity extends BaseActivity implements AutoListView.OnRefreshListener{

	private AutoListView mAutoListView;
    private Context mContext;
	private MyWorkHurtBackupsListAdapter mAdapter;
	/**
	 * The adapter keeps a reference to this exact list, so it must only be cleared and refilled in
	 * place, never reassigned, or the adapter would keep showing the old rows.
	 */
	private ArrayList<InjuryRecord> mContentData = new ArrayList<InjuryRecord>();
	/**
	 * content and empty are always toggled opposite each other, so exactly one of the list area
	 * and the empty placeholder is visible.
	 */
	private View content ;
    private View empty ;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workhurt_backups_list);
		initView();
		getWorkHurtWorkUpsRecord();
	}

	private void initView(){
        mContext = this;
        tvTitle.setText("工伤备案");
        content = findViewById(R.id.content);
        empty = findViewById(R.id.empty);

        btnRight.setImageResource(R.drawable.fast_workhurt_backups);
		btnRight.setVisibility(View.VISIBLE);

		mAutoListView = (AutoListView) findViewById(R.id.auto_listview_wh_backups);
		mAutoListView.setOnRefreshListener(this);
		mAdapter = new MyWorkHurtBackupsListAdapter(mContext,mContentData);
		mAutoListView.setAdapter(mAdapter);
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position counts header views such as the refresh header. Subtracting
                // them gives the data index: with one header, position 1 maps to mContentData
                // index 0.
                int header = mAutoListView.getHeaderViewsCount();
                Intent inte = new Intent();
                inte.setClass(mContext, WorkHurtBcupsDetaActivity.class);
                // WorkHurtBcupsDetaActivity reads the "rec_id" and "type" keys back, and the type
                // decides whether it shows the rejected view.
                inte.putExtra("rec_id",mContentData.get(i - header).getRec_id());
                inte.putExtra("type",mContentData.get(i - header).getInj_rec_stat_id());
                startActivity(inte);
            }
        });

		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The filing screen is opened only when user info is present; otherwise a login
				// prompt is shown instead.
				if (UserDateManager.getInstance().getUserInfo() != null) {
					Intent intent = new Intent(mContext, WorkHurtBackupsActivity.class);
					// The request code lets onActivityResult recognise this launch and reload the
					// list when filing finishes.
					startActivityForResult(intent, BackUpsDic.WORK_INJURY_REQUEST_CODE);
				} else {
					UIUtils.showToast(mContext, "请登录后重试");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match. Any other outcome, such as leaving the filing screen with back,
		// leaves the current list unchanged.
		if (requestCode == BackUpsDic.WORK_INJURY_REQUEST_CODE
				&& resultCode == BackUpsDic.WORK_INJURY_RESULT_CODE) {
			getWorkHurtWorkUpsRecord();
		}
	}

	private void getWorkHurtWorkUpsRecord(){
		// Every load, including the reload after filing, passes the same fixed arguments.
		RequestParams params = SIAParamsHelper.getInjuryBackupsListParams("0", "30");
		SIAManager mSIAManager = SIAManager.getInstance();
		// Registering this activity is what routes the response to onCallBack. It happens again on
		// each load.
		mSIAManager.addListener(this);
		mSIAManager.injuryBackupsList(params);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only closes the refresh indicator. It does not call
		// getWorkHurtWorkUpsRecord, so the data is not fetched again.
		mAutoListView.onRefreshComplete();
	}

	@Override
	public void onCallBack(String action, int errcode, BaseEntity ent, String... ext) {
		super.onCallBack(action, errcode, ent, ext);
		// Responses for other actions reach only the base class handling.
		if (("injuryBackupsList").equals(action)){
			if (errcode == 0){
				InjuryRecordListInfo info = (InjuryRecordListInfo)ent;
				// A null or empty list shows the empty view. mContentData is not cleared in that
				// case, only hidden.
				if (info.getInjuryRecordList() != null && info.getInjuryRecordList().size() > 0){
                    content.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    mContentData.clear();
                    mContentData.addAll(info.getInjuryRecordList());
                    mAdapter.notifyDataSetChanged();
                    // Tells the list how many rows arrived after the full replacement.
                    mAutoListView.setResultSize(mContentData.size());
				}else {
                    content.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
			}else {
                // A failed request is shown the same way as an empty result.
                content.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
		}

	}

	class MyWorkHurtBackupsListAdapter extends BaseAdapter{

		private List<InjuryRecord> mData;
		private LayoutInflater mInflater;
		private Context mContext;

		public MyWorkHurtBackupsListAdapter(Context context, List<InjuryRecord> list){
			this.mContext = context;
			this.mInflater = LayoutInflater.from(context);
			this.mData = list;
		}

		@Override
		public int getCount() {
			// A null list shows as zero rows, but getItem and getView assume a non-null list.
			return mData == null ? 0 : mData.size();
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
			// Uses the view-holder pattern: a recycled row already carries its TextViews in its
			// tag, so findViewById runs only when a row is first inflated.
			ViewHolder mHolder = null;
			if (convertView == null){
				mHolder  = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_workhurt_backups, null);
				mHolder.mTime = (TextView) convertView.findViewById(R.id.item_workhurt_time);
				mHolder.mPeople = (TextView) convertView.findViewById(R.id.item_workhurt_people);
				mHolder.mState = (TextView) convertView.findViewById(R.id.item_workhurt_state);
				convertView.setTag(mHolder);
			}else{
				mHolder = (ViewHolder) convertView.getTag();
			}
			mHolder.mTime.setText(mData.get(position).getInj_time());
			mHolder.mPeople.setText(mData.get(position).getInj_name());
			mHolder.mState.setText(getBackUpstate(mData.get(position).getInj_rec_stat_id()));
			return convertView;
		}

		/**
		 * Maps the state codes "0" to "3" to their labels; any other code gives "". state must be
		 * non-null, because a switch on a String dereferences it.
		 */
		String getBackUpstate(String state){
			/**
			 inj_rec_stat_id={
			 '0': '未提交',
			 '1': '已提交',
			 '2': '已备案',
			 '3': '已驳回'
			 */
			switch (state){
				case "0":
					return "未提交";
				case "1":
					return "已提交";
				case "2":
					return "已备案";
				case "3":
					return "已驳回";
			}
			return "";
		}

		class ViewHolder{
			TextView mTime,mPeople,mState;
		}
	}
}
