/*
 * Shows the charge items of one settlement as a paged list, narrowed by cost type, sort order, a
 * filter panel, a search term and a picked date. onCreate reads the settlement id, the cost type
 * and its display name from the launching intent, builds the three drop-down tab panels through
 * init, and then sends the first request. Every change of a condition is written into the shared
 * ChargeCondition and followed by getData with start 0 and request code 0, so the reply replaces
 * the list. Scrolling to the end calls getData with the current row count and code 1, so the reply
 * is appended. Tapping a row opens YpmxActivity for that item and passes along the current charge
 * type.
 */
package com.valrevan.ebao.ui.index;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.app.vo.treatment.ChargeItemStat;
import com.valrevan.app.vo.treatment.ChargeItemStatInfo;
import com.valrevan.ebao.adapter.JzmxAdapter;
import com.valrevan.ebao.data.manager.CommonDataManager;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.condition.ChargeCondition;
import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.timepicker.ScreenInfo;
import com.valrevan.ebao.timepicker.WheelMain;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.FirstConditionView;
import com.valrevan.ebao.view.JzmxFilterView;
import com.valrevan.ebao.view.SearchDialog;
import com.valrevan.kf.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestError;
import com.jl.request.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class JzmxActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private ExpandTabView expandTabView;
	/**
	 * Tab titles, kept index-aligned with mViewArray: both are handed to expandTabView in
	 * initVaule, and getPositon's index is used to address titles and tab child views.
	 */
	private ArrayList<String> mTextArray = new ArrayList<String>();
	private ArrayList<View> mViewArray = new ArrayList<View>();

	private FirstConditionView costConView;
	private FirstConditionView orderConView;

	private JzmxFilterView filterView;

	/**
	 * Accumulated rows, handed to JzmxAdapter in onCreate; the field is never reassigned, only
	 * cleared and refilled by the request callback.
	 */
	private List<ChargeItemStat> beans = new ArrayList<ChargeItemStat>();
	private BaseAdapter adapter;
	private AutoListView listView;
	private TextView empty;
	TextView tv;

	private TextView costTv;

	private String treatment_id;
	private String type;
	private String type_name;

	private Dialog dialog;
	WheelMain wheelMain;
	private Calendar calendar;

	private final static String url = "http://api.service.example/app/treatment/treatchargelistdetail.htm";

	/**
	 * Query state read by getData on every request; the panel listeners write the charge type and
	 * sort into it, and filterView is given this same instance in initView.
	 */
	private ChargeCondition condition = new ChargeCondition();

	private ImageView btn_map;

	private LinearLayout mEmptyLayout;

	private TextView searchEt;
	private SearchDialog serDig;
	/**
	 * Search text sent as charge_name; stays null until the search dialog first submits.
	 */
	private String search_content;

	/**
	 * Filled from the time picker and sent as charge_date; empty until a date is confirmed.
	 */
	private String mDate = "";// 买药时间
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private RelativeLayout mRecode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_jzmx);
		// type preselects the cost type in the condition, type_name becomes the first tab title,
		// and treatment_id goes out with every request and with each row tap.
		this.type = getIntent().getStringExtra("type");
		this.type_name = getIntent().getStringExtra("type_name");
		this.treatment_id = getIntent().getStringExtra("treatment_id");// 结算单号
		tv = (TextView) findViewById(R.id.jzjbxx_tv_type);
		this.costTv = (TextView) findViewById(R.id.costTv);

		mEmptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		this.mRecode = (RelativeLayout) findViewById(R.id.recocde);
		btn_map = (ImageView) findViewById(R.id.btn_map);
		btn_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				show();

			}
		});

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		searchEt = (TextView) findViewById(R.id.searchEt);
		searchEt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchDialog(searchEt.getText().toString());
			}
		});
		searchEt.setHint(R.string.search_yp_hint);

		empty = (TextView) findViewById(android.R.id.empty);

		listView = (AutoListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		// 顶部菜单
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

		// Must run after expandTabView is looked up, because initVaule hands it the tab lists and
		// initLocData may change a title.
		this.init();

		// 更新列表
		this.adapter = new JzmxAdapter(this, this.beans);
		this.listView.setAdapter(this.adapter);

		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int size = position - listView.getHeaderViewsCount() ;// 头部固定，头部个数为n，在get(i)时需要减去n
				// Drops taps whose adjusted index falls outside beans; for example, with one
				// header view, position 0 gives -1 and is ignored.
				if (size >= 0 && size < beans.size()) {

					ChargeItemStat stat = beans.get(size);
					Intent intent = new Intent();
					intent.setClass(JzmxActivity.this, YpmxActivity.class);
					intent.putExtra("charge_type", condition.getChargeType());
					intent.putExtra("treatment_id", treatment_id);
					intent.putExtra("name", stat.getItemName());
					intent.putExtra("item_id", stat.getItemId());
					startActivity(intent);
				}

			}
		});

		// Only a non-empty type overrides the condition's default charge type, and it does so
		// before the first load.
		if (!TextUtils.isEmpty(this.type)) {
			this.condition.setChargeType(type);
		}
		// First load: start 0 with request code 0, so the reply replaces the rows.
		this.getData(0, 0);

	}

	private void init() {
		this.initView();
		this.initVaule();
		this.initListener();
	}

	/**
	 * Creates the search dialog once and reuses it after that; a submitted search stores the text,
	 * shows it in the search field and reloads from row 0.
	 */
	private void searchDialog(String text) {
		if (null == serDig) {
			serDig = new SearchDialog(this, R.style.SearchDialog, "SearchDrug");
			serDig.setOnSearchActionListener(new SearchDialog.onSearchActionListener() {
				@Override
				public void serach(String searchContent) {
					search_content = searchContent;
					searchEt.setText(searchContent);
					getData(0, 0);
				}
			});
		}
		serDig.show();
	}

	/**
	 * Builds the three tab panels; filterView is given the shared condition right away, so the
	 * filter panel and getData refer to the same object.
	 */
	private void initView() {
		costConView = new FirstConditionView(this);
		orderConView = new FirstConditionView(this);
		filterView = new JzmxFilterView(this);

		filterView.setCondition(this.condition);

	}

	private void resetCondition() {
		for (int i = 0; i < mTextArray.size(); i++) {
			expandTabView.setTitle(mTextArray.get(i), i);
		}
		orderConView.updateShow(0);
		costConView.updateShow(0);
		condition = new ChargeCondition();
		filterView.setCondition(condition);
		this.initFilterCount();
	}

	/**
	 * Fills the tab lists in a fixed order, which sets each panel's tab index: the cost-type panel
	 * titled with type_name, the sort panel added by initCate, then the filter panel. initLocData
	 * runs first so the cost panel has its entries. If no type_name extra was passed, the first
	 * title is null.
	 */
	private void initVaule() {
		this.initLocData();

		mViewArray.add(costConView);
		mTextArray.add(this.type_name);
		this.initCate();

		mTextArray.add("筛选");
		mViewArray.add(filterView);

		expandTabView.setValue(mTextArray, mViewArray);

	}

	protected List<DictInfo.DictItem> dictItems;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initLocData() {
		dictItems = new ArrayList<DictInfo.DictItem>();
		dictItems.addAll(CommonDataManager.getInstance().getDictItems());

		ArrayList<ConditionType> items = new ArrayList<ConditionType>();

		if (dictItems != null && dictItems.size() > 0) {
			ConditionType item = null;
			for (DictInfo.DictItem dictItem : dictItems) {
				item = new ConditionType();
				item.setName(dictItem.getDisp_name());
				item.setValue(dictItem.getDict_id());
				items.add(item);
			}
		}
		costConView.setData(items);
		if (!TextUtils.isEmpty(this.type_name)) {
			onRefresh(costConView, type_name);
			ConditionType item = new ConditionType();
			item.setName(type_name);
			costConView.updateShow(item);
		}
	}

	/**
	 * Adds the sort panel and its title in the same step so the two lists stay index-aligned; the
	 * chosen value is stored as charge_sort and sent with the next request.
	 */
	private void initCate() {
		ArrayList<ConditionType> cateCons = new ArrayList<ConditionType>();

		ConditionType cate0 = new ConditionType();
		// 排序类型 1：按费用排序；2：按名称排序
		cate0.setName("按费用排序");
		cate0.setValue("1");
		cateCons.add(cate0);

		ConditionType cate1 = new ConditionType();
		cate1.setName("按名称排序");
		cate1.setValue("2");
		cateCons.add(cate1);

		orderConView.setData(cateCons);
		mViewArray.add(orderConView);
		mTextArray.add("排序");
	}

	/**
	 * Puts a badge on the filter tab's toggle button that counts the active filter settings: one
	 * for isFilterSelected and one for a non-empty charge filter. For example, both set gives 2
	 * and draws filter2, one set draws filter1, and none clears the drawable. The tab is found at
	 * filterView's index in mViewArray; if that index is -1 or out of range, getChildAt returns
	 * null and nothing is changed.
	 */
	private void initFilterCount() {
		if (expandTabView != null) {
			View view = expandTabView.getChildAt(this.getPositon(filterView));
			if (null != view) {
				ToggleButton filterBtn = (ToggleButton) view.findViewById(R.id.tBtn);
				if (null != condition) {
					int count = 0;
					if (condition.isFilterSelected())
						count += 1;
					if (!TextUtils.isEmpty(condition.getChargeFilter()))
						count += 1;
					if (count == 1)
						filterBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter1, 0, 0, 0);
					else if (count == 2)
						filterBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter2, 0, 0, 0);
					else
						filterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				} else {
					filterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			}
		}
	}

	// 事件监听
	private void initListener() {
		// The filter callback does not change the condition here. It recomputes the badge from the
		// condition, reloads from row 0 and closes the open panel.
		filterView.setCompleteListener(new JzmxFilterView.OnCompleteListener() {
			@Override
			public void onComplete(boolean reset, String filterType) {
				initFilterCount();
				getData(0, 0);
				expandTabView.onPressBack();
			}
		});

		orderConView.setOnSelectListener(new FirstConditionView.OnSelectListener() {
			@Override
			public void getValue(String value, String showText) {
				// Sort and cost-type selections store their value in the condition, reload from
				// row 0 with code 0, and then close the panel and retitle its tab with the chosen
				// label.
				condition.setChargeSort(value);
				getData(0, 0);
				JzmxActivity.this.onRefresh(orderConView, showText);
			}
		});

		costConView.setOnSelectListener(new FirstConditionView.OnSelectListener() {
			@Override
			public void getValue(String value, String showText) {
				condition.setChargeType(value);
				getData(0, 0);
				JzmxActivity.this.onRefresh(costConView, showText);
			}
		});
	}

	/**
	 * Closes the open panel, then sets the given panel's tab title to the chosen text. A view not
	 * found in mViewArray gives -1 and leaves all titles alone, and a title that is already equal
	 * is not set again.
	 */
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}

	/**
	 * Compares by reference, not with equals, so each panel instance maps to exactly one tab
	 * index; returns -1 when the view is not present.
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
		// The activity finishes only when expandTabView.onPressBack() returns false.
		if (!expandTabView.onPressBack()) {
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Gives the list the current row count on every start, including on return from
		// YpmxActivity.
		if (this.beans != null)
			this.listView.setResultSize(this.beans.size());

	}

	@Override
	public void onLoad() {
		// Load-more asks for the next page starting at the number of rows already held, with
		// request code 1; for example, 60 rows loaded gives start 60. With no rows yet, it only
		// ends the load indicator.
		if (this.beans != null && this.beans.size() > 0) {
			this.getData((this.beans == null ? 0 : this.beans.size()), 1);
		} else {
			this.listView.onLoadComplete();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only ends the refresh indicator; no request is sent.
		if (this.listView != null)
			this.listView.onRefreshComplete();

	}

	@Override
	public void handleError(int requestCode, RequestError error) {
		super.handleError(requestCode, error);
		// Only request code 1 (load-more) ends the load indicator here. In either case the list is
		// then told the number of rows already held, or 0 when there are none.
		if (requestCode == 1)
			this.listView.onLoadComplete();
		if (this.beans != null && this.beans.size() > 0)
			this.listView.setResultSize(this.beans.size());
		else
			this.listView.setResultSize(0);

	}

	/**
	 * Opens a date wheel picker that starts at today's year, zero-based Calendar month and day.
	 * Confirming stores the picker's text as mDate and reloads from row 0; cancelling changes
	 * nothing.
	 */
	public void show() {
		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview, false);
		wheelMain.screenheight = screenInfo.getHeight();
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		int year = calendar.get(java.util.Calendar.YEAR);
		int month = calendar.get(java.util.Calendar.MONTH);
		int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, day);
		new AlertDialog.Builder(this).setTitle("选择时间").setView(timepickerview).setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				mDate = wheelMain.getTime();
				getData(0, 0);

			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();

	}

	@SuppressWarnings({ "unchecked" })
	private void getData(final int start, final int requestCode) {
		RequestParams params = new RequestParams();
		params.put("treatment_id", this.treatment_id);
		params.put("charge_type", this.condition.getChargeType());
		params.put("charge_sort", this.condition.getChargeSort());
		params.put("charge_filter", this.condition.getChargeFilter());
		params.put("charge_name", search_content);
		params.put("charge_date", this.mDate);
		params.put("start", start + "");
		params.put("count", "30");
		this.loadForPost(requestCode, url, params, ChargeItemStatInfo.class, new RequestCallBack() {

			@Override
			public void requestSuccess(int requestCode, Object result) {
				showStatInfo(requestCode, (ChargeItemStatInfo) result);
			}

			public void showStatInfo(int requestCode, ChargeItemStatInfo result) {
				ChargeItemStatInfo statInfo = result;
				// A missing or zero total_record clears the rows, sets the empty layout as the
				// list's empty view and hides the totals bar.
				if (TextUtils.isEmpty(statInfo.getTotal_record()) || Integer.valueOf(statInfo.getTotal_record()).intValue() == 0) {
					beans.clear();
					adapter.notifyDataSetChanged();
					listView.setEmptyView(mEmptyLayout);
					mRecode.setVisibility(View.GONE);
				} else {
					mRecode.setVisibility(View.VISIBLE);
					costTv.setText(getString(R.string.total_cost_template, statInfo.getTotal_cost()));
					tv.setText(getString(R.string.total_record_template, statInfo.getTotal_record()));
					// This local list shadows the field: it holds only the page just received,
					// while JzmxActivity.this.beans is the accumulated list.
					List<ChargeItemStat> beans = statInfo.getChargeItemStatList();
					switch (requestCode) {
					case 0:// 刷新
						listView.onRefreshComplete();
						JzmxActivity.this.beans.clear();
						if (beans != null) {
							JzmxActivity.this.beans.addAll(beans);
						}
						break;
					case 1:
						listView.onLoadComplete();
						if (beans != null)
							JzmxActivity.this.beans.addAll(beans);
						break;
					}

					// Visibility follows the accumulated rows, so a page that adds nothing still
					// keeps earlier rows on screen.
					if (JzmxActivity.this.beans != null && JzmxActivity.this.beans.size() > 0) {
						listView.setVisibility(View.VISIBLE);
					} else {
						listView.setVisibility(View.GONE);
					}

					// The result size is the size of this page, not the running total; for
					// example, a final page of 12 rows reports 12.
					if (null != beans && beans.size() > 0) {
						listView.setResultSize(beans.size());
					} else {
						listView.setResultSize(0);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});

	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void getDictData() {
		RequestParams params = new RequestParams();
		params.put("dict_name", "costtype");
		params.put("dict_inputval", "2");
		this.loadForPost(-1, "http://api.service.example/app/common/dict.htm", params, DictInfo.class, new RequestCallBack() {

			@Override
			public void requestSuccess(int requestCode, Object result) {
				showDicts(requestCode, (DictInfo) result);
			}

			public void showDicts(int requestCode, DictInfo result) {
				Map<String, List<DictInfo.DictItem>> data = result.getDicts();
				dictItems = data.get("costtype");
				initLocData();
			}
		});
	}
}
