/*
 * Lists the charge items of one treatment for a chosen cost type. A tab bar offers a cost-type
 * picker, a sort picker and a filter panel, and the screen also has a search dialog and a date
 * picker. Each of these writes its choice into the shared FilterCondition, search_content or
 * mDate, then calls getData(0, 0), which sends every criterion with an offset and a page size of
 * 30. Replies arrive in onCallBack with the tag "diagnoseCostDetail", and flag decides whether
 * they replace or extend the list. init must run before the first getData because it builds the
 * tab views and their listeners.
 */
package com.valrevan.ebao.ui.analyse;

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

import cn.valrevan.base.commonsth.CommonSthManager;
import cn.valrevan.base.commonsth.CommonSthParamsHelper;
import cn.valrevan.base.sia.SIAManager;
import cn.valrevan.base.sia.SIAParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.app.vo.treatment.ChargeItemStat;
import com.valrevan.app.vo.treatment.ChargeItemStatInfo;
import com.valrevan.ebao.adapter.JzmxAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.data.manager.CommonDataManager;
import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.model.FilterCondition;
import com.valrevan.ebao.timepicker.ScreenInfo;
import com.valrevan.ebao.timepicker.WheelMain;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.FirstConditionView;
import com.valrevan.ebao.view.JzmxFilterView;
import com.valrevan.ebao.view.SearchDialog;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 就医记录 — 诊疗费用 — 单个药品/项目等明细详情
 */
