/*
 * Shows one year of a user's medical costs as a pie chart plus per-category amount labels, in
 * three breakdowns picked by a radio group. onCreate builds the views, records the current year
 * and requests that year's statistics through SIAManager. The reply arrives in onCallBack, which
 * stores the list and checks the first breakdown button; that triggers setData, which calls one of
 * the menuData methods to refill the shared xVals/yVals lists before the chart is rebuilt. Tapping
 * a slice checks the matching percentage label. Tapping a label highlights a slice and opens a
 * ranking screen for that category and the selected year.
 */
package com.valrevan.ebao.ui.analyse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valrevan.base.sia.SIAManager;
import cn.valrevan.base.sia.SIAParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.statistics.CostStat;
import com.valrevan.app.vo.statistics.CostStatListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.CheckYearPop;
import com.valrevan.ebao.view.obj.CheckObj;
import com.valrevan.kf.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.Legend;
import com.jl.request.RequestParams;
import com.jl.util.DateUtils;
import com.jl.util.NumberUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CostStatisticActivity extends BaseActivity implements
		View.OnClickListener {
	Button btn_back;

	// 个人自付
	private TextView menu1_1;

	// 个人账户支付
	private TextView menu1_2;

	// 统筹基金
	private TextView menu1_3;

	// 补助统筹
	private TextView menu1_4;

	// 药物费用
	private TextView menu2_1;

	// 诊疗费用
	private TextView menu2_2;

	// 材料费用
	private TextView menu2_3;

	// 其他费用
	private TextView menu2_4;

	// 门诊
	private TextView menu3_1;

	// 特殊病
	private TextView menu3_2;

	/**
	 * Bound to the zzAmountTv view in initView and filled with the third amount of the
	 * treatment-kind breakdown.
	 */
	private TextView menu3_3;

	// 住院
	private TextView menu3_4;

	/**
	 * Shows the HTML-formatted year label and total built in setData.
	 */
	private TextView totalAmount;

	/**
	 * Switches between the three breakdowns; its listener is the only caller of setData in this
	 * class.
	 */
	private RadioGroup radiogroup;

	/**
	 * Visible only while the payment-source breakdown (type 0) is shown.
	 */
	private LinearLayout mShowTag;
	private PieChart mChart;

	private RadioGroup group1;
	private RadioGroup group2;
	private RadioGroup group3;

	private LinearLayout ll_menu1;
	private LinearLayout ll_menu2;
	private LinearLayout ll_menu3;
	/**
	 * Index of the breakdown now shown (0, 1 or 2), written by setData and read by the chart
	 * selection listener to pick the matching label group.
	 */
	private int type = 0;
	/**
	 * Statistics list from the last successful reply; setData reads entries 0, 1 and 2 as the
	 * three breakdowns.
	 */
	private List<CostStat> stats;
	/**
	 * empty and layout are toggled as a pair: one is visible when there is nothing to chart, the
	 * other when there is.
	 */
	private View empty;
	private View layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before the request is sent, because onCallBack uses radiogroup, and
		// the chart is drawn from there.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cost_statistic);
		initView();
		// initTime must precede the request so that curYear holds the real year rather than 0.
		initTime();
		getExpenseInfo(curYear+"");
	}

	private void initView() {
		tvTitle.setText("个人年度费用统计");
		ImageButton button = (ImageButton) findViewById(R.id.rightBtn);
		button.setVisibility(View.VISIBLE);
		button.setImageResource(R.drawable.ic_calendar);
		// The calendar button toggles the year picker popup.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPop();
			}
		});

		empty = findViewById(R.id.emptyLayout);

		layout = findViewById(R.id.chart_content);

		group1 = (RadioGroup) findViewById(R.id.radio_group_1);
		group2 = (RadioGroup) findViewById(R.id.radio_group_2);
		group3 = (RadioGroup) findViewById(R.id.radio_group_3);

		ll_menu1 = (LinearLayout) findViewById(R.id.ll_menu1);
		TextView grzfPercent = (TextView) findViewById(R.id.grzfPercentTv);
		TextView grzhPercent = (TextView) findViewById(R.id.grzhPercentTv);
		TextView tcjjPercent = (TextView) findViewById(R.id.tcjjPercentTv);
		menu1_1 = (TextView) findViewById(R.id.grzfAmountTv);
		menu1_2 = (TextView) findViewById(R.id.grzhAmountTv);
		menu1_3 = (TextView) findViewById(R.id.tcjjAmountTv);
		menu1_4 = (TextView) findViewById(R.id.dbhzAmountTv);

		ll_menu2 = (LinearLayout) findViewById(R.id.ll_menu2);
		TextView ywfyPercent = (TextView) findViewById(R.id.ywfyPercentTv);
		menu2_1 = (TextView) findViewById(R.id.ywfyAmountTv);
		TextView zlfyPercent = (TextView) findViewById(R.id.zlfyPercentTv);
		menu2_2 = (TextView) findViewById(R.id.zlfyAmountTv);
		TextView clfyPercent = (TextView) findViewById(R.id.clfyPercentTv);
		menu2_3 = (TextView) findViewById(R.id.clfyAmountTv);
		TextView qtfyPercent = (TextView) findViewById(R.id.qtfyPercentTv);
		menu2_4 = (TextView) findViewById(R.id.qtfyAmountTv);
		// The fourth label of the payment-source group is looked up here, but it belongs to
		// buttons1 together with the three labels above.
		TextView dbhzPercent = (TextView) findViewById(R.id.dbhzPercentTv);

		ll_menu3 = (LinearLayout) findViewById(R.id.ll_menu3);
		TextView mzPercent = (TextView) findViewById(R.id.mzPercentTv);
		menu3_1 = (TextView) findViewById(R.id.mzAmountTv);
		TextView tsbPercent = (TextView) findViewById(R.id.tsbPercentTv);
		menu3_2 = (TextView) findViewById(R.id.tsbAmountTv);
		TextView zyPercent = (TextView) findViewById(R.id.zyPercentTv);
		// menu3_3 takes the zz amount view and menu3_4 the zy amount view, matching slots 2 and 3
		// in menuData3.
		menu3_3 = (TextView) findViewById(R.id.zzAmountTv);
		TextView zzPercent = (TextView) findViewById(R.id.zzPercentTv);
		menu3_4 = (TextView) findViewById(R.id.zyAmountTv);

		totalAmount = (TextView) findViewById(R.id.total_amount);

		// All twelve percentage labels share onClick, which tells them apart by view id.
		grzfPercent.setOnClickListener(this);
		grzhPercent.setOnClickListener(this);
		tcjjPercent.setOnClickListener(this);
		dbhzPercent.setOnClickListener(this);
		ywfyPercent.setOnClickListener(this);
		zlfyPercent.setOnClickListener(this);
		clfyPercent.setOnClickListener(this);
		qtfyPercent.setOnClickListener(this);
		mzPercent.setOnClickListener(this);
		tsbPercent.setOnClickListener(this);
		zyPercent.setOnClickListener(this);
		zzPercent.setOnClickListener(this);

		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		mShowTag = (LinearLayout) findViewById(R.id.show_tag);
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case shows only that breakdown's label block, then redraws the chart with
				// setData and animates it.
				switch (checkedId) {
				case R.id.btn_0:
					ll_menu1.setVisibility(View.VISIBLE);
					ll_menu2.setVisibility(View.GONE);
					ll_menu3.setVisibility(View.GONE);
					mShowTag.setVisibility(View.VISIBLE);
					setData(0);
					// The tag is made visible both before and after setData, so setData cannot
					// leave it hidden for type 0.
					mShowTag.setVisibility(View.VISIBLE);
					mChart.animateX(1800);
					break;
				case R.id.btn_1:
					ll_menu1.setVisibility(View.GONE);
					ll_menu2.setVisibility(View.VISIBLE);
					ll_menu3.setVisibility(View.GONE);
					mShowTag.setVisibility(View.INVISIBLE);
					setData(1);

					mChart.animateX(1800);

					break;
				case R.id.btn_2:
					ll_menu1.setVisibility(View.GONE);
					ll_menu2.setVisibility(View.GONE);
					ll_menu3.setVisibility(View.VISIBLE);
					mShowTag.setVisibility(View.INVISIBLE);
					setData(2);

					mChart.animateX(1800);
					break;
				default:
					break;
				}
			}
		});

		mChart = (PieChart) findViewById(R.id.chart1);
		// Percent values are enabled, so slices show shares; menuData already scales each value to
		// a share of the total.
		mChart.setHoleRadius(55f);
		mChart.setDrawHoleEnabled(true);
		mChart.setDescription("");

		mChart.setDrawYValues(true);
		mChart.setRotationAngle(0);
		mChart.setDrawXValues(false);
		mChart.setRotationEnabled(false);

		// enable percent
		mChart.setUsePercentValues(true);

		mChart.animateXY(1000, 1000);
		Legend legend = mChart.getLegend();
		// Legend placement is turned off if the chart exposes a legend object, and legend drawing
		// is disabled otherwise.
		if (legend != null) {
			legend.setPosition(Legend.LegendPosition.NONE);
		} else {
			mChart.setDrawLegend(false);
		}

		mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex) {
				if (type == 0) {
					group1.check(buttons1[(Integer) e.getData()]);
				} else if (type == 1) {
					group2.check(buttons2[(Integer) e.getData()]);
				} else if (type == 2) {
					group3.check(buttons3[(Integer) e.getData()]);
				}
			}

			@Override
			public void onNothingSelected() {
				if (type == 0) {
					group1.check(-1);
				} else if (type == 1) {
					group2.check(-1);
				} else if (type == 2) {
					group3.check(-1);
				}
			}
		});
	}

	private int curYear;

	private void initTime() {
		Calendar c = Calendar.getInstance();
		// Adding 0 years leaves the calendar unchanged; curYear is the device's current year.
		c.add(Calendar.YEAR, 0);
		curYear = c.get(Calendar.YEAR);
	}

	/**
	 * Each array lists a group's label ids in slot order, indexed by the slot stored in each chart
	 * Entry.
	 */
	private int[] buttons1 = { R.id.grzfPercentTv, R.id.grzhPercentTv,
			R.id.tcjjPercentTv, R.id.dbhzPercentTv };
	private int[] buttons2 = { R.id.ywfyPercentTv, R.id.zlfyPercentTv,
			R.id.clfyPercentTv, R.id.qtfyPercentTv };
	private int[] buttons3 = { R.id.mzPercentTv, R.id.tsbPercentTv,
			R.id.zzPercentTv, R.id.zyPercentTv };
	/**
	 * xVals and yVals are shared buffers. A menuData method clears and refills them, then setData
	 * passes them straight into the chart data.
	 */
	private ArrayList<String> xVals = new ArrayList<String>();
	private ArrayList<Entry> yVals = new ArrayList<Entry>();

	private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A cleared RadioGroup reports -1, which would not name a button, so it is ignored.
			if (checkedId == -1)
				return;
			// The child at position checkedId is read as a year string, and that year's statistics
			// are requested.
			RadioButton r = (RadioButton) group.getChildAt(checkedId);
			String year = (String) r.getText();
			getExpenseInfo(year);
		}

	}

	private void menuData1(CostStat item, float sum,
			ArrayList<Integer> mColors) {
		// With a null item the lists are not cleared, so they keep whatever the previous call put
		// in them.
		if (null == item)
			return;
		xVals.clear();
		yVals.clear();
		mColors.clear();
		String stat_amount1 = item.getStat_amount1();
		String stat_amount2 = item.getStat_amount2();
		String stat_amount3 = item.getStat_amount3();
		String stat_amount4 = item.getStat_amount4();
		float v1 = 0;
		float v2 = 0;
		float v3 = 0;
		float v4 = 0;
		// Each amount becomes a percentage of sum. If the string fails to parse, the value stays 0
		// and its slice is skipped. For example, 250 of a 1000 total gives 25.
		try {
			v1 = Float.parseFloat(stat_amount1);
			v1 = v1 / sum * 100;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			v2 = Float.parseFloat(stat_amount2);
			v2 = v2 / sum * 100;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			v3 = Float.parseFloat(stat_amount3);
			v3 = v3 / sum * 100;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			v4 = Float.parseFloat(stat_amount4);
			v4 = v4 / sum * 100;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// n is the slice position and counts only the slices that are added, while the third Entry
		// argument is the fixed slot. For example, amounts 0, 30, 70, 0 give the entries (30, 0,
		// 1) and (70, 1, 2).
		int n = 0;
		if (v1 > 0) {
			yVals.add(new Entry(v1, n, 0));
			xVals.add(getString(R.string.personal_cash));
			// Colors are appended in step with the slices, so each category keeps its own color
			// whichever other slices are missing.
			mColors.add(getResources().getColor(R.color.huang));
			n++;
		}
		if (v2 > 0) {
			yVals.add(new Entry(v2, n, 1));
			xVals.add(getString(R.string.personal_account));
			mColors.add(getResources().getColor(R.color.fen));
			n++;
		}
		if (v3 > 0) {
			yVals.add(new Entry(v3, n, 2));
			xVals.add(getString(R.string.plan_fund));
			mColors.add(getResources().getColor(R.color.zi));
			n++;
		}
		if (v4 > 0) {
			yVals.add(new Entry(v4, n, 3));
			xVals.add(getString(R.string.supple_medical));
			mColors.add(getResources().getColor(R.color.lan));
		}

		// The labels show the raw amounts, including zero ones, formatted by NumberUtils.double2,
		// whether or not a slice was drawn.
		menu1_1.setText(NumberUtils.double2(stat_amount1));
		menu1_2.setText(NumberUtils.double2(stat_amount2));
		menu1_3.setText(NumberUtils.double2(stat_amount3));
		menu1_4.setText(NumberUtils.double2(stat_amount4));
	}

	private void menuData2(CostStat item, float sum,
			ArrayList<Integer> mColors) {
		// Same steps as menuData1, but the slots are drug, diagnosis/treatment, material and other
		// costs, written to the menu2 labels.
		if (null == item)
			return;
		xVals.clear();
		yVals.clear();
		mColors.clear();
		String stat_amount1 = item.getStat_amount1();
		String stat_amount2 = item.getStat_amount2();
		String stat_amount3 = item.getStat_amount3();
		String stat_amount4 = item.getStat_amount4();
		float v1 = 0;
		float v2 = 0;
		float v3 = 0;
		float v4 = 0;
		try {
			v1 = Float.parseFloat(stat_amount1);
			v1 = v1 / sum * 100;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			v2 = Float.parseFloat(stat_amount2);
			v2 = v2 / sum * 100;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			v3 = Float.parseFloat(stat_amount3);
			v3 = v3 / sum * 100;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			v4 = Float.parseFloat(stat_amount4);
			v4 = v4 / sum * 100;
		} catch (Exception e) {
			e.printStackTrace();
		}
		int n = 0;
		if (v1 > 0) {
			yVals.add(new Entry(v1, n, 0));
			xVals.add(getString(R.string.drug_cost));
			mColors.add(getResources().getColor(R.color.huang));
			n++;
		}
		if (v2 > 0) {
			yVals.add(new Entry(v2, n, 1));
			xVals.add(getString(R.string.diag_cost));
			mColors.add(getResources().getColor(R.color.fen));
			n++;
		}
		if (v3 > 0) {
			yVals.add(new Entry(v3, n, 2));
			xVals.add(getString(R.string.material_cost));
			mColors.add(getResources().getColor(R.color.zi));
			n++;
		}
		if (v4 > 0) {
			yVals.add(new Entry(v4, n, 3));
			xVals.add(getString(R.string.other_cost));
			mColors.add(getResources().getColor(R.color.lan));
		}

		menu2_1.setText(NumberUtils.double2(stat_amount1));
		menu2_2.setText(NumberUtils.double2(stat_amount2));
		menu2_3.setText(NumberUtils.double2(stat_amount3));
		menu2_4.setText(NumberUtils.double2(stat_amount4));
	}

	private void menuData3(CostStat item, float sum,
			ArrayList<Integer> mColors) {
		// Same steps as menuData1, but the slots are outpatient, special-disease drug purchase,
		// zzmb and inpatient, written to the menu3 labels.
		if (null == item)
			return;
		xVals.clear();
		yVals.clear();
		mColors.clear();
		String stat_amount1 = item.getStat_amount1();
		String stat_amount2 = item.getStat_amount2();
		String stat_amount3 = item.getStat_amount3();
		String stat_amount4 = item.getStat_amount4();
		float v1 = 0;
		float v2 = 0;
		float v3 = 0;
		float v4 = 0;
		try {
			v1 = Float.parseFloat(stat_amount1);
			v1 = v1 / sum * 100;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			v2 = Float.parseFloat(stat_amount2);
			v2 = v2 / sum * 100;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			v3 = Float.parseFloat(stat_amount3);
			v3 = v3 / sum * 100;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			v4 = Float.parseFloat(stat_amount4);
			v4 = v4 / sum * 100;
		} catch (Exception e) {
			e.printStackTrace();
		}
		int n = 0;
		if (v1 > 0) {
			yVals.add(new Entry(v1, n, 0));
			xVals.add(getString(R.string.out));
			mColors.add(getResources().getColor(R.color.huang));
			n++;
		}
		if (v2 > 0) {
			yVals.add(new Entry(v2, n, 1));
			xVals.add(getString(R.string.buy_drug));
			mColors.add(getResources().getColor(R.color.fen));
			n++;
		}
		if (v3 > 0) {
			yVals.add(new Entry(v3, n, 2));
			xVals.add(getString(R.string.zzmb));
			mColors.add(getResources().getColor(R.color.zi));
			n++;
		}
		if (v4 > 0) {
			yVals.add(new Entry(v4, n, 3));
			xVals.add(getString(R.string.inhosp));
			mColors.add(getResources().getColor(R.color.lan));
		}

		menu3_1.setText(NumberUtils.double2(stat_amount1));
		menu3_2.setText(NumberUtils.double2(stat_amount2));
		menu3_3.setText(NumberUtils.double2(stat_amount3));
		menu3_4.setText(NumberUtils.double2(stat_amount4));
	}

	private String curSelectYear;

	private void setData(int type) {
		// type is stored first so that the slice listener, run by the highlight at the end, reads
		// the new breakdown.
		this.type = type;
		CostStat item = null;
		float sum = 0.0f;
		// Fewer than three entries means no breakdown can be indexed, so the empty view is shown
		// and item stays null.
		if (null == stats || stats.size() < 3) {
			empty.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
		} else {
			item = stats.get(type);
			// An empty total leaves sum at 0 and the views as they were. A total that fails to
			// parse also gives 0, which shows the empty view.
			if (!TextUtils.isEmpty(item.getTotal_amount())) {
				try {
					sum = Float.parseFloat(item.getTotal_amount());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (sum == 0) {
					empty.setVisibility(View.VISIBLE);
					layout.setVisibility(View.GONE);
				} else {
					empty.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
				}
			}
		}

		// The selected year is compared with the current one. If they match, the label uses "今"
		// (this year); otherwise it uses the year string itself.
		String total_amount = "" + curYear;
		if (total_amount.equals(curSelectYear)) {
			total_amount = "今";
		} else {
			total_amount = curSelectYear;
		}
		// The total_template resource receives the year label and the total rounded to two
		// decimals, and Html.fromHtml renders any markup in it.
		totalAmount.setText(Html.fromHtml(getString(
				R.string.total_template, total_amount,
				NumberUtils.keep2decimal(sum))));
		ArrayList<Integer> mColors = new ArrayList<Integer>();
		if (type == 0) {
			menuData1(item, sum, mColors);
		} else if (type == 1) {
			menuData2(item, sum, mColors);
		} else if (type == 2) {
			menuData3(item, sum, mColors);
			mColors.add(getResources().getColor(R.color.huang));
			mColors.add(getResources().getColor(R.color.fen));
			mColors.add(getResources().getColor(R.color.zi));
			mColors.add(getResources().getColor(R.color.lan));
		}

		PieDataSet dataSet = new PieDataSet(yVals, "Election Results");
		dataSet.setColors(mColors);

		PieData data = new PieData(xVals, dataSet);

		// The chart is cleared before the new data is set, so no slices or highlight from the
		// previous breakdown remain.
		mChart.clear();
		mChart.setData(data);

		// Highlighting x-index 0 as a touch would selects the first slice, so its matching label
		// is marked after each redraw.
		Highlight h = new Highlight(0, 0);
		mChart.highlightTouch(h);

		mChart.invalidate();

	}

	/**
	 * 获取数据
	 * 
	 * @param year
	 */
	private void getExpenseInfo(String year) {
		// The year is recorded before the request, so setData and onClick label and forward the
		// year that was asked for.
		curSelectYear = year;
		RequestParams params = SIAParamsHelper
				.getDiagnoseCostStatisticsParams(year);
		SIAManager manager = SIAManager.getInstance();
		// This activity registers as a listener so the reply reaches onCallBack with the tag
		// "diagnoseCostStatistics".
		manager.addListener(this);
		manager.diagnoseCostStatistics(params);
	}

	private CheckYearPop mCheckYearPop;

	private void showPop() {
		// The popup is built once, on first use, and reused after that.
		if (null == mCheckYearPop) {
			mCheckYearPop = new CheckYearPop(mContext);
			ArrayList<CheckObj> datas = new ArrayList<CheckObj>();
			int year = Integer.valueOf(DateUtils.getCurYear());
			// Offers the current year and the two before it. If the current year is Y, the names
			// are Y, Y-1 and Y-2, with ids "0", "1" and "2".
			for (int i = 0; i < 3; i++) {
				datas.add(new CheckObj(i + "", (year - i) + ""));
			}
			mCheckYearPop.setData(datas);
			mCheckYearPop
					.setOnCheckYearListener(new CheckYearPop.OnCheckYearListener() {
						@Override
						public void checkYear(int position, CheckObj selected) {
							// Picking a year closes the popup and requests that year's statistics;
							// the chart redraws when the reply arrives.
							mCheckYearPop.dismiss();
							getExpenseInfo(selected.name);
						}
					});
		}
		// Repeated taps on the calendar button toggle the popup between shown and dismissed.
		if (mCheckYearPop.isShowing()) {
			mCheckYearPop.dismiss();
		} else {
			mCheckYearPop.showAsDropDown(btnRight, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Highlight h = new Highlight(0, 0);

		// Each label passes a title, the selected year and a type code to one of three ranking
		// screens: pay_type, cost_type or treat_type. It also highlights the slice whose index
		// equals the label's slot. For example, the material label sends cost_type "3" and
		// highlights index 2.
		switch (v.getId()) {
		case R.id.grzfPercentTv:// 个人自付
			intent.setClass(this, TypeRankingPayActivity.class);
			intent.putExtra("title", getString(R.string.personal_cash));// 个人自付
			intent.putExtra("pay_type", "1");
			intent.putExtra("stat_year", curSelectYear);
			h = new Highlight(0, 0);
			mChart.highlightValues(new Highlight[] { h });
			break;
		case R.id.grzhPercentTv:// 个人账户
			intent.setClass(this, TypeRankingPayActivity.class);
			intent.putExtra("title", getString(R.string.personal_account));// 个人账户
			intent.putExtra("pay_type", "2");
			intent.putExtra("stat_year", curSelectYear);
			h = new Highlight(1, 0);
			mChart.highlightValues(new Highlight[] { h });
			break;
		case R.id.tcjjPercentTv:// 统筹基金
			intent.setClass(this, TypeRankingPayActivity.class);
			intent.putExtra("title", getString(R.string.plan_fund));// 统筹基金
			intent.putExtra("pay_type", "3");
			intent.putExtra("stat_year", curSelectYear);
			h = new Highlight(2, 0);
			mChart.highlightValues(new Highlight[] { h });
			break;
		case R.id.dbhzPercentTv:// 补助统筹
			intent.setClass(this, TypeRankingPayActivity.class);
			intent.putExtra("title", getString(R.string.supple_medical));// 补助统筹
			intent.putExtra("pay_type", "4");
			intent.putExtra("stat_year", curSelectYear);
			h = new Highlight(3, 0);
			mChart.highlightValues(new Highlight[] { h });
			break;
		case R.id.ywfyPercentTv:// 药物费用
			intent.setClass(this, TypeRankingCostActivity.class);
			intent.putExtra("title", getString(R.string.drug_cost));// 药物费用
			intent.putExtra("cost_type", "1");
			intent.putExtra("stat_year", curSelectYear);
			h = new Highlight(0, 0);
			mChart.highlightValues(new Highlight[] { h });
			break;
		case R.id.zlfyPercentTv:// 诊疗费用
			intent.setClass(this, TypeRankingCostActivity.class);
			intent.putExtra("cost_type", "2");
			intent.putExtra("stat_year", curSelectYear);
			intent.putExtra("title", getString(R.string.diag_cost));// 诊疗费用
			h = new Highlight(1, 0);
			mChart.highlightValues(new Highlight[] { h });
			break;
		case R.id.clfyPercentTv:// 材料费用
			intent.setClass(this, TypeRankingCostActivity.class);
			intent.putExtra("cost_type", "3");
			intent.putExtra("stat_year", curSelectYear);
			intent.putExtra("title", getString(R.string.material_cost));// 材料费用
			h = new Highlight(2, 0);
			mChart.highlightValues(new Highlight[] { h });
			break;
		case R.id.qtfyPercentTv:// 其他费用
			intent.setClass(this, TypeRankingCostActivity.class);
			intent.putExtra("cost_type", "9");
			intent.putExtra("stat_year", curSelectYear);
			intent.putExtra("title", getString(R.string.other_cost));// 其他费用
			h = new Highlight(3, 0);
			mChart.highlightValues(new Highlight[] { h });
			break;
		case R.id.mzPercentTv:// 门诊
			intent.setClass(this, TypeRankingDiagnoseActivity.class);
			intent.putExtra("title", getString(R.string.out));// 门诊
			intent.putExtra("treat_type", "2");
			intent.putExtra("stat_year", curSelectYear);
			h = new Highlight(0, 0);
			mChart.highlightValues(new Highlight[] { h });
			break;
		case R.id.tsbPercentTv:// 特殊病
			intent.setClass(this, TypeRankingDiagnoseActivity.class);
			intent.putExtra("title", getString(R.string.buy_drug));// 購藥
			intent.putExtra("treat_type", "4");
			intent.putExtra("stat_year", curSelectYear);
			h = new Highlight(1, 0);
			mChart.highlightValues(new Highlight[] { h });
			break;
		case R.id.zzPercentTv:
			intent.setClass(this, TypeRankingDiagnoseActivity.class);
			intent.putExtra("title", getString(R.string.zzmb));// 門特
			intent.putExtra("treat_type", "3");
			intent.putExtra("stat_year", curSelectYear);
			h = new Highlight(2, 0);
			mChart.highlightValues(new Highlight[] { h });
			break;
		case R.id.zyPercentTv:// 住院
			intent.setClass(this, TypeRankingDiagnoseActivity.class);
			intent.putExtra("title", getString(R.string.inhosp));// 住院
			intent.putExtra("stat_year", curSelectYear);
			intent.putExtra("treat_type", "1");
			h = new Highlight(3, 0);
			mChart.highlightValues(new Highlight[] { h });
			break;
		}
		// The intent is started for every id, after the switch has set its target and extras.
		startActivity(intent);
	}

	@Override
	public void onCallBack(String tag, int resultCode, BaseEntity resultData,
			String... params) {
		// The base class handles the callback first; only the cost statistics tag is handled here.
		super.onCallBack(tag, resultCode, resultData, params);
		if ("diagnoseCostStatistics".equals(tag)) {
			if (0 == resultCode) {
				CostStatListInfo statListInfo = (CostStatListInfo) resultData;
				stats = statListInfo.getCostStatList();
				if (null != radiogroup) {
					// Clearing before checking makes check fire a change even when btn_0 was
					// already checked, so the new data is always drawn.
					radiogroup.clearCheck();
					radiogroup.check(R.id.btn_0);
				}
			} else {
				// A non-zero result code hides the chart and shows the empty view, and the
				// previous stats are kept.
				empty.setVisibility(View.VISIBLE);
				layout.setVisibility(View.GONE);
			}
		}
	}

}
