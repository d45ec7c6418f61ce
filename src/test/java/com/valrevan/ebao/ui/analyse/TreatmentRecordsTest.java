/*
 * Drives the treatment-record and cost-statistics screens end to end. Each test logs in, opens a
 * screen from a home tile or an intent, taps filters and rows, and asserts the figures shown.
 * Every tap that opens a screen yields the intent it sends, and open starts that intent as the
 * next activity, so a test walks a chain from visit to charges, items and rows. Filter popups are
 * worked through choose and tap, which find the list in the latest popup, click the matching entry
 * and wait 800 ms for the reload. The expected counts and amounts come from the same seeded
 * visits, so they agree across tests.
 */
package com.valrevan.ebao.ui.analyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.app.vo.statistics.CostTypeRank;
import com.valrevan.app.vo.statistics.PayTypeRank;
import com.valrevan.app.vo.statistics.TreatTypeRank;
import com.valrevan.app.vo.treatment.ChargeItemStat;
import com.valrevan.app.vo.treatment.VisitRecord;
import com.valrevan.ebao.data.manager.CommonDataManager;
import com.valrevan.ebao.ui.index.JzjbxxActivity;
import com.valrevan.ebao.ui.index.JzmxActivity;
import com.valrevan.ebao.ui.index.YpmxActivity;
import com.valrevan.ebao.ui.index.YpslmxActivity;
import com.valrevan.ebao.timepicker.WheelView;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The treatment records (tile 16777222) and the cost statistics (tile 16777223) of the service
 * hall, from the seeded visits of the stand-in.
 */
public class TreatmentRecordsTest extends UiTest {

	/**
	 * Tile ids passed to tapTile on home page 1 through fromTile.
	 */
	private static final int TILE_RECORDS = 16777222;
	private static final int TILE_STATISTICS = 16777223;

	@Test
	public void treatmentRecordsLeadFromAVisitToEveryRowOfACharge() {
		// The tile tap returns the launched intent, which open starts as the records screen; with
		// no filter all eight visits are listed.
		DiagnoseRecordActivity records = open(DiagnoseRecordActivity.class, fromTile(TILE_RECORDS));
		AutoListView visits = (AutoListView) records.findViewById(R.id.listview);
		assertEquals(8, rows(visits));
		// Tab 0 filters by visit kind: the inpatient entry leaves one row, and 全部 brings back all
		// eight before the sort tab is tried.
		choose(records, 0, "住院");
		assertEquals(1, rows(visits));
		choose(records, 0, "全部");
		choose(records, 1, "按就医花费排序");
		// Items are read at position 1 here and in every list of this class, while tapRow below
		// takes row index 0 for the same first visit.
		VisitRecord dearest = (VisitRecord) visits.getItemAtPosition(1);
		assertEquals("开封市中心医院", dearest.getHosp());

		// After sorting by cost, the first row is the inpatient stay, with a total of 10344.00 and
		// a cash part of 2644.00.
		DiagnoseRecordDetailActivity visit = open(DiagnoseRecordDetailActivity.class, tapRow(records, visits, 0));
		assertEquals("住院", text(visit, R.id.jzjbxx_jzlx_tv));
		assertEquals("2025-07-02至2025-07-19", text(visit, R.id.dateTv));
		assertEquals("10344.00(元)", text(visit, R.id.costTv));
		assertEquals("个人现金支付：2644.00元", text(visit, R.id.xjTv));

		// The link on the visit opens its charges by payment type, six rows in all.
		DiagnoseCostActivity costs = open(DiagnoseCostActivity.class, click(visit, visit.findViewById(R.id.jzjbxx_xm_mx)));
		AutoListView payTypes = (AutoListView) costs.findViewById(R.id.listview);
		assertEquals(6, rows(payTypes));
		assertEquals("888.00", text(costs, R.id.classbTv));
		// The dictionary held by CommonDataManager has seven entries once the charges screen has
		// loaded.
		assertEquals(7, CommonDataManager.getInstance().getDictItems().size());

		// Tapping the first charge row opens its items, with that charge type as the first filter
		// tab's title; its two items total 1314.00.
		DiagnoseCostDetailActivity drugs = open(DiagnoseCostDetailActivity.class, tapRow(costs, payTypes, 0));
		assertEquals("西药费", ((ExpandTabView) drugs.findViewById(R.id.expandtab_view)).getTitle(0));
		assertEquals("共2条记录", text(drugs, R.id.jzjbxx_tv_type));
		assertEquals("总费用：1314.00元", text(drugs, R.id.costTv));
		AutoListView items = (AutoListView) drugs.findViewById(R.id.listview);
		assertEquals("头孢曲松钠", ((ChargeItemStat) items.getItemAtPosition(1)).getItemName());

		// Row 1 opens an item's detail: a 234.00 total over five detail rows. Its quantity link
		// then opens the per-row list.
		DiagnoseProjectDetailActivity saline = open(DiagnoseProjectDetailActivity.class, tapRow(drugs, items, 1));
		assertEquals("总金额：234.00元", text(saline, R.id.totalAmountTv));
		assertEquals(5, ((ViewGroup) saline.findViewById(R.id.detailLayout)).getChildCount());
		DiagnoseProjectActivity all = open(DiagnoseProjectActivity.class, click(saline, saline.findViewById(R.id.ypmx_slmx)));
		// The per-row list shows its first page of 30 rows, and its total matches the item's
		// 234.00; the last test loads the remaining page.
		assertEquals(30, rows((AutoListView) all.findViewById(R.id.listView)));
		assertEquals("合计：234.00元", text(all, R.id.totalTv));
	}

