/*
 * Shows a paged ranking of costs within one cost type for a year, which can be filtered by
 * category and reimbursement kind through two drop-down tabs and by month through a popup list.
 * onCreate reads the cost type and year from the intent and first requests the cost-type
 * dictionary. The dictionary callback builds the tabs and sends the first ranking request. Every
 * ranking request goes through getData, which records in sta whether the reply replaces (0) or
 * appends to (1) the rows. onCallBack reads sta only when a reply arrives, so each reply is
 * handled in whatever mode the most recent call set. Filter choices are kept in condition,
 * mYearMonth and curYear1 and are sent with every request.
 */
package com.valrevan.ebao.ui.analyse;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;
import cn.valrevan.base.sia.SIAManager;
import cn.valrevan.base.sia.SIAParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.app.vo.statistics.CostTypeRank;
import com.valrevan.app.vo.statistics.CostTypeRankInfo;
import com.valrevan.ebao.adapter.CostTypeRankingAdapter;
import com.valrevan.ebao.adapter.MyYearMonthAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.model.FilterCondition;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.FirstConditionView;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TypeRankingCostActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private String cost_type;
	private String stat_year;
	private BaseAdapter adapter;
	private ExpandTabView expandTabView;
	/**
	 * Parallel lists handed together to expandTabView.setValue: index i of mTextArray is the label
	 * of the tab whose panel is at index i of mViewArray.
	 */
	private ArrayList<String> mTextArray = new ArrayList<String>();
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private FirstConditionView costConView, orderConView;

	private TextView curTypeTv;
	private TextView totalCostTv;
	private View empty;
	private View mContent;

	/**
	 * The same list instance passed to the adapter. Rows are cleared or appended in place and then
	 * notifyDataSetChanged is called; the field is never reassigned.
	 */
	private List<CostTypeRank> beans = new ArrayList<CostTypeRank>();
	private FilterCondition condition = new FilterCondition();
	private AutoListView listView;
	private PopupWindow popupWindow;
	/**
	 * Empty until a month is picked in the popup. After that it holds stat_year followed by the
	 * formatted month and is sent with every request.
	 */
	private String mYearMonth = "";
	/**
	 * 0 means the pending ranking reply replaces the rows; 1 means it is appended as the next
	 * page.
	 */
	private int sta;
	/**
	 * Starts equal to stat_year and is sent as the year argument. It is set to "" once a month is
	 * chosen, so later requests send an empty year alongside mYearMonth.
	 */
	private String curYear1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fylx);

		String title = getIntent().getStringExtra("title");
		cost_type = getIntent().getStringExtra("cost_type");
		stat_year = getIntent().getStringExtra("stat_year");
		curYear1 = stat_year;

		tvTitle.setText(title + "排名");

		curTypeTv = (TextView) findViewById(R.id.curTypeTv);
		totalCostTv = (TextView) findViewById(R.id.totalCostTv);
		empty = findViewById(R.id.empty);
		mContent = findViewById(R.id.content);
		listView = (AutoListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		// Starts with a result size of 0 until the first page arrives.
		listView.setResultSize(0);

		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		init();

		adapter = new CostTypeRankingAdapter(this, beans);
		listView.setAdapter(adapter);
	}

	private void init() {
		initView();
		initVaule();
		initListener();
	}

	private void initView() {
		ImageButton rightBtn = (ImageButton) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setImageResource(R.drawable.ic_calendar);
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showPop();
			}
		});

		costConView = new FirstConditionView(this);
		orderConView = new FirstConditionView(this);
	}

	/**
	 * The popup and its month adapter are built once, on the first tap, and then reused. The
	 * adapter receives stat_year parsed as an int, so a non-numeric year throws
	 * NumberFormatException here.
	 */
	private void showPop() {
		if (popupWindow == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.activity_timelist1, null);
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
			ListView yearMonthList = (ListView) view
					.findViewById(R.id.year_month);
			final MyYearMonthAdapter adapter = new MyYearMonthAdapter(this,
					Integer.parseInt(stat_year));
			yearMonthList.setAdapter(adapter);

			adapter.setListener(new MyYearMonthAdapter.OnActionClick() {

				@Override
				public void onclick(int position) {
					// Positions are 0-based, so picking position 2 appends DateUtils.formatInt(3)
					// to stat_year. The year filter is cleared at the same time, and the list
					// reloads from offset 0.
					curYear1 = "";
					mYearMonth = stat_year + DateUtils.formatInt(position + 1);
					getData(0, 0);// refresh
					popupWindow.dismiss();
				}
			});
		}
		popupWindow.showAtLocation((View) findViewById(R.id.rightTv), Gravity.BOTTOM,
				0, 0);
		popupWindow.update();
	}

	/**
	 * Null until the dictionary reply arrives; it is read by initLocData.
	 */
	private List<DictInfo.DictItem> dictItems;

	private void initVaule() {
		getDictData();
	}

	/**
	 * Appends the reimbursement tab last and only then calls setValue with both lists, so any
	 * category tab must already have been added. Every dictionary outcome ends up calling this.
	 */
	private void initOrder() {
		ArrayList<ConditionType> orderTypes = new ArrayList<ConditionType>();
		ConditionType conditionType = new ConditionType();
		conditionType.setName("全部");// 给谁排名 1,自费2,全部报销3,部分报销
		conditionType.setValue("");
		orderTypes.add(conditionType);
		conditionType = new ConditionType();
		conditionType.setName("自费");
		conditionType.setValue("1");
		orderTypes.add(conditionType);
		conditionType = new ConditionType();
		conditionType.setName("全部报销");
		conditionType.setValue("2");
		orderTypes.add(conditionType);
		conditionType = new ConditionType();
		conditionType.setName("部分报销");
		conditionType.setValue("3");
		orderTypes.add(conditionType);

		orderConView.setData(orderTypes);
		orderConView.setTag("");
		mViewArray.add(orderConView);
		mTextArray.add("报销类型");
		expandTabView.setValue(mTextArray, mViewArray);
	}

	/**
	 * Runs only when the dictionary returned items. It builds the category tab with an "all" entry
	 * whose value is empty first, followed by one entry per dictionary item.
	 */
	private void initLocData() {
		ArrayList<ConditionType> costTypes = new ArrayList<ConditionType>();
		ConditionType conditionType = new ConditionType();
		conditionType.setName("全部");
		conditionType.setValue("");
		costTypes.add(conditionType);
		if (dictItems != null && dictItems.size() > 0) {
			for (DictInfo.DictItem item : dictItems) {
				conditionType = new ConditionType();
				conditionType.setName(item.getDisp_name());
				conditionType.setValue(item.getDict_id());
				costTypes.add(conditionType);
			}
		}
		costConView.setData(costTypes);
		mViewArray.add(costConView);
		// The tab label comes from cost_type; codes not listed in getExpanTabText give an empty
		// label.
		mTextArray.add(getExpanTabText(cost_type));
		initOrder();
		getData(0, 0);
	}

	/**
	 * On each selection, the chosen value is stored in condition, the list reloads from offset 0,
	 * the open panel closes, and the tab title changes to the chosen text.
	 */
	private void initListener() {
		costConView.setOnSelectListener(new FirstConditionView.OnSelectListener() {
			@Override
			public void getValue(String value, String showText) {
				condition.setCategory(value);
				getData(0, 0);// refresh
				curTypeTv.setText(getString(R.string.cur_type_template,
						showText));
				onRefresh(costConView, showText);
			}
		});

		orderConView.setOnSelectListener(new FirstConditionView.OnSelectListener() {
			@Override
			public void getValue(String value, String showText) {
				condition.setOrder(value);
				getData(0, 0);// refresh
				onRefresh(orderConView, showText);
			}
		});
	}

	/**
	 * Closes any open panel, then renames the tab only if its title differs. A view that was never
	 * added to mViewArray gives position -1, and that case is skipped.
	 */
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0
				&& !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}

	/**
	 * Compares by reference, not equals, so only the exact panel instance matches.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * finish runs only when expandTabView.onPressBack returns false. Otherwise that call is the
	 * whole effect of the back press.
	 */
	@Override
	public void onBackPressed() {
		if (!expandTabView.onPressBack()) {
			finish();
		}
	}

	/**
	 * The next page starts at the number of rows already held; for example, 30 rows gives offset
	 * 30. With no rows, it only ends the load indicator.
	 */
	@Override
	public void onLoad() {
		if (beans != null && beans.size() > 0) {
			getData(beans == null ? 0 : beans.size(), 1);
		} else {
			listView.onLoadComplete();
		}
	}

	/**
	 * Pull-to-refresh sends no request here; it only stops the indicator.
	 */
	@Override
	public void onRefresh() {
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	/**
	 * The page size is fixed at 30, and offsets and sizes are sent as strings. sta is stored
	 * before the request so that onCallBack knows how to apply the reply.
	 */
	private void getData(int startNum, int sta) {
		this.sta = sta;
		RequestParams params = SIAParamsHelper
				.getDiagnoseCostStatisticsCostRankParams(curYear1, cost_type,
						condition.getCategory(), condition.getOrder(),
						mYearMonth, startNum + "", 30 + "");
		SIAManager manager = SIAManager.getInstance();
		manager.addListener(this);
		manager.diagnoseCostStatisticsCostRank(params);
	}

	private void getDictData() {
		RequestParams params = CommonSthParamsHelper.getDictionaryParams(
				"costtype", cost_type);
		CommonSthManager manager = CommonSthManager.getInstance();
		manager.addListener(this);
		manager.getDictionary(params);
	}

	/**
	 * Switching on a String throws NullPointerException when cost_type is null, so the intent must
	 * supply it.
	 */
	private String getExpanTabText(String cost_type) {
		String text = "";
		switch (cost_type) {
		case "1":
			text = "药物费用";
			break;
		case "2":
			text = "诊疗费用";
			break;
		case "3":
			text = "材料费用";
			break;
		case "9":
			text = "其他费用";
			break;

		}
		return text;
	}

	/**
	 * Replies are routed by msgTag, and selfTag 0 takes the success path. A failed or empty
	 * dictionary reply still builds the reimbursement tab and loads the first page, so the ranking
	 * is requested in every case.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCallBack(String msgTag, int selfTag, BaseEntity response,
			String... errorInfo) {
		super.onCallBack(msgTag, selfTag, response, errorInfo);

		if ("getDictionary".equals(msgTag)) {
			if (selfTag == 0) {
				DictInfo dictInfo = (DictInfo) response;
				// The dictionary map is read under the same "costtype" key used in the request,
				// and its value is cast unchecked to the item list.
				dictItems = (List<DictInfo.DictItem>) dictInfo.getDicts().get("costtype");
				if (dictItems != null && dictItems.size() > 0) {
					initLocData();
				} else {
					initOrder();
					getData(0, 0);
				}

			} else {
				initOrder();
				getData(0, 0);
			}

		} else if ("diagnoseCostStatisticsCostRank".equals(msgTag)) {
			if (selfTag == 0) {
				CostTypeRankInfo ranks = (CostTypeRankInfo) response;
				// The total is overwritten by every successful reply, including appended pages.
				totalCostTv.setText(getString(R.string.total_cost_template,
						ranks.getTotal_cost()));
				List<CostTypeRank> datas = ranks.getCostTypeRankList();
				// Any sta value other than 0 or 1 leaves the rows untouched, but the views below
				// are still updated.
				switch (sta) {
				case 0:// refresh
					listView.onRefreshComplete();
					beans.clear();
					if (datas != null) {
						beans.addAll(datas);
					}
					break;
				case 1:// load
					listView.onLoadComplete();
					if (datas != null) {
						beans.addAll(datas);
					}
					break;
				}
				// The content area and the empty placeholder are toggled opposite each other based
				// on the rows held after merging.
				if (beans != null && beans.size() > 0) {
					mContent.setVisibility(View.VISIBLE);
					empty.setVisibility(View.GONE);
				} else {
					mContent.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}
				// The value reported is the size of this page alone, not the running total of rows
				// held.
				if (datas != null && datas.size() > 0) {
					listView.setResultSize(datas.size());
				} else {
					listView.setResultSize(0);
				}
				adapter.notifyDataSetChanged();

			} else {
				// On failure, only a pending load indicator is ended. The existing rows stay, and
				// the empty placeholder appears only if no rows are held.
				if (sta == 1) listView.onLoadComplete();
				if (beans == null || beans.size() <= 0) {
					mContent.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
