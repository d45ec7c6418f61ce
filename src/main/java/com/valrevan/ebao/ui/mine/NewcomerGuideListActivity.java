/*
 * Lists newcomer guide entries in a paged list and opens one in HtmlActivity when it is tapped.
 * initData and searchKey both build a request with a page size of 40 and register this activity
 * with CommonSthManager. The shared onCallBack then routes the reply by the isSearch flag and the
 * sta mode. Plain loads replace (sta 0) or append to (sta 1) mNewDetailList and hand it to the
 * adapter, while search replies fill the search dialog instead. onLoad asks for the next page
 * starting at the current list size.
 */
package com.valrevan.ebao.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.mine.NewcomerGuideListInfo;
import com.valrevan.app.vo.mine.NewcomerGuideListInfo.NewDetail;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.knowledge.CatalogueSearchActivity;
import com.valrevan.ebao.ui.mine.adapter.NewcomerGuideAdapter;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.CataSearchDialog;
import com.valrevan.kf.R;
import com.jl.logger.Logger;
import com.jl.request.RequestParams;
import com.jl.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class NewcomerGuideListActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener{

	/**
	 * Backing list shared by the adapter, item clicks and paging; click positions index into it
	 * directly, and its size is the offset for the next page.
	 */
	private List<NewDetail> mNewDetailList = new ArrayList<NewDetail>();
	private NewcomerGuideAdapter mGuideAdapter;
	private AutoListView mListview;
	private TextView mEmpty;
	/**
	 * Keyword sent with each list request. It starts as a single space and is replaced by
	 * searchKey, so later plain-list pages use the last search keyword.
	 */
	private String searchStr=" ";
	/**
	 * Reply mode for non-search requests: 0 replaces the list, 1 appends a page.
	 */
	private int sta;
	/**是否为搜索请求 */
	private boolean isSearch;
	/** 搜索对话框 */
	private CataSearchDialog mCataSearchDialog;;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newcomer_guide_list);
		initView();
		// The first request asks from offset 0 in replace mode.
		initData(0, 0);
	}
	private void initView() {
		tvTitle.setText("新手指南");
		TextView mEditView=(TextView) findViewById(R.id.common_searchEt);
		mEditView.setHint("请输入关键字");
		mEditView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent2=new Intent(NewcomerGuideListActivity.this,CatalogueSearchActivity.class);
				mIntent2.putExtra("flg", "Newcomer");
				startActivity(mIntent2);
			}
		});
		mEmpty = (TextView) findViewById(android.R.id.empty);
		mListview=(AutoListView) findViewById(R.id.listview);
		mListview.setOnRefreshListener(this);
		mListview.setOnLoadListener(this);
		// The result size starts at zero until the first successful reply sets it from the page
		// length.
		mListview.setResultSize(0);
		mGuideAdapter = new NewcomerGuideAdapter(this);
		mListview.setAdapter(mGuideAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows occupy the first positions, so the list index is the click position
				// minus the header count; with one header, a tap at position 3 opens entry 2.
				position = position - mListview.getHeaderViewsCount();
				Intent intent = new Intent();
				intent.putExtra("doc_guide_id", mNewDetailList.get(position).getGuideId());
				intent.setClass(NewcomerGuideListActivity.this, HtmlActivity.class);
				Logger.d("haha", "https://app.example/ebao123/guide/getguidedetail.htm?doc_guide_id=" + mNewDetailList.get(position).getGuideId());
				Log.e("haha", "https://app.example/ebao123/guide/getguidedetail.htm?doc_guide_id=" + mNewDetailList.get(position).getGuideId());
				startActivity(intent);
			}
		});
	}
	// 初始化获取列表的数据
	private void initData(int size, int sta) {
		// 分页规则
		this.isSearch = false;
		this.sta=sta;
		// The offset is sent as a string and "40" is the page size, which matches the
		// setPageSize(40) call in onCallBack.
		RequestParams params = CommonSthParamsHelper.getNewcomerGuideListParams(searchStr, size + "", "40");
		CommonSthManager sthManager = CommonSthManager.getInstance();
		// The activity is added as a listener before every request so that the reply reaches
		// onCallBack.
		sthManager.addListener(this);
		sthManager.getNewcomerGuideList(params);
	}
	/**
	 * 
	 * search:(弹出搜索对话框). <br/>
	 *
	 * @param defalt
	 *  设置默认值
	 */
	private void searchDialog(String defalt) {
		// The dialog is created once with the first default text; later calls reuse it and only
		// set its key listener again.
		if (mCataSearchDialog == null) {
			mCataSearchDialog = new CataSearchDialog(this, R.style.SearchDialog, "Newcomer",defalt);
			mCataSearchDialog
			.setOnSearchingActionListener(new CataSearchDialog.onSearchingActionListener() {
				@Override
				public void search(String serchKey) {
					searchKey(serchKey);
				}
			});
		}
		mCataSearchDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning false lets the dialog still handle the back key after delete() has
				// run.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mCataSearchDialog.delete();
				}
				return false;
			}
		});
		mCataSearchDialog.show();
	}
	/**
	 * 
	 * searchKey:(根据搜搜条件搜索). <br/>
	 *
	 * @param serchKey
	 */
	private void searchKey(String serchKey) {
		// isSearch sends the reply to the dialog, and the keyword is kept in searchStr for later
		// plain-list requests; a search always asks from offset 0.
		this.isSearch = true;
		searchStr=serchKey;
		RequestParams params = CommonSthParamsHelper.getNewcomerGuideListParams(serchKey, 0 + "", "40");
		CommonSthManager sthManager = CommonSthManager.getInstance();
		sthManager.addListener(this);
		sthManager.getNewcomerGuideList(params);
	}
	@Override
	public void onLoad() {
		// The next page's offset is the number of items already held: with 40 loaded, the request
		// asks from offset 40 in append mode. With an empty list only the loading indicator is
		// stopped.
		if(mNewDetailList != null && mNewDetailList.size()>0){
			int position= mNewDetailList == null?0:mNewDetailList.size();
			initData( position, 1);
		}else{
			mListview.onLoadComplete();
		}
	}
	@Override
	public void onCallBack(String method, int retcode, BaseEntity entity,
			String... params) {
		super.onCallBack(method, retcode, entity, params);
		if("getNewcomerGuideList".equals(method)){
			if(retcode == 0){
				NewcomerGuideListInfo commonSth = (NewcomerGuideListInfo) entity;
				List<NewDetail> newDetails = commonSth.getGuideList();
				Log.e("newDetails", "****************"+JsonUtil.objectToJson(newDetails));
				// A search reply replaces the list contents and shows them in the search dialog,
				// not through the adapter.
				if(isSearch){
					mListview.onRefreshComplete();
					mNewDetailList.clear();
					if(!newDetails.isEmpty()){
						mNewDetailList.addAll(newDetails);
						mCataSearchDialog.setNewcomerData(mNewDetailList);
					}else{
						mCataSearchDialog.setEmptyView();
					}
				}else{
					switch (sta) {
					case 0:
						
						mListview.onRefreshComplete();
						mNewDetailList.clear();
						if(newDetails!=null){
							mNewDetailList.addAll(newDetails);
						}
						break;
					case 1:
						mListview.onLoadComplete();
						if(newDetails!=null){
							mNewDetailList.addAll(newDetails);
						}
						break;
					}
					// When the list is empty after a reply, the list view is hidden and the empty
					// text view is shown.
					if (mNewDetailList != null && mNewDetailList.size() > 0) {
						mListview.setVisibility(View.VISIBLE);
						mEmpty.setVisibility(View.GONE);
					} else {
						mListview.setVisibility(View.GONE);
						mEmpty.setVisibility(View.VISIBLE);
					}
					mListview.setPageSize(40);
					// The result size is the length of this page alone, for example 12 for a short
					// last page against the page size of 40.
					if(newDetails!=null && newDetails.size()>0){
						mListview.setResultSize(newDetails.size());
					}else{
						mListview.setResultSize(0);
					}
					mGuideAdapter.setDefaultData(mNewDetailList);
				}

			}else{
				// On failure only the indicator that matches the request is stopped: load-more for
				// an appended page, refresh otherwise.
				if(!isSearch && sta == 1){
					mListview.onLoadComplete();
				}else{
					mListview.onRefreshComplete();
				}
			}
		}
	}
	@Override
	public void onRefresh() {
		// Pull-to-refresh sends no request; it only ends the refresh indicator.
		if(mListview!=null){
			mListview.onRefreshComplete();
		}
	}
}