	@Test
	public void costStatisticsShowTheYearThreeWaysAndRankEachPart() {
		// Before a year is picked, the label starts with 今年, so this check does not depend on the
		// clock.
		CostStatisticActivity statistics = open(CostStatisticActivity.class, fromTile(TILE_STATISTICS));
		assertTrue(text(statistics, R.id.total_amount).startsWith("今年"));
		// The right button opens the year popup; tap picks the year and waits for the reload.
		statistics.findViewById(R.id.rightBtn).performClick();
		tap("2025");
		assertEquals("2025年医疗费用合计：10918.60元", text(statistics, R.id.total_amount));
		assertEquals("2796.60", text(statistics, R.id.grzfAmountTv));
		assertEquals("900.00", text(statistics, R.id.dbhzAmountTv));
		// btn_1 and btn_2 switch the breakdown to cost type and then to visit type, and each has
		// its own amount fields.
		statistics.findViewById(R.id.btn_1).performClick();
		assertEquals("1773.60", text(statistics, R.id.ywfyAmountTv));
		assertEquals("3600.00", text(statistics, R.id.clfyAmountTv));
		statistics.findViewById(R.id.btn_2).performClick();
		assertEquals("10344.00", text(statistics, R.id.zyAmountTv));

		// Tapping a percentage opens the ranking for that part of the year; the cash ranking lists
		// four visits, headed by the stay's 2644.00.
		TypeRankingPayActivity cash = open(TypeRankingPayActivity.class, click(statistics, statistics.findViewById(R.id.grzfPercentTv)));
		ListView visits = (ListView) cash.findViewById(R.id.listview);
		assertEquals(4, rows(visits));
		assertEquals("2644.00", ((PayTypeRank) visits.getItemAtPosition(1)).getPay_amount());

		// The cost-type ranking covers the whole year, 1773.60 over eight items, until its own
		// month popup narrows it to two items.
		TypeRankingCostActivity drugs = open(TypeRankingCostActivity.class, click(statistics, statistics.findViewById(R.id.ywfyPercentTv)));
		ListView items = (ListView) drugs.findViewById(R.id.listview);
		assertEquals(8, rows(items));
		assertEquals("总费用：1773.60元", text(drugs, R.id.totalCostTv));
		drugs.findViewById(R.id.rightBtn).performClick();
		tap("2025年07月");
		assertEquals(2, rows(items));
		assertEquals("头孢曲松钠", ((CostTypeRank) items.getItemAtPosition(1)).getItem_name());
		// A type with no items leaves the list empty and shows the empty view, while the label
		// follows the choice.
		choose(drugs, 0, "中草药费");
		assertEquals("当前类型：中草药费", text(drugs, R.id.curTypeTv));
		assertEquals(View.VISIBLE, drugs.findViewById(R.id.empty).getVisibility());

		// The inpatient ranking holds the single stay, listed under its diagnosis.
		TypeRankingDiagnoseActivity inpatient = open(TypeRankingDiagnoseActivity.class, click(statistics, statistics.findViewById(R.id.zyPercentTv)));
		ListView stays = (ListView) inpatient.findViewById(R.id.listview);
		assertEquals(1, rows(stays));
		assertEquals("左胫骨骨折", ((TreatTypeRank) stays.getItemAtPosition(1)).getDiag_name());
	}

