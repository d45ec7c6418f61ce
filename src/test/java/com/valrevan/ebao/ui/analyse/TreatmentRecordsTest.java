package com.valrevan.ebao.ui.analyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.app.vo.treatment.ChargeItemStat;
import com.valrevan.app.vo.treatment.VisitRecord;
import com.valrevan.ebao.data.manager.CommonDataManager;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The treatment records (tile 16777222) and the cost statistics (tile 16777223) of the service
 * hall, from the seeded visits of the stand-in.
 */
public class TreatmentRecordsTest extends UiTest {

	private static final int TILE_RECORDS = 16777222;
	private static final int TILE_STATISTICS = 16777223;

	@Test
	public void treatmentRecordsLeadFromAVisitToEveryRowOfACharge() {
		DiagnoseRecordActivity records = start(DiagnoseRecordActivity.class, fromTile(TILE_RECORDS));
		settle(500);
		AutoListView visits = (AutoListView) records.findViewById(R.id.listview);
		assertEquals(8, rows(visits));
		choose(records, 0, "住院");
		assertEquals(1, rows(visits));
		choose(records, 0, "全部");
		choose(records, 1, "按就医花费排序");
		VisitRecord dearest = (VisitRecord) visits.getItemAtPosition(1);
		assertEquals("开封市中心医院", dearest.getHosp());

		DiagnoseRecordDetailActivity visit = start(DiagnoseRecordDetailActivity.class, clickRow(records, visits, 0));
		settle(300);
		assertEquals("住院", text(visit, R.id.jzjbxx_jzlx_tv));
		assertEquals("2025-07-02至2025-07-19", text(visit, R.id.dateTv));
		assertEquals("10344.00(元)", text(visit, R.id.costTv));
		assertEquals("个人现金支付：2644.00元", text(visit, R.id.xjTv));

		DiagnoseCostActivity costs = start(DiagnoseCostActivity.class, click(visit, visit.findViewById(R.id.jzjbxx_xm_mx)));
		settle(300);
		AutoListView payTypes = (AutoListView) costs.findViewById(R.id.listview);
		assertEquals(6, rows(payTypes));
		assertEquals("888.00", text(costs, R.id.classbTv));
		assertEquals(7, CommonDataManager.getInstance().getDictItems().size());

		DiagnoseCostDetailActivity drugs = start(DiagnoseCostDetailActivity.class, clickRow(costs, payTypes, 0));
		settle(300);
		assertEquals("西药费", ((ExpandTabView) drugs.findViewById(R.id.expandtab_view)).getTitle(0));
		assertEquals("共2条记录", text(drugs, R.id.jzjbxx_tv_type));
		assertEquals("总费用：1314.00元", text(drugs, R.id.costTv));
		AutoListView items = (AutoListView) drugs.findViewById(R.id.listview);
		assertEquals("头孢曲松钠", ((ChargeItemStat) items.getItemAtPosition(1)).getItemName());

		DiagnoseProjectDetailActivity saline = start(DiagnoseProjectDetailActivity.class, clickRow(drugs, items, 1));
		settle(300);
		assertEquals("总金额：234.00元", text(saline, R.id.totalAmountTv));
		assertEquals(5, ((ViewGroup) saline.findViewById(R.id.detailLayout)).getChildCount());
		DiagnoseProjectActivity all = start(DiagnoseProjectActivity.class, click(saline, saline.findViewById(R.id.ypmx_slmx)));
		settle(300);
		assertEquals(30, rows((AutoListView) all.findViewById(R.id.listView)));
		assertEquals("合计：234.00元", text(all, R.id.totalTv));
	}

	private Intent fromTile(int tile) {
		logIn("13903780001", "Worker123");
		HomeActivity hall = home(1);
		Intent next = clickTile(hall, tile);
		for (int i = 0; next == null && i < 60; i++) {
			settle(50);
			next = shadowOf(hall).getNextStartedActivity();
		}
		return next;
	}

	private static Intent clickRow(Activity screen, ListView list, int row) {
		int position = row + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle(50);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The data rows of a list with a header and a footer. */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Opens the filter tab and taps the entry of its panel shown under that name. */
	private static void choose(Activity screen, int tab, String name) {
		((ExpandTabView) screen.findViewById(R.id.expandtab_view)).getChildAt(tab).findViewById(R.id.tBtn).performClick();
		AbsListView entries = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), AbsListView.class);
		for (int i = 0; i < entries.getAdapter().getCount(); i++) {
			TextView entry = (TextView) entries.getAdapter().getView(i, null, entries);
			if (name.equals(entry.getText().toString()))
				entry.performClick();
		}
		settle(300);
	}
}
