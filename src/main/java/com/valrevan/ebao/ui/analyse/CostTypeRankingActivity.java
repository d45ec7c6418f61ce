/*
 * Shows a paged ranking of cost entries for the cost_type given in the launching intent, filtered
 * by cost class, reimbursement type and an optional month. Startup first requests the cost-type
 * dictionary as request id -1, and its reply or failure decides whether a cost-class tab is built
 * before the reimbursement-type tab. After that the first page is fetched. Filter picks, the month
 * popup and the list's load gesture all call getData, which sends the shared condition and
 * mYearMonth and merges the reply into beans, the list backing the adapter: request id 0 replaces
 * rows and id 1 appends them.
 */
package com.valrevan.ebao.ui.analyse;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.app.vo.statistics.CostTypeRank;
import com.valrevan.app.vo.statistics.CostTypeRankInfo;
import com.valrevan.ebao.adapter.CostTypeRankingAdapter;
import com.valrevan.ebao.adapter.MyYearMonthAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.entity.ChargeCondition;
import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.AutoListView.OnLoadListener;
import com.valrevan.ebao.view.AutoListView.OnRefreshListener;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.FirstConditionView;
import com.valrevan.kf.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestError;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 费用类型排名
 */
public class CostTypeRankingActivity extends BaseActivity implements OnRefreshListener,OnLoadListener{

