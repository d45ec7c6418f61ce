/*
 * Lists knowledge-base documents of one of three kinds chosen by the "type" extra, which indexes
 * both the request type codes and the screen titles. Requests go through the shared
 * CommonSthManager singleton with this activity registered as listener, and every response returns
 * through onCallBack, which tells them apart by transCode. Two fields set before each document
 * request decide where its result goes: isSearch sends it to the search dialog, otherwise sta
 * decides whether it replaces (0) or extends (1) the list. Filter labels are fetched once in
 * onCreate and feed the dropdown popup, whose choice re-queries from the first row.
 */
package com.valrevan.ebao.ui.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.document.DocDetail;
import com.valrevan.app.vo.document.DocLabelDefList;
import com.valrevan.app.vo.document.DocList;
import com.valrevan.ebao.adapter.ZsListAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.CataSearchDialog;
import com.valrevan.ebao.view.KnowledgeFilterPop;
import com.valrevan.ebao.view.toast.KnowLedgeSearchDialog;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 知识库列表页
 */
public class KnowLedgeListActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, View.OnClickListener {
	/**类型*/
	private int type;
	/**类型参数*/
    private String[] types = {"FILE_TYPE2","FILE_TYPE11","FILE_TYPE12"};
    /**搜索*/
    private TextView mTvSearch;

    /**筛选类型*/
    private String filterType = "";
    
    /**
     * Shown in the top bar and passed to the detail screen, indexed by type in the same way as
     * types.
     */
    private String[] titles = {"办事指南","问题解答","服务窗口"};
	private TextView empty;
	private AutoListView listView;
	private ZsListAdapter adapter;
	private List<DocDetail> list = new ArrayList<DocDetail>();
	/**知识库搜索*/
	private CataSearchDialog serDig;
	/**
	 * Request mode recorded by initData and read back in onCallBack: 0 replaces the list with the
	 * next response, 1 appends to it.
	 */
	private int sta;
	/**
	 * Keyword sent with every list request; it starts as a single space and is overwritten by
	 * searchKey, so later paging and filter requests keep the last searched keyword.
	 */
	private String titleStr=" ";//标题
	