	@Test
	public void olderVisitScreensFollowTheSameCharges() {
		// The older screens are opened by intent with a treatment id rather than from the tile, so
		// the test logs in itself.
		logIn("13903780001", "Worker123");
		JzjbxxActivity visit = open(JzjbxxActivity.class, new Intent().putExtra("treatment_id", "T2025070201"));
		assertEquals("开封市中心医院（骨科）", text(visit, R.id.hospTv));
		// These screens follow the same stay as the newer chain: the 10344.00 total, two items
		// under the first charge, and six quantity rows for an item.
		CostDetailActivity costs = open(CostDetailActivity.class, click(visit, visit.findViewById(R.id.jzjbxx_xm_mx)));
		AutoListView payTypes = (AutoListView) costs.findViewById(R.id.listview);
		assertEquals("10344.00", text(costs, R.id.totalTv));
		JzmxActivity drugs = open(JzmxActivity.class, tapRow(costs, payTypes, 0));
		assertEquals("共2条记录", text(drugs, R.id.jzjbxx_tv_type));
		YpmxActivity cef = open(YpmxActivity.class, tapRow(drugs, (ListView) drugs.findViewById(R.id.listview), 0));
		assertEquals("乙类自付：108.00元", text(cef, R.id.ylzfTv));
		YpslmxActivity rows = open(YpslmxActivity.class, click(cef, cef.findViewById(R.id.ypmx_slmx)));
		assertEquals(6, rows((ListView) rows.findViewById(R.id.listView)));
	}

	@Test
	public void olderRankingsFromTheirIntents() {
		logIn("13903780001", "Worker123");
		// The base intent carries the title and stat_year. Each new Intent(year) copies those
		// extras and adds one ranking type, so the three screens share the year.
		Intent year = new Intent().putExtra("title", "药物费用").putExtra("stat_year", "2025");
		PayTypeRankingActivity fund = start(PayTypeRankingActivity.class, new Intent(year).putExtra("pay_type", "3"));
		DiagnoseTypeRankingActivity outpatient = start(DiagnoseTypeRankingActivity.class, new Intent(year).putExtra("treat_type", "2"));
		CostTypeRankingActivity drugs = start(CostTypeRankingActivity.class, new Intent(year).putExtra("cost_type", "1"));
		// The three screens load in the background, and one 800 ms settle lets all of them fill
		// before their lists are counted.
		settle(800);
		assertEquals(2, rows((ListView) fund.findViewById(R.id.listview)));
		assertEquals(1, rows((ListView) outpatient.findViewById(R.id.listview)));
		// Tab 1 of the cost ranking switches the payment class, and the first item then differs
		// from the unfiltered drug list.
		choose(drugs, 1, "自费");
		ListView items = (ListView) drugs.findViewById(R.id.listview);
		assertEquals("止咳糖浆", ((CostTypeRank) items.getItemAtPosition(1)).getItem_name());
	}

