package com.valrevan.ebao.ui.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;

import com.valrevan.app.vo.insurance.SiPay;
import com.valrevan.ebao.home.action.MyShowItemClickListener;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.ui.expcheck.OnLineLiveValidateActivity;
import com.valrevan.ebao.view.obj.CheckObj;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The social-insurance query screens, opened from their tiles through the gate (or from their
 * intents where nothing opens them), for a worker and for a resident.
 */
public class QueryScreensTest extends UiTest {

	static final String WORKER = "13903780001", RESIDENT = "13903780002";

	/** Logs the person in after the one before is logged out. */
	void as(String phone) {
		UserDateManager.getInstance().removeUserInfo();
		logIn(phone, phone.equals(WORKER) ? "Worker123" : phone.equals(RESIDENT) ? "Resident123" : "Plain1234");
	}

	/**
	 * Clicks the tile as its grid does (a tile that no grid shows, by its id, as the listener reads
	 * it) and returns what opens once the gate has asked the server; null if nothing does.
	 */
	static Intent openTile(HomeActivity home, int tileId) {
		View tile = home.findViewById(tileId);
		if (tile != null) {
			AdapterView<?> grid = (AdapterView<?>) tile.getParent();
			grid.performItemClick(tile, grid.getPositionForView(tile), tileId);
		} else {
			tile = new View(home);
			tile.setId(tileId);
			new MyShowItemClickListener(home).onItemClick(null, tile, 0, tileId);
		}
		Intent next = null;
		for (int i = 0; next == null && i < 40; i++) {
			settle(50);
			next = shadowOf(home).getNextStartedActivity();
		}
		return next;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Starts the screen and lets the stand-in answer. */
	<T extends Activity> T open(Class<T> cls, Intent intent) {
		T screen = start(cls, intent == null ? new Intent() : intent);
		settle(700);
		return screen;
	}

	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** All the texts of the list's row i. */
	static String row(ListView list, int i) {
		StringBuilder s = new StringBuilder();
		texts(list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list), s);
		return s.toString();
	}

	private static void texts(View v, StringBuilder s) {
		if (v instanceof TextView)
			s.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), s);
	}

	/** Taps row i and returns the screen it opens. */
	static Intent tapRow(Activity screen, ListView list, int i) {
		int position = list.getHeaderViewsCount() + i;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle(100);
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Picks the year in the screen's calendar popup. */
	static void pickYear(Activity screen, String year) {
		screen.findViewById(R.id.rightBtn).performClick();
		GridView years = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), GridView.class);
		for (int i = 0; i < years.getAdapter().getCount(); i++)
			if (((CheckObj) years.getAdapter().getItem(i)).name.startsWith(year))
				years.getAdapter().getView(i, null, years).performClick();
		settle(900);
	}

	static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void baseInfoOfAWorkerAndOfAResident() {
		as(WORKER);
		Intent intent = openTile(home(1), 16777260);
		assertEquals(FwBaseInfoActivity.class.getName(), className(intent));
		FwBaseInfoActivity worker = start(FwBaseInfoActivity.class, intent);
		settle(600);
		assertTrue(text(worker, R.id.nameTv).contains("张伟"));
		assertEquals(5, ((android.view.ViewGroup) worker.findViewById(R.id.stateLayout)).getChildCount());

		as(RESIDENT);
		intent = openTile(home(1), 16777296);
		assertEquals(FwYLBaseInfoActivity.class.getName(), className(intent));
		FwYLBaseInfoActivity resident = start(FwYLBaseInfoActivity.class, intent);
		settle(600);
		assertTrue(text(resident, R.id.nameTv).contains("李秀英"));
		assertEquals("6", text(resident, R.id.tv_tc_payment_year));
		assertEquals("2560.00", text(resident, R.id.tv_tc_account));
	}

	@Test
	public void paymentsOfTheYearsLeadToTheMonthsOrToTheResidentsYear() {
		as(WORKER);
		FwPaymentActivity years = open(FwPaymentActivity.class, openTile(home(1), 16777228));
		ListView list = (ListView) years.findViewById(R.id.payment_content);
		assertEquals(12, rows(list));
		Intent month = tapRow(years, list, 0);
		assertEquals("202612", month.getStringExtra("pay_yearmonth"));
		FwPaymentDetailActivity detail = open(FwPaymentDetailActivity.class, month);
		ListView items = (ListView) detail.findViewById(R.id.payment_detail_list);
		assertEquals(5, rows(items));
		assertTrue(row(items, 0), row(items, 0).contains("5400") && row(items, 0).contains("432.00"));

		as(RESIDENT);
		years = open(FwPaymentActivity.class, openTile(home(1), 16777228));
		list = (ListView) years.findViewById(R.id.payment_content);
		assertEquals(6, rows(list));
		Intent year = tapRow(years, list, 0);
		assertEquals("2025", ((SiPay) year.getSerializableExtra("obj")).getSipay_yearmonth());
		TcPaymentDetailActivity resident = open(TcPaymentDetailActivity.class, year);
		assertEquals("500元", text(resident, R.id.old1));
		assertEquals("60元", text(resident, R.id.old2));
	}

	@Test
	public void medicalPaymentsTakeEachMonthsMedicalPartIntoTheYear() {
		as(WORKER);
		FwYBPaymentActivity years = open(FwYBPaymentActivity.class, openTile(home(1), 16777297));
		ListView list = (ListView) years.findViewById(R.id.payment_content);
		assertEquals(12, rows(list));
		assertEquals("202612|5400|108.00|432.00|", row(list, 0));
		// an earlier year: each month's reply fills its row
		pickYear(years, "2024");
		assertEquals("202412|4800|96.00|384.00|", row(list, 0));
		FwYBPaymentDetailActivity detail = open(FwYBPaymentDetailActivity.class, tapRow(years, list, 0));
		ListView items = (ListView) detail.findViewById(R.id.payment_detail_list);
		assertEquals(1, rows(items));
		assertTrue(row(items, 0).contains("医疗保险"));
	}
}