public class DiagnoseCostDetailActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener
{
	/**
	 * Summary bar holding the cost total and record count; it is hidden when the reply reports no
	 * records.
	 */
	private RelativeLayout mRecode;
	private TextView searchEt;
	private TextView costTv;
	private LinearLayout mEmptyLayout;
	private AutoListView listView;
	/**
	 * Receives the record-count text built from the total_record template.
	 */
	TextView tv;
	private ExpandTabView expandTabView;
	/**
	 * Tab titles and tab views are kept as parallel lists: index i holds the title and the view of
	 * tab i, and getPositon maps a view back to that index.
	 */
	private ArrayList<String> mTextArray = new ArrayList<String>();
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private BaseAdapter adapter;
	private FirstConditionView costConView;
	private FirstConditionView orderConView;
	private JzmxFilterView filterView;
	private String treatment_id;
	private List<ChargeItemStat> beans = new ArrayList<ChargeItemStat>();
	/**
	 * Shared criteria: distance carries the cost type, category carries the sort value, and cond6
	 * and fav come from the filter panel. resetCondition replaces this object and passes the new
	 * one to filterView.
	 */
	private FilterCondition condition = new FilterCondition();
	/**
	 * 0 means the reply clears and refills the list; 1 means it appends a page.
	 */
	private int flag;
	protected List<DictInfo.DictItem> dictItems;
	/**
	 * mDate stays empty until a date is confirmed, and search_content stays null until a search
	 * runs. Both are then sent with every later request.
	 */
	private String search_content, mDate = "";
	private String type_name;
	private SearchDialog serDig;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jzmx);
		Intent intent = getIntent();
		String type = intent.getStringExtra("type");
		type_name = intent.getStringExtra("type_name");
		treatment_id = intent.getStringExtra("treatment_id");
		tv = (TextView) findViewById(R.id.jzjbxx_tv_type);
		costTv = (TextView) findViewById(R.id.costTv);
		mEmptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		mRecode = (RelativeLayout) findViewById(R.id.recocde);

		ImageView iv_time = (ImageView) findViewById(R.id.btn_map);
		iv_time.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				show();
			}
		});

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				onBackPressed();
			}
		});

		searchEt = (TextView) findViewById(R.id.searchEt);
		searchEt.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				searchDialog(searchEt.getText().toString());
			}
		});

		searchEt.setHint(R.string.search_yp_hint);
		TextView empty = (TextView) findViewById(android.R.id.empty);

		listView = (AutoListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setResultSize(0);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

		// init runs before the adapter is set and before the first request, so the tabs and
		// listeners exist when replies arrive.
		init();
		adapter = new JzmxAdapter(this, beans);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				int realPosition = position - listView.getHeaderViewsCount();
				if (realPosition >= 0 && realPosition < beans.size())
				{
					ChargeItemStat stat = beans.get(realPosition);
					Intent intent = new Intent();
					intent.setClass(DiagnoseCostDetailActivity.this, DiagnoseProjectDetailActivity.class);
					// The cost type is read from the condition at tap time, so it follows the
					// current picker choice rather than the intent's value.
					intent.putExtra("charge_type", condition.getDistance());
					intent.putExtra("treatment_id", treatment_id);
					intent.putExtra("name", stat.getItemName());
					intent.putExtra("item_id", stat.getItemId());
					startActivity(intent);
				}
			}
		});

		// The intent's type is copied into the condition before the first request, so the initial
		// list is already filtered by it.
		if (!TextUtils.isEmpty(type))
			condition.setDistance(type);

		getData(0, 0);
	}

	private void init()
	{
		initView();
		initVaule();
		initListener();
	}

	private void searchDialog(String value)
	{
		// The dialog and its listener are created once and reused on later taps.
		if (serDig == null)
		{
			serDig = new SearchDialog(this, R.style.SearchDialog, "SearchDrug");
			serDig.setOnSearchActionListener(new SearchDialog.onSearchActionListener()
			{

				@Override
				public void serach(String Content)
				{
					// A new search shows its text in the field and reloads from offset 0 with flag
					// 0.
					search_content = Content;
					searchEt.setText(Content);
					getData(0, 0);
				}
			});
		}
		serDig.show();
	}

	private void initView()
	{
		costConView = new FirstConditionView(this);
		orderConView = new FirstConditionView(this);
		filterView = new JzmxFilterView(this);
		filterView.setCondition(condition);

	}

	/**
	 * Restores each tab title to its initial text and moves both pickers back to their first
	 * entry. It also installs a fresh FilterCondition that the filter panel shares, then clears
	 * the filter badge.
	 */
	private void resetCondition()
	{
		for (int i = 0; i < mTextArray.size(); i++)
		{
			expandTabView.setTitle(mTextArray.get(i), i);
		}

		orderConView.updateShow(0);
		costConView.updateShow(0);
		condition = new FilterCondition();
		filterView.setCondition(condition);

		initFilterCount();

	}

	private void initVaule()
	{
		// Tabs are added in this order: cost type (index 0), sort (index 1, added by initCate) and
		// filter (index 2). Titles and views go in together, so their indices match; for example,
		// getPositon(filterView) returns 2.
		initLocData();
		mViewArray.add(costConView);
		mTextArray.add(type_name);
		initCate();

		mTextArray.add("筛选");
		mViewArray.add(filterView);
		expandTabView.setValue(mTextArray, mViewArray);

	}

	private void initLocData()
	{
		dictItems = new ArrayList<DictInfo.DictItem>();
		// Copies the dictionary items into a new list, then maps each one to a ConditionType with
		// its display name and id.
		dictItems.addAll(CommonDataManager.getInstance().getDictItems());

		ArrayList<ConditionType> headers = new ArrayList<ConditionType>();
		if (dictItems != null && dictItems.size() > 0)
		{
			for (DictInfo.DictItem dictItem : dictItems)
			{
				ConditionType type = new ConditionType();
				type.setName(dictItem.getDisp_name());
				type.setValue(dictItem.getDict_id());
				headers.add(type);
			}
		}

		costConView.setData(headers);

		// On the call from initVaule, costConView is not yet in mViewArray, so getPositon returns
		// -1 and onRefresh only collapses the panel. The tab title then comes from
		// mTextArray.add(type_name).
		if (!TextUtils.isEmpty(type_name))
		{
			onRefresh(costConView, type_name);
			ConditionType type = new ConditionType();
			type.setName(type_name);
			costConView.updateShow(type);
		}
	}

	private void initCate()
	{
		ArrayList<ConditionType> cates = new ArrayList<ConditionType>();
		ConditionType type1 = new ConditionType();
		type1.setName("按费用排序");
		// The values "1" and "2" become condition.category when selected.
		type1.setValue("1");
		cates.add(type1);

		ConditionType type2 = new ConditionType();
		type2.setName("按名称排序");
		type2.setValue("2");
		cates.add(type2);

		orderConView.setData(cates);
		mViewArray.add(orderConView);
		mTextArray.add("排序");
	}

	private void initFilterCount()
	{
		if (expandTabView != null)
		{
			// Looks up the tab bar child at the filter tab's index; when no child is found, the
			// badge is left as it is.
			View filterView = expandTabView.getChildAt(getPositon(this.filterView));
			if (filterView != null)
			{
				ToggleButton mTBtn = (ToggleButton) filterView.findViewById(R.id.tBtn);
				if (condition != null)
				{
					// The count is 1 for fav, plus 1 for a non-empty cond6. For example, fav with
					// cond6 set gives 2 and shows filter2, while 0 removes the icon.
					int filterCount = condition.isFav() ? 1 : 0;
					if (!TextUtils.isEmpty(condition.getCond6()))
						filterCount++;
					// 设置筛选按钮汇总计数
					if (filterCount == 1)
					{
						mTBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter1, 0, 0, 0);
					} else if (filterCount == 2)
					{
						mTBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter2, 0, 0, 0);
					} else
					{
						mTBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
				} else
				{
					mTBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			}
		}
	}

	private void initListener()
	{
		filterView.setCompleteListener(new JzmxFilterView.OnCompleteListener()
		{

			@Override
			public void onComplete(boolean isFav, String fddb)
			{
				// After the filter panel completes, the badge is updated, the list is reloaded
				// from the start and the open panel is closed.
				initFilterCount();
				getData(0, 0);
				expandTabView.onPressBack();
			}

		});

		orderConView.setOnSelectListener(new FirstConditionView.OnSelectListener()
		{

			@Override
			public void getValue(String value, String showText)
			{
				// Stores the sort value, reloads from offset 0, then collapses the panel and shows
				// the chosen text as the tab title.
				condition.setCategory(value);
				getData(0, 0);

				onRefresh(orderConView, showText);

			}
		});

		costConView.setOnSelectListener(new FirstConditionView.OnSelectListener()
		{

			@Override
			public void getValue(String value, String showText)
			{
				// Stores the chosen cost type as distance, so later item taps pass it on as
				// charge_type.
				condition.setDistance(value);
				getData(0, 0);
				onRefresh(costConView, showText);

			}
		});
	}

	private void onRefresh(View view, String showText)
	{
		expandTabView.onPressBack();
		int position = getPositon(view);
		// The title is changed only when the view is a tab and its current title differs from the
		// chosen text.
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText))
		{
			expandTabView.setTitle(showText, position);
		}
	}

	/**
	 * Matches by identity and returns -1 when the view is not a tab.
	 */
	private int getPositon(View tView)
	{
		for (int i = 0; i < mViewArray.size(); i++)
		{
			if (mViewArray.get(i) == tView)
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onBackPressed()
	{
		// Back first tries to collapse an open tab panel; the activity finishes only when
		// onPressBack returns false.
		if (!expandTabView.onPressBack())
		{
			finish();
		}
	}

	@Override
	public void onLoad()
	{
		// Same paging rule as the list screen: with no rows held the footer is just closed, and
		// otherwise the next page starts at the row count.
		if (null == beans || beans.size() <= 0)
		{
			listView.onLoadComplete();
			return;
		}
		getData(null == beans ? 0 : beans.size(), 1);
	}

	@Override
	public void onRefresh()
	{
		if (listView != null)
		{
			listView.onRefreshComplete();
		}
	}

	WheelMain wheelMain;

	private Calendar calendar;

	public void show()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview, false);

		int year, month, day;
		// This local shadows the calendar field; the wheels start at today, using Calendar's
		// zero-based month.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.screenheight = screenInfo.getHeight();

		wheelMain.initDateTimePicker(year, month, day);
		new AlertDialog.Builder(this).setTitle("选择时间").setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// The chosen date is kept in mDate and sent with all later requests,
						// starting with a reload from offset 0.
						mDate = wheelMain.getTime();
						getData(0, 0);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
					}
				}).show();
	}

	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private Dialog dialog;

	private void getData(int start, int flag)
	{
		this.flag = flag;
		// Every criterion goes into one request: treatment id, cost type, sort value, cond6,
		// search text and date, then the offset and a page size of "30".
		RequestParams params = SIAParamsHelper.getDiagnoseCostDetailParams(treatment_id, condition.getDistance(),
				condition.getCategory(), condition.getCond6(), search_content, mDate, start + "", "30");
		SIAManager mSiaManager = SIAManager.getInstance();
		mSiaManager.addListener(this);
		mSiaManager.diagnoseCostDetail(params);
	}

	private void getDictData()
	{
		// Requests the "costtype" dictionary; the reply is handled in the "getDictionary" branch
		// of onCallBack.
		RequestParams params = CommonSthParamsHelper.getDictionaryParams("costtype", "2");
		CommonSthManager mCommonSthManager = CommonSthManager.getInstance();
		mCommonSthManager.addListener(this);
		mCommonSthManager.getDictionary(params);
	}

	@Override
	public void onCallBack(String tag, int respCode, BaseEntity entity, String... keys)
	{
		super.onCallBack(tag, respCode, entity, keys);
		if ("getDictionary".equals(tag))
		{
			if (respCode == 0)
			{
				DictInfo info = (DictInfo) entity;
				dictItems = (List) info.getDicts().get("costtype");
				initLocData();
			}
		} else if ("diagnoseCostDetail".equals(tag))
		{
			if (respCode == 0)
			{
				ChargeItemStatInfo info = (ChargeItemStatInfo) entity;
				// An empty or zero total_record clears the list, attaches the empty layout and
				// hides the summary bar, then returns before the flag is examined.
				if (TextUtils.isEmpty(info.getTotal_record()) || Integer.valueOf(info.getTotal_record()) == 0)
				{//无记录的情况
					beans.clear();
					adapter.notifyDataSetChanged();
					listView.setEmptyView(mEmptyLayout);
					mRecode.setVisibility(View.GONE);
					return;
				}
				mRecode.setVisibility(View.VISIBLE);
				// Both summary texts are filled through string-resource templates.
				costTv.setText(getString(R.string.total_cost_template, info.getTotal_cost()));
				tv.setText(getString(R.string.total_record_template, info.getTotal_record()));
				List<ChargeItemStat> infoChargeItemList = info.getChargeItemStatList();

				switch (flag)
				{
				case 0:
					listView.onRefreshComplete();
					beans.clear();
					if (infoChargeItemList != null)
						beans.addAll(infoChargeItemList);
					break;
				case 1:
					listView.onLoadComplete();
					if (infoChargeItemList != null)
						beans.addAll(infoChargeItemList);
					break;
				}
				// The list is hidden when no rows are held after merging the reply.
				if (beans != null && beans.size() > 0)
				{
					listView.setVisibility(View.VISIBLE);
				} else
				{
					listView.setVisibility(View.GONE);
				}

				// Receives the size of the page just returned; for example, a last page of 7 items
				// gives 7.
				if (infoChargeItemList != null && infoChargeItemList.size() > 0)
				{
					listView.setResultSize(infoChargeItemList.size());
				} else
				{
					listView.setResultSize(0);
				}

				adapter.notifyDataSetChanged();
			} else
			{

				if (flag == 1)
					listView.onLoadComplete();
				// On failure, the result size falls back to the number of rows already held.
				if (beans != null && beans.size() > 0)
				{
					listView.setResultSize(beans.size());
				} else
				{
					listView.setResultSize(0);
				}
			}
		}
	}

}