	/**
	 * True while the latest document request came from searchKey, so onCallBack hands that result
	 * to the search dialog instead of the list.
	 */
	private boolean isSearch;
	private List<DocLabelDefList.DocLabel> mDocLabelList;
	/**知识库标签*/
	private Map<String,List<DocLabelDefList.DocLabel>> labelListMap;
	/**筛选弹出*/
	private KnowledgeFilterPop mFilterPop;
	/**知识库搜索*/
	private KnowLedgeSearchDialog mKnowLedgeSearchDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_knowledge_list);

		mTvSearch = (TextView)findViewById(R.id.common_searchEt);
		mTvSearch.setHint("请输入您的问题");
		
		// Defaults to 0 when the extra is absent; it must be 0, 1 or 2 because it indexes titles
		// and types.
		type = getIntent().getIntExtra("type", 0);

		initView();

		// Both requests go out here and their answers arrive separately in onCallBack, matched by
		// transCode.
		initData(0,0);
		initFilterData();
	}
	
	
	
	private void initView() {
		
		initTopbar();
		tvTitle.setText(titles[type]);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.knowledge_filter);

		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// If the filter labels have not arrived yet, the popup is built from whatever
				// labelListMap holds at that moment, possibly null; onCallBack rebuilds it when
				// the labels come in.
				if(mFilterPop==null){
					initPop();
				}
				if (mFilterPop.isShowing()) {
					mFilterPop.dismiss();
				} else {
					mFilterPop.showAsDropDown(btnRight, 0, 0);
					mFilterPop.setFocusable(true);
					mFilterPop.update();
				}
			}
		});

		
		empty = (TextView) findViewById(android.R.id.empty);
		listView = (AutoListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setResultSize(0);
		adapter = new ZsListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows count in position, so they are subtracted to get the adapter index:
				// with one header, tapping position 3 opens adapter item 2.
				int headcount = listView.getHeaderViewsCount();
				Intent intent = new Intent();
				intent.setClass(KnowLedgeListActivity.this, KnowledgeDetailActivity.class);
				intent.putExtra("tt", titles[type]);
				intent.putExtra("docSsId", adapter.getItem(position - headcount).getDoc_ss_id());
				startActivity(intent);
			}
		});
		
		mTvSearch.setOnClickListener(this);
	}
	
	/**
	 * 点击事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// The search screen receives the same type, so it queries the same document kind.
		Intent intent = new Intent(this, KnowledgeSearchActivity.class);
	    intent.putExtra("type",type);
		overridePendingTransition(R.anim.fade, R.anim.hold);
		startActivity(intent);
	}


	
	/**
	 * 初始化弹出列表并添加点击事件
	 */
	private void initPop(){
		// Runs again on every successful filter-label response, each time replacing the popup with
		// one built from the current map.
		mFilterPop = new KnowledgeFilterPop(this,labelListMap);
		mFilterPop.setOnSelectListener(new KnowledgeFilterPop.OnKnowledgeSelectListener() {
			@Override
			public void select(String fl) {
				// A chosen label restarts the list from row 0 in mode 0, replacing the current
				// rows.
				filterType = fl;
				initData(0,0);
				dismissPop();
			}
		});
	}

	private void dismissPop(){
		if(mFilterPop != null && mFilterPop.isShowing()){
			mFilterPop.dismiss();
		}
	}
	
	/**
	 * 搜索对话框
	 * @param pin
	 * @param titleStr
	 */
	private void searchDialog(String pin ,String titleStr) {
		// The dialog and its listener are created on the first call only; later calls reuse it
		// with the pin and title given the first time.
		if (mKnowLedgeSearchDialog == null) {
			mKnowLedgeSearchDialog = new KnowLedgeSearchDialog(this,R.style.SearchDialog,pin,titleStr);
			mKnowLedgeSearchDialog.setOnSearchingActionListener1(new KnowLedgeSearchDialog.onSearchingActionListener1() {
				@Override
				public void search(String titleStr) {
					searchKey(titleStr);
				}
			});
		}
		mKnowLedgeSearchDialog.show();
	}
	private void searchKey(String titleStr) {

		// Set before the request so onCallBack routes the answer to the search dialog; this
		// request always asks for the first 30 rows and leaves filterType out.
		isSearch = true;
		this.titleStr = titleStr;
		
		//初始化请求参数
		RequestParams params = null;
		Log.e("点击搜索时", "--------------"+titleStr);
		// Type 0 sends "1" as the last parameter and the other types send "2"; initData makes the
		// same split.
		if(type == 0){
			
			params = CommonSthParamsHelper.getKnowLedgeByLableParams(types[type], "0", "30", titleStr,"1");
		}else{
			params = CommonSthParamsHelper.getKnowLedgeByLableParams(types[type], "0", "30", titleStr,"2");
		}
		
		CommonSthManager mgr = CommonSthManager.getInstance();
		mgr.addListener(this);
		mgr.getKnowLedgeByLable(params);
	}
	/**
	 * @ start 开始条数
	 * @ state 0:刷新:1:加载
	 * */
	private void initData(int start,int state) {

		//初始化更新标志
		this.isSearch = false;
		this.sta=state;
		RequestParams params =null;
		
		if(type == 0){
			Log.e("type---------", "##############################");
			// With no filter the type code is sent alone; with one it follows after a comma, so
			// type 1 with filter L1 sends "FILE_TYPE11,L1".
			if(TextUtils.isEmpty(filterType) || "".equals(filterType)){ //为空
				// start goes out as text: the first page is "0", and the page after 30 loaded rows
				// is "30".
				params = CommonSthParamsHelper.getKnowLedgeByLableParams(types[type], "" + start, "30",titleStr,"1");
			}else{
				params = CommonSthParamsHelper.getKnowLedgeByLableParams(types[type] + ","+ filterType  , "" + start, "30",titleStr,"1");
			}
		}else{
			if(TextUtils.isEmpty(filterType) || "".equals(filterType)){
				params = CommonSthParamsHelper.getKnowLedgeByLableParams(types[type], "" + start, "30",titleStr,"2");
			}else{
				params = CommonSthParamsHelper.getKnowLedgeByLableParams(types[type] + ","+ filterType  , "" + start, "30",titleStr,"2");
			}
		}
		
		CommonSthManager mgr = CommonSthManager.getInstance();
		mgr.addListener(this);
		mgr.getKnowLedgeByLable(params);
	}
	
	//获取所有筛选标签
	private void initFilterData() {
		//初始化请求参数
		RequestParams params = CommonSthParamsHelper.getKnowLedgeFilterParams("2,3");
		CommonSthManager mgr = CommonSthManager.getInstance();
		mgr.addListener(this);
		mgr.getKnowledgeFilter(params);
	}
	



	@Override
	public void onCallBack(String transCode, int statusCode, BaseEntity entity,String... values) {
		super.onCallBack(transCode, statusCode, entity, values);
		// Only responses with statusCode 0 are handled; any other status leaves the list
		// unchanged.
		if("getKnowLedgeByLable".equals(transCode) && statusCode == 0){
			List<DocDetail> listnew = ((DocList)entity).getDocs();
			
			// Search results replace the contents of the shared list and go to the dialog; the
			// list view's adapter is not updated in this branch.
			if(isSearch){
				listView.onRefreshComplete();
				list.clear();
				
				if(!listnew.isEmpty()){
					list.addAll(listnew);
					mKnowLedgeSearchDialog.setKnowData(list,type);
				}else{
					mKnowLedgeSearchDialog.setEmptyView();
				}
			}else{
				// Mode 0 (first load or filter change) clears before adding; mode 1 (load more)
				// appends after the existing rows.
				switch (this.sta) {
					case 0:{
						listView.onRefreshComplete();
						list.clear();
						if (listnew != null) {
							list.addAll(listnew);
						}
						break;
					}case 1:{
						listView.onLoadComplete();
						if (listnew != null) {
							list.addAll(listnew);
						}
						break;
					}
				}
				// Switches between the list and the empty text so that only one of them is
				// visible.
				if(list != null && list.size() > 0){
					listView.setVisibility(View.VISIBLE);
					empty.setVisibility(View.GONE);
				}else{
					listView.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}
				// The list view is given the page size and the size of this page; an empty or null
				// page reports 0.
				listView.setPageSize(30);
				if(listnew != null && listnew.size() > 0){
					listView.setResultSize(listnew.size());
				}else{
					listView.setResultSize(0);
				}
				adapter.setDefaultData(list,type);
			}
		}
		
		//获取筛选标签成功
		if("getKnowledgeFilter".equals(transCode) && statusCode == 0){
			// The popup is rebuilt right away from the labels just received.
			labelListMap = ((DocLabelDefList)entity).getLabelListMap();
			Log.e("Filetr", "------------------------------------" + JsonUtil.objectToJson(labelListMap));
			initPop();
		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoad() {
		// The next page starts at the current row count: with 30 rows loaded it asks from row 30
		// in mode 1; an empty list only ends the loading indicator.
		if (list!= null && this.list.size()>0) {
		    initData(this.list==null?0:this.list.size(),1);
		} else {
			listView.onLoadComplete();

		}
	}

	/** 刷新 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh ends at once without sending a request, so the rows stay as loaded.
		if(listView != null){
			listView.onRefreshComplete();
		}
	}
}
