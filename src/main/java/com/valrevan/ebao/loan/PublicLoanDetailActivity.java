/*
 * Shows the published loan records of one batch, 40 at a time, in a list that loads more pages,
 * with a month picker. The batch id comes in as the "batchId" intent extra. Every request goes
 * through getData to the shared LoanManager. The reply comes back in onCallBack, which builds the
 * month popup once and passes the rows to selectYearMonth. The field sta carries the request mode
 * from getData to that reply: 0 replaces the rows and 1 appends a page. Picking a month starts
 * again at offset 0, and loading more uses the current row count as the offset.
 */
package com.valrevan.ebao.loan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.valrevan.base.loan.LoanHelper;
import cn.valrevan.base.loan.LoanManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.loan.PublicLoanInfo;
import com.valrevan.app.vo.loan.PublicLoanListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.loan.adapter.PublicLoanDetailAdapter;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.CheckYearPop;
import com.valrevan.ebao.view.obj.CheckObj;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @描述：公示贷款详情
 *
 */
public class PublicLoanDetailActivity extends BaseActivity implements CheckYearPop.OnCheckYearListener,AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
	private PublicLoanListInfo mListInfo;
	private String batchId, yearMonth, count, start;
	/**
	 * Mode of the request in flight, read when its reply arrives: 0 is a first page or a new month
	 * (replace rows), 1 is a next page (append). Only one mode is kept, so it belongs to the
	 * latest getData call.
	 */
	private int sta;
	private PublicLoanDetailAdapter mAdapter;
	private CheckYearPop mCheckYearPop;
	private AutoListView mListView;
	private LinearLayout public_loan_empty,ll_public_loan_detail;
	/**
	 * Rows loaded so far across all pages; its size is the offset for the next page. The adapter
	 * gets a copy of it through setData.
	 */
	private List<PublicLoanInfo> mLoanInfo = new ArrayList<PublicLoanInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_loan_detail);
		Intent intent = getIntent();
		batchId = intent.getStringExtra("batchId");
		initView();
		// First request is offset 0 in replace mode; yearMonth is still null here, so no month is
		// sent until one is picked.
		getData(batchId, 0, "40", yearMonth, 0);
	}
	
	/**
	 * 网络请求获取数据
	 * @param sta 
	 */
	private void getData(String batchId, int start, String count,String yearMonth,int sta) {
		this.sta=sta;
		// The page size sent is the literal "40", matching setPageSize(40) in selectYearMonth.
		RequestParams rparam = LoanHelper.publicLoanQuery(batchId,
				start + "", "40", yearMonth);
		LoanManager instance = LoanManager.getInstance();
		// Registers this screen so that LoanManager delivers the reply to onCallBack.
		instance.addListener(this);
		instance.publicLoanQuery(rparam);
	}
	
	@Override
	public void onCallBack(String tag, int code, BaseEntity obj,
			String... keys) {
		super.onCallBack(tag, code, obj, keys);
		// This override acts only on a successful publicLoanQuery reply; other tags and nonzero
		// codes change nothing here.
		if ("publicLoanQuery".equals(tag) && code == 0) {
			mListInfo = (PublicLoanListInfo) obj;
			// The popup is built only on the first successful reply, so its months come from that
			// reply.
			initPop();
			List<String> yearMonthList = mListInfo.getYearMonthList();
			// A missing or empty month list means the batch has nothing to show, so the empty view
			// replaces the list.
			if(yearMonthList!=null&&yearMonthList.size()>0){
				selectYearMonth();
			}else{
				ll_public_loan_detail.setVisibility(View.GONE);
				public_loan_empty.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 判断集合中是否有数据，有就显示，没有显示暂无数据
	 */
	private void selectYearMonth() {
		List<PublicLoanInfo> loanList = mListInfo.getLoanList();
		Log.e(" mListInfo.getLoanList", ""+(loanList == null ? 0 : loanList.size()));
		if (loanList != null&&loanList.size()>0) {		
			// Example: after a full first page of 40 rows, a load with sta 1 that returns 15 rows
			// leaves 55 rows in mLoanInfo.
			switch (sta) {
			case 0:
				mListView.onRefreshComplete();
				mLoanInfo.clear();
				if(loanList!=null){
					mLoanInfo.addAll(loanList);
				}
				break;
			case 1:
				mListView.onLoadComplete();
				if(loanList!=null){
					mLoanInfo.addAll(loanList);
				}
				break;
			}
			
			mListView.setPageSize(40);
			if (loanList != null && loanList.size() > 0) {
				// The list gets this page's row count, not the total; in the example above it
				// receives 15, not 55.
				mListView.setResultSize(loanList.size());
			} else {
				mListView.setResultSize(0);
			}
			// setData copies mLoanInfo into the adapter's own list, so later changes to mLoanInfo
			// show only after the next setData.
			mAdapter.setData(mLoanInfo);
			mAdapter.notifyDataSetChanged();
			ll_public_loan_detail.setVisibility(View.VISIBLE);
			public_loan_empty.setVisibility(View.GONE);
		}else if (sta == 1 && mLoanInfo.size() > 0) {
			mListView.onLoadComplete();
			mListView.setResultSize(0);
		}else{
			ll_public_loan_detail.setVisibility(View.GONE);
			public_loan_empty.setVisibility(View.VISIBLE);
		}
	}
	
	private void initView() {
		initTopbar();
		mAdapter = new PublicLoanDetailAdapter(this);
		mAdapter.setData(mLoanInfo);

		public_loan_empty = (LinearLayout) findViewById(R.id.public_loan_empty);
		ll_public_loan_detail = (LinearLayout) findViewById(R.id.ll_public_loan_detail);
		mListView = (AutoListView) findViewById(R.id.public_loan_listView);
		mListView.setOnLoadListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setResultSize(0);
		mListView.setAdapter(mAdapter);
		
		tvTitle.setText("公示贷款信息详情");
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.ic_calendar);
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup exists only after the first successful reply, so taps before then do
				// nothing.
				if (mCheckYearPop == null) {
					return;
				}
				if (mCheckYearPop.isShowing()) {
					mCheckYearPop.dismiss();
				} else {
					mCheckYearPop.showAsDropDown(btnRight, 0, 0);
				}
			}
		});
	}
	
	/**
	 * 设置月
	 */
	private void initPop() {
		if (mCheckYearPop == null) {
			mCheckYearPop = new CheckYearPop(mContext);
			mCheckYearPop.setOnCheckYearListener(this);
			ArrayList<CheckObj> list = new ArrayList<CheckObj>();
			if (mListInfo.getYearMonthList() != null) {
				for (String yearMonth : mListInfo.getYearMonthList()) {
					CheckObj obj = new CheckObj("", yearMonth);
					list.add(obj);
				}
			}
			mCheckYearPop.setData(list);
		}
	}
	
	@Override
	public void checkYear(int position, CheckObj obj) {
		mCheckYearPop.dismiss();
		// remember the chosen month so that loading more pages stays in it
		yearMonth = obj.name;
		// Replace mode from offset 0, so the new month's first page replaces the rows of the
		// previous month.
		getData(batchId, 0, "40", obj.name, 0);
	}
	
	@Override
	public void onLoad() {
		// The next page starts at the current row count; for example, 40 loaded rows requests
		// offset 40. With no rows there is nothing to continue, so only the loading indicator is
		// ended.
		if(mLoanInfo!=null&&mLoanInfo.size()>0){
			getData(batchId, mLoanInfo == null ? 0 : mLoanInfo.size(), "40",
					yearMonth,1);		
		}else{
			mListView.onLoadComplete();
		}
	}

	@Override
	public void onRefresh() {
		// Refresh only closes the indicator and sends no request, so the rows shown stay as they
		// are.
		if(mListView!=null){
			mListView.onRefreshComplete();
		}
	}
	
}