    private ExpandTabView expandTabView;
    /**
     * Tab titles and their drop-down views are kept index-aligned, so entry i of mTextArray labels
     * entry i of mViewArray, and getPositon relies on that order.
     */
    private ArrayList<String> mTextArray = new ArrayList<String>();
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private FirstConditionView costConView,orderConView;
    private AutoListView listView;
    private BaseAdapter adapter;
    private List<CostTypeRank> beans=new ArrayList<CostTypeRank>();
    private ImageButton rightBt;
    private String title;
    private String cost_type;
    /**
     * Holds the selected cost class and reimbursement type tags that getData sends; both stay
     * unset until a filter is picked.
     */
    private ChargeCondition condition = new ChargeCondition();
    /**
     * Month filter sent as stat_month; it stays empty until a month is picked in the popup.
     */
    private String mYearMonth = "";
    private TextView totalCostTv,curTypeTv;
	private String stat_year;
	private PopupWindow popupWindow;
	private View mContent, empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fylx);
		title = getIntent().getStringExtra("title");
		cost_type = getIntent().getStringExtra("cost_type");
		stat_year = getIntent().getStringExtra("stat_year");
		tvTitle.setText(title + "排名");
		curTypeTv = (TextView) findViewById(R.id.curTypeTv);
		totalCostTv = (TextView) findViewById(R.id.totalCostTv);
		empty = findViewById(R.id.empty);
		mContent = findViewById(R.id.content);
		listView = (AutoListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setResultSize(0);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		// init only issues the dictionary request; the filter tabs and the first page are built
		// from its reply or its failure.
		init();
		adapter = new CostTypeRankingAdapter(this, beans);
		listView.setAdapter(adapter);
	}
	
	private void init(){
		initView();
		initVaule();
		initListener();
	}
	private void initView(){
		rightBt = (ImageButton) findViewById(R.id.rightBtn);
		rightBt.setVisibility(View.VISIBLE);
	    rightBt.setImageResource(R.drawable.ic_calendar);
	    rightBt.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View v) {
				showPop();
	      }
	    });
		costConView = new FirstConditionView(this);
		orderConView = new FirstConditionView(this);
	}

	private void showPop(){
		// The popup and its month list are built on first use and then reused, so the month
		// listener is attached once.
		if(popupWindow==null)
		{
			View view = LayoutInflater.from(this).inflate(R.layout.activity_timelist1, null);

			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));

			ListView mListView = (ListView) view.findViewById(R.id.year_month);
			// stat_year must be a numeric string, because Integer.parseInt throws
			// NumberFormatException otherwise.
			final MyYearMonthAdapter adapter = new MyYearMonthAdapter(this, Integer.parseInt(stat_year));
			mListView.setAdapter(adapter);
			adapter.setListener(new MyYearMonthAdapter.OnActionClick() {
				@Override
				public void onclick(int position) {
					// Row positions are zero-based, so position 2 becomes month 3, which is
					// formatted by DateUtils.formatInt and appended to the year; the list then
					// reloads from offset 0 as a refresh.
					mYearMonth = stat_year + com.jl.util.DateUtils.formatInt(position + 1);
					getData(0, 0);
					popupWindow.dismiss();
				}
			});
		}
		// Placed at the bottom of the window that holds rightTv; with MATCH_PARENT size and the
		// translucent background it covers the screen.
		popupWindow.showAtLocation((View) findViewById(R.id.rightTv), Gravity.BOTTOM, 0,0);
		popupWindow.update();
	}

	private void initVaule(){
		getDictData();
	}
	
	
	/**
	 * Adds the reimbursement-type tab last and hands both arrays to expandTabView, so it must run
	 * after any cost-class tab is added. Each option's value is the reimb_type tag sent to the
	 * server, and an empty value means all.
	 */
	private void initOrder(){
		ArrayList<ConditionType> orders = new ArrayList<ConditionType>();

		ConditionType orderConditionItem = new ConditionType();
        orderConditionItem.setName("全部");
        orderConditionItem.setValue("");
      orders.add(orderConditionItem);
        ConditionType orderConditionItem1 = new ConditionType();
        orderConditionItem1.setName("自费");
        orderConditionItem1.setValue("1");
      orders.add(orderConditionItem1);
        ConditionType orderConditionItem2 = new ConditionType();
        orderConditionItem2.setName("全部报销");
        orderConditionItem2.setValue("2");
      orders.add(orderConditionItem2);
        ConditionType orderConditionItem3 = new ConditionType();
        orderConditionItem3.setName("部分报销");
        orderConditionItem3.setValue("3");
      orders.add(orderConditionItem3);
		orderConView.setData(orders);
		orderConView.setTag("");

		mViewArray.add(orderConView);
		mTextArray.add("报销类型");
		expandTabView.setValue(mTextArray, mViewArray);
	}

	/**
	 * Builds the cost-class tab from the dictionary: an all entry with an empty value, then one
	 * entry per dictionary item whose value is its dict_id. Its title comes from getExpanTabText,
	 * and initOrder then completes the tabs before the first page is requested.
	 */
	private void initLocData(){
        ArrayList<ConditionType> costTypes = new ArrayList<ConditionType>();

        ConditionType itemT = new ConditionType();
        itemT.setName("全部");
        itemT.setValue("");
        costTypes.add(itemT);

        if (dictItems!=null && dictItems.size()>0){
            for (DictInfo.DictItem temp : dictItems) {

                ConditionType item = new ConditionType();
                item.setName(temp.getDisp_name());
                item.setValue(temp.getDict_id());

                costTypes.add(item);
            }
        }
		costConView.setData(costTypes);
		mViewArray.add(costConView);
		mTextArray.add(getExpanTabText(cost_type));
		initOrder();
		getData(0, 0);
	}	
	
	private void initListener(){
		costConView.setOnSelectListener(new FirstConditionView.OnSelectListener() {
			
			@Override
			public void getValue(String tag, String value) {
                // The chosen tag becomes the cost_class filter and the list restarts at offset 0;
                // the display value updates both the current-type label and the tab title.
                condition.setCostClass(tag);
                getData(0, 0);
                curTypeTv.setText(getString(R.string.cur_type_template, value));
                onRefresh(costConView, value);
			}
            });
			
		orderConView.setOnSelectListener(new FirstConditionView.OnSelectListener() {
			
			@Override
			public void getValue(String tag, String value) {
                condition.setReimbType(tag);
				getData(0,0);
				onRefresh(orderConView, value);
			}
            });
		
	}
	
	/**
	 * Collapses the open drop-down and renames the owning tab to the picked value unless the tab
	 * already shows it; a view not found in mViewArray gives -1 and leaves the titles alone.
	 */
	private void onRefresh(View view, String result) {
		expandTabView.onPressBack();
		int showIndex = getPositon(view);
		if (showIndex >= 0&&!expandTabView.getTitle(showIndex).equals(result)) {
			expandTabView.setTitle(result, showIndex);
		}

	}

	/**
	 * Matches by reference, not equals, so only the exact view instances added to mViewArray are
	 * found.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public void onBackPressed() {
		// Back finishes the activity only when expandTabView.onPressBack returns false.
		if (!expandTabView.onPressBack()) {
			finish();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Restores the list's result size to the number of rows already held, which is 0 on the
		// first start.
		if(beans!=null){
			listView.setResultSize(beans.size());
		}
	}

	@Override
	public void onLoad() {
		// With no rows there is nothing to page on from, so the load indicator is closed without a
		// request.
		if(beans==null||beans.size()<=0){
    		listView.onLoadComplete();
    		return;
    	}
    	// The offset is the row count held; for example, 60 rows after two pages requests start=60
    	// as request id 1.
    	getData(beans == null?0:beans.size(),1);
	}

	@Override
	public void onRefresh() {
		if(listView!=null){
			listView.onRefreshComplete();
		}
	}
	
	@Override
	public void handleError(int requestId, RequestError e) {
		super.handleError(requestId, e);
		// The request id picks which list indicator to close. Id -1 is the dictionary request, and
		// its failure still builds the reimbursement tab and loads the first page, with no
		// cost-class tab.
		if (requestId == 0) {
			listView.onRefreshComplete();
		} else if (requestId == 1) {
			listView.onLoadComplete();
		} else if (requestId == -1) {
			initOrder();
			getData(0, 0);
		}
		// Shows the empty view on any failure, including the dictionary request, only when no
		// rows are listed.
		if (beans == null || beans.size() <= 0) {
			mContent.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}
	}
	
	// requestCode：0 刷新，1 加载更多
	private void getData(final int pos,final int requestCode){
		final RequestParams params = new RequestParams();
		params.put("cost_type", cost_type);
		params.put("cost_class", condition.getCostClass());
		params.put("reimb_type", condition.getReimbType());
		params.put("stat_month", mYearMonth);
		params.put("start", pos+"");
		params.put("count","30");
		loadForPost(requestCode, "https://app.medinsure.example/portal/statistics/costtyperank.htm", params, CostTypeRankInfo.class, new RequestCallBack() {
			
			@Override
			public void requestSuccess(int requestId, Object response) {
				CostTypeRankInfo info = (CostTypeRankInfo) response;
				handleCostTypeRankInfo(requestId, info);
			}

			public void handleCostTypeRankInfo(int requestId, CostTypeRankInfo info) {
				// The total is refreshed from every successful reply, load-more pages included.
				totalCostTv.setText(getString(R.string.total_cost_template, info.getTotal_cost()));
				List<CostTypeRank> temps = info.getCostTypeRankList();
				switch(requestId){
				case 0:
					listView.onRefreshComplete();
					beans.clear();
					if(temps != null){
						beans.addAll(temps);
					}
					break;
				case 1:
					listView.onLoadComplete();
					if(temps != null){
						beans.addAll(temps);
					}
					break;
				}
				// Visibility follows the merged rows, so an empty load-more page keeps the earlier
				// rows shown.
				if (beans!=null&&beans.size()>0){
					mContent.setVisibility(View.VISIBLE);
					empty.setVisibility(View.GONE);
				}else{
					mContent.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}
				// The list gets the size of this page, not the total held, and 0 when the page is
				// null or empty.
				if(temps!=null&&temps.size()>0){
					listView.setResultSize(temps.size());
				}else{
					listView.setResultSize(0);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

    protected List<DictInfo.DictItem> dictItems;
    private void getDictData(){
        RequestParams params = new RequestParams();
        params.put("dict_name", "costtype");
        params.put("dict_inputval", cost_type);
        loadForPost(-1, "https://app.medinsure.example/portal/common/dict.htm", params, DictInfo.class, new RequestCallBack() {
            @Override
            public void requestSuccess(int requestId, Object response) {
                DictInfo dictInfo = (DictInfo) response;
                handleDictInfo(requestId, dictInfo);
            }

            public void handleDictInfo(int requestId, DictInfo dictInfo) {
                // Only the costtype entry of the returned map is used, and a missing or empty list
                // skips the cost-class tab.
                Map<String, List<DictInfo.DictItem>> dicts = dictInfo.getDicts();
                dictItems = dicts.get("costtype");

                if (dictItems!=null && dictItems.size()>0){
                    initLocData();
                } else{
                    initOrder();
                    getData(0, 0);
                }
            }
        });
    }

	/**
	 * Maps cost_type codes 1, 2, 3 and 9 to tab labels and returns an empty string for any other
	 * code. cost_type must not be null, because equals is called on it.
	 */
	private String getExpanTabText(String cost_type) {
		String ret = "";
		if(cost_type.equals("1")){
			ret = "药物费用";
		}else if(cost_type.equals("2")){
			ret = "诊疗费用";
		}else if(cost_type.equals("3")){
			ret = "材料费用";
		}else if(cost_type.equals("9")){
			ret = "其他费用";
		}
		return ret;
	}
	
}
