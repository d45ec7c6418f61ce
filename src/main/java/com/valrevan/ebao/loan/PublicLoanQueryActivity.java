/*
 * Lists the loan batches for a year picked from a popup holding the current year and the two
 * before it, and opens the batch detail screen when a row is tapped. onCreate builds the views and
 * the popup, then asks LoanManager for all batches; onCallBack only stores the reply. Nothing is
 * listed until a year is picked. checkYear then copies that year's batches from the stored reply
 * into mInfo, which is the list both the adapter and the tap handler use.
 */
package com.valrevan.ebao.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.valrevan.base.loan.LoanManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.loan.ContentInfo;
import com.valrevan.app.vo.loan.PublicLoanBatch;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.loan.adapter.PublicLoanBatchAdapter;
import com.valrevan.ebao.view.CheckYearPop;
import com.valrevan.ebao.view.obj.CheckObj;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * @描述：公示贷款
 *
 */
public class PublicLoanQueryActivity extends BaseActivity implements CheckYearPop.OnCheckYearListener{
	private List<ContentInfo> mInfo = new ArrayList<ContentInfo>();
	private PublicLoanBatch mLoanBatch;
	private PublicLoanBatchAdapter mAdapter;
	private CheckYearPop mCheckYearPop;
	private LinearLayout ll_public_loan_content,empty;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_loan);

		initView();
		initData();
	}
	private void initData() {
		LoanManager instance = LoanManager.getInstance();
		instance.addListener(this);
		instance.publicLoanBatch();
	}

	@Override
	public void onCallBack(String tag, int code, BaseEntity obj,String... keys) {
		super.onCallBack(tag, code, obj, keys);
		// The reply is only stored here; rows appear after the user picks a year.
		if ("publicLoanBatch".equals(tag) && code == 0) mLoanBatch = (PublicLoanBatch) obj;
	}
	
	/**
	 * 根据时间处理数据
	 * @param yearMonth
	 */
	private void showDataByYear(String yearMonth){

		// The map value is cast unchecked from a raw List, so it must hold ContentInfo items for
		// the adapter and the tap handler.
		List<ContentInfo> list = (List) mLoanBatch.getBacthMap().get(yearMonth);
		// A year missing from the map, or one with no batches, shows the empty view and leaves
		// mInfo unchanged.
		if(list!=null&&list.size()>0){
			mInfo.clear();
			mInfo.addAll(list);
			mAdapter.setData(mInfo);
			mAdapter.notifyDataSetChanged();
			ll_public_loan_content.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
		}else{
			ll_public_loan_content.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}
	}
	private void initView() {
		initTopbar();
		tvTitle.setText("公示贷款信息查询");
		ListView listview = (ListView) findViewById(R.id.lv_public_loan);

		empty =(LinearLayout) findViewById(R.id.public_loan_empty);
		ll_public_loan_content = (LinearLayout) findViewById(R.id.ll_public_loan_content);
		mAdapter = new PublicLoanBatchAdapter(this);
		mAdapter.setData(mInfo);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(mContext, PublicLoanDetailActivity.class);
				// mInfo is the same list the adapter shows, so position points to the tapped
				// batch. The id is sent under the "batchId" key that the detail screen reads.
				intent.putExtra("batchId",mInfo.get(position).getBatchId());
				startActivity(intent);
			}
		});
		
		// 显示年份按钮 
				btnRight.setVisibility(View.VISIBLE);
				btnRight.setImageResource(R.drawable.ic_calendar);
				btnRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// No null check is needed because initPop, called below in initView,
						// creates the popup during onCreate, before any tap.
						if (mCheckYearPop.isShowing()) {
							mCheckYearPop.dismiss();
						} else {
							mCheckYearPop.showAsDropDown(btnRight, 0, 0);
						}
					}
				});	
		initPop();
		// The empty view starts hidden and appears only after a year with no batches is picked.
		empty.setVisibility(View.GONE);
	}
	
	/**
	 * 设置年份，显示近三年
	 */
	private void initPop() {
		if (mCheckYearPop == null) {
			mCheckYearPop = new CheckYearPop(mContext);
			mCheckYearPop.setOnCheckYearListener(this);
			ArrayList<CheckObj> list = new ArrayList<CheckObj>();
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			// Three entries counting back from the current year: if the year is Y, the first
			// arguments are 0, 1 and 2 and the second are Y, Y-1 and Y-2.
			for (int i = 0; i < 3; i++) {
				CheckObj obj = new CheckObj(i+"",year-i+"");
				list.add(obj);
			}
			mCheckYearPop.setData(list);
		}
	}

	@Override
	public void checkYear(int position, CheckObj obj) {
		mCheckYearPop.dismiss();
		// Any exception is caught here. This includes the NullPointerException thrown when a year
		// is picked before the batch reply has set mLoanBatch, so such a pick leaves the screen
		// unchanged.
		try {
			showDataByYear(obj.name);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
}