	@Test
	public void listsEndAfterTheLastPageAndFiltersThatMatchNothingShowTheEmptyView() {
		logIn("13903780001", "Worker123");
		// Both intents name the same stay and item. The second copies them and adds the charge
		// type, so the item list opens without walking the chain.
		Intent saline = new Intent().putExtra("treatment_id", "T2025070201").putExtra("item_id", "Y0201");
		Intent drugs = new Intent(saline).putExtra("type", "11").putExtra("type_name", "西药费");
		DiagnoseProjectActivity rows = open(DiagnoseProjectActivity.class, saline);
		AutoListView list = (AutoListView) rows.findViewById(R.id.listView);
		// The footer invites a further load while only the first page of 30 rows is shown.
		assertEquals("上拉加载更多", text(rows, R.id.auto_list_footer_tip));
		// onLoad asks for the next page directly, as scrolling to the footer would. Reaching 36
		// rows with the footer's end text shows that the second page was the last.
		rows.onLoad();
		settleUntil(() -> rows(list) > 30);
		assertEquals(36, rows(list));
		assertEquals("已加载全部", text(rows, R.id.auto_list_footer_tip));

		DiagnoseCostDetailActivity items = open(DiagnoseCostDetailActivity.class, drugs);
		// The tab-2 panel applies its choice only when its complete button is pressed, so the list
		// reloads after that click, not after choose.
		choose(items, 2, "部分报销");
		popup().findViewById(R.id.completeTv).performClick();
		settleUntil(() -> "共1条记录".equals(text(items, R.id.jzjbxx_tv_type)));
		items.findViewById(R.id.btn_map).performClick();
		AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
		((WheelView) date.findViewById(R.id.year)).setCurrentItem(2025 - 1950);
		((WheelView) date.findViewById(R.id.month)).setCurrentItem(6);
		((WheelView) date.findViewById(R.id.day)).setCurrentItem(3);
		// The year wheel is indexed from 1950, so item 2025 − 1950 = 75 selects 2025; month item 6
		// and day item 3 are the seventh and fourth entries. Confirming narrows the list until its
		// total reads 180.00.
		date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settleUntil(() -> "总费用：180.00元".equals(text(items, R.id.costTv)));
		// Tapping the search field opens a separate search dialog. The typed name matches no item,
		// so the empty layout replaces the record count.
		items.findViewById(R.id.searchEt).performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		((TextView) search.findViewById(R.id.searchEt)).setText("阿司匹林");
		search.findViewById(R.id.action_search).performClick();
		settleUntil(() -> items.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, items.findViewById(R.id.recocde).getVisibility());

		// the seeded visits are of 2025 and 2026; the year popup offers this year and the two before
		int year = Calendar.getInstance().get(Calendar.YEAR);
		CostStatisticActivity statistics = open(CostStatisticActivity.class, new Intent());
		statistics.findViewById(R.id.rightBtn).performClick();
		// In 2026 the popup offers 2024 to 2026 and 2024 is picked; in any later year that year
		// itself is picked. Either way no seeded visit falls in it, so the chart hides.
		tap(String.valueOf(year > 2026 ? year : year - 2));
		assertEquals(View.VISIBLE, statistics.findViewById(R.id.emptyLayout).getVisibility());
		assertEquals(View.GONE, statistics.findViewById(R.id.chart_content).getVisibility());
	}

	/**
	 * Logs in, taps the tile on home page 1 and returns the intent it launches, for the caller to
	 * pass to open.
	 */
	private Intent fromTile(int tile) {
		logIn("13903780001", "Worker123");
		return tapTile(home(1), tile);
	}

	/** Opens the filter tab and taps the entry of its panel shown under that name. */
	private static void choose(Activity screen, int tab, String name) {
		((ExpandTabView) screen.findViewById(R.id.expandtab_view)).getChildAt(tab).findViewById(R.id.tBtn).performClick();
		// The tab's tBtn opens that tab's popup panel, which tap then searches.
		tap(name);
	}

	/** Taps the entry of the list in the popup window shown last whose text is the name. */
	private static void tap(String name) {
		// The list searched is the first AbsListView in the popup window shown last.
		AbsListView entries = find(popup(), AbsListView.class);
		for (int i = 0; i < entries.getAdapter().getCount(); i++) {
			// Entry views come from the adapter by index rather than from the visible children, so
			// entries out of sight are found too.
			View entry = entries.getAdapter().getView(i, null, entries);
			TextView label = find(entry, TextView.class);
			// Every entry whose label equals the name is clicked, not just the first. The click
			// goes to the entry, or to its first TextView when the entry has no listener.
			if (name.equals(label.getText().toString()))
				(entry.hasOnClickListeners() ? entry : label).performClick();
		}
		// The 800 ms settle lets the reload started by the choice finish before the caller
		// asserts.
		settle(800);
	}
}
