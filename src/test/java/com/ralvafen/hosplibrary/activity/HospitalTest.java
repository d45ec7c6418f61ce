package com.ralvafen.hosplibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.valrevan.ebao.model.ConditionType;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.ui.AActivity;
import com.valrevan.ebao.ui.account.LoginActivity;
import com.valrevan.ebao.ui.certification.BindingIdCardActivity;
import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.ui.file.PrescriptionDetailActivity;
import com.ralvafen.hosplibrary.ui.hosp.DragInfoActivity;
import com.ralvafen.hosplibrary.ui.hosp.HospCaseReportActivity;
import com.ralvafen.hosplibrary.ui.hosp.HospCaseReportDetailActivity;
import com.ralvafen.hosplibrary.ui.hosp.HospCheckListActivity;
import com.ralvafen.hosplibrary.ui.hosp.HospCheckListDetailActivity;
import com.ralvafen.hosplibrary.ui.hosp.HospDaySettleAccountListActivity;
import com.ralvafen.hosplibrary.ui.hosp.HospInspectListDetailActivity;
import com.ralvafen.hosplibrary.ui.hosp.HospMapActivity;
import com.ralvafen.hosplibrary.ui.hosp.HospQueryInHospitalInfoActivity;
import com.valrevan.kf.UiTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The hospital library as the home screen's hospital gate opens it, against the stand-in's two
 * hospitals (01 with two sites, 02 with one) and the seeded person's orders, items, exams and stays.
 */
public class HospitalTest extends UiTest {

	/**
	 * The view id that gate and the first test pass to tapTile on the app's own home screen.
	 */
	private static final int TILE_HOSPITAL = 16777258;

	/**
	 * Every controller built by open(Intent) is added here so that closeHomes can tear it down
	 * after each test. Screens opened through the inherited open and start helpers are not tracked
	 * here.
	 */
	private final List<ActivityController<HomeActivity>> homes = new ArrayList<ActivityController<HomeActivity>>();
	/**
	 * This is the app's own home activity, which is a different class from this package's
	 * HomeActivity. Tests read intents it starts later, such as LoginActivity when the pay SDK's
	 * token login is refused, or BindingIdCardActivity.
	 */
	private com.valrevan.ebao.index.HomeActivity host;

	@After
	public void closeHomes() {
		// Runs pause, stop and destroy in lifecycle order, so each home built during the test is
		// ended before the next test runs.
		for (ActivityController<HomeActivity> home : homes)
			home.pause().stop().destroy();
	}

	/** Logs the seeded person in and passes the home tile's gate; returns what it opened. */
	private Intent gate() {
		logIn("13903780001", "Worker123");
		host = home(0);
		Intent open = tapTile(host, TILE_HOSPITAL);
		// Checking the class here makes every test fail at the gate if the tile opens anything
		// other than the library's home.
		assertEquals(HomeActivity.class.getName(), className(open));
		return open;
	}

	private ActivityController<HomeActivity> open(Intent intent) {
		// setup() takes the activity through create, start and resume. settle(300) then lets its
		// first loads and any list launch finish before the caller reads them.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		homes.add(home);
		settle(300);
		return home;
	}

	/** Through the gate to the hospital home, with the hospital of the list row (1 first) chosen. */
	private HomeActivity enter(int row) {
		// A fresh home with no hospital chosen starts HospitalListActivity right away. choose
		// picks the row, and pause().resume() mimics coming back from the list so the home reloads
		// with that hospital.
		ActivityController<HomeActivity> home = open(gate());
		choose(start(HospitalListActivity.class, shadowOf(home.get()).getNextStartedActivity()), row);
		home.pause().resume();
		settle(800);
		return home.get();
	}

	private static void choose(HospitalListActivity list, int row) {
		ListView rows = (ListView) list.findViewById(R.id.hospitalList);
		// The rows load asynchronously, so the click waits until the list has any rows.
		settleUntil(() -> rows(rows) > 0);
		// row is used both as the position and as the id. The view passed in is a freshly inflated
		// row from the adapter, which performItemClick hands to the list's item-click listener.
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		// Choosing a hospital must close the list, and enter depends on this: its resume only sees
		// the choice once the list is gone.
		assertTrue(list.isFinishing());
	}

	private <T extends Activity> T open(Activity from, int tile, Class<T> screen) {
		// The intent returned by the inherited click helper for the tile view is handed to the
		// inherited open(Class, Intent).
		return open(screen, click(from, from.findViewById(tile)));
	}

	/** All text shown under the view, one line per text view. */
	private static String shown(View root) {
		// A TextView ends the recursion, so a Button or an EditText also gives exactly one line,
		// and its children are never visited.
		if (root instanceof TextView)
			return ((TextView) root).getText() + "\n";
		StringBuilder s = new StringBuilder();
		// Only VISIBLE children are walked, so INVISIBLE and GONE views add nothing, though the
		// root's own visibility is not checked. For example, a layout holding TextView "A" and a
		// GONE TextView "B" gives "A\n".
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (((ViewGroup) root).getChildAt(i).getVisibility() == View.VISIBLE)
					s.append(shown(((ViewGroup) root).getChildAt(i)));
		return s.toString();
	}

	/** Picks the year with the screen's year button and picker. */
	private static void year(Activity screen, int year) {
		// btn_right shows the year picker. The NumberPicker's value is then set directly instead
		// of being scrolled.
		screen.findViewById(R.id.btn_right).performClick();
		View picker = screen.findViewById(R.id.timeSelector);
		find(picker, NumberPicker.class).setValue(year);
		// Every touchable TextView whose text is 确定 gets clicked, which relies on the picker
		// having such a button. settle(500) then lets the list reload for the new year.
		for (View v : picker.getTouchables())
			if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText()))
				v.performClick();
		settle(500);
	}

	/** Opens the filter tab and returns its entries. */
	private static AdapterView<?> filter(Activity screen, int tabs, int tab) {
		((ViewGroup) screen.findViewById(tabs)).getChildAt(tab).findViewById(R.id.tBtn).performClick();
		// The tapped tab must leave an AdapterView under popup(), because its entries are read
		// from there.
		return find(popup(), AdapterView.class);
	}

	/** Opens the filter tab and taps its entry. */
	private static void filter(Activity screen, int tabs, int tab, int entry) {
		AdapterView<?> list = filter(screen, tabs, tab);
		// A fresh row view is clicked through performClick, so the click relies on the row's own
		// click listener rather than on an item-click listener on the AdapterView. entry is the
		// adapter position.
		list.getAdapter().getView(entry, null, list).performClick();
		settle(500);
	}

	/** Asks the confirm screen for an SMS code and returns the new one the stand-in sent. */
	private static String smsCode(Activity confirm) {
		// The previous code is read first so the wait can tell a newly sent code from an old one.
		// The wait ends only when the stored code is non-null and differs from before.
		String before = server.smsCode("13903780001");
		confirm.findViewById(R.id.verifyButton).performClick();
		settleUntil(() -> server.smsCode("13903780001") != null && !server.smsCode("13903780001").equals(before));
		return server.smsCode("13903780001");
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(500);
	}

	@Test
	public void myHospitalAsksForTheHospitalOnceKeepsItAndShowsItsHomeAndMap() {
		// On the first visit no hospital has been kept, so the home must open the hospital list.
		// Resuming without a choice must then close the home.
		ActivityController<HomeActivity> first = open(gate());
		assertEquals(HospitalListActivity.class.getName(), className(shadowOf(first.get()).getNextStartedActivity()));
		first.pause().resume();
		assertTrue("closed when none was chosen", first.get().isFinishing());

		ActivityController<HomeActivity> home = open(tapTile(host, TILE_HOSPITAL));
		HospitalListActivity list = open(HospitalListActivity.class, shadowOf(home.get()).getNextStartedActivity());
		assertEquals(2, rows((ListView) list.findViewById(R.id.hospitalList)));
		choose(list, 2);
		home.pause().resume();
		settle(800);
		HomeActivity shown = home.get();
		assertEquals("开封示例中医院", text(shown, R.id.hosp_name));
		assertEquals("三级甲等", text(shown, R.id.hosp_type));
		shown.findViewById(R.id.phone_rl).performClick();
		// Tapping the phone row shows a dialog whose message is the chosen hospital's number.
		assertEquals("0371-25980001", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals(2, ((AdapterView<?>) shown.findViewById(R.id.his_cell)).getCount());
		assertEquals(2, ((AdapterView<?>) shown.findViewById(R.id.his_doc)).getCount());
		assertEquals(3, ((AdapterView<?>) shown.findViewById(R.id.homeRecordList)).getCount());
		// the newest order, R0201, is seeded for tomorrow morning
		ListView records = (ListView) shown.findViewById(R.id.homeRecordList);
		assertEquals("就诊时间: " + LocalDate.now().plusDays(1) + "  上午", text(records.getAdapter().getView(0, null, records), R.id.dateInfoText));

		// A third home opened through the tile starts nothing, which shows the earlier choice was
		// stored.
		assertNull("kept", shadowOf(open(tapTile(host, TILE_HOSPITAL)).get()).getNextStartedActivity());
		assertEquals(HospitalListActivity.class.getName(), className(click(shown, shown.findViewById(R.id.change_hosp))));

		HospMapActivity map = open(shown, R.id.address_ll, HospMapActivity.class);
		MapView mapView = (MapView) map.findViewById(R.id.bmapView);
		// The map view must hold exactly one child. Clicking it must bring up text that contains
		// the hospital's phone.
		assertEquals(1, mapView.getChildCount());
		mapView.getChildAt(0).performClick();
		assertTrue(shown(mapView).contains("电话：0371-25980001"));
	}

	@Test
	public void bookingGoesFromTheDepartmentsToAConfirmedOrderOrAnUnpaidOne() {
		HomeActivity home = enter(1);
		DeptActivity depts = open(home, R.id.yygh, DeptActivity.class);
		ListView right = (ListView) depts.findViewById(R.id.rightList);
		assertEquals(3, ((ListView) depts.findViewById(R.id.leftList)).getCount());
		assertEquals(2, right.getCount());
		// Tapping a department opens a dialog of sub-departments. tapRow on the dialog's list
		// returns the schedule intent, and that intent carries deptId.
		tapRow(depts, right, 0);
		ListView subs = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertEquals(2, subs.getCount());
		Intent schedule = tapRow(depts, subs, 0);
		assertEquals("D010101", schedule.getStringExtra("deptId"));

		SelectScheduleActivity days = open(SelectScheduleActivity.class, schedule);
		ListView doctors = (ListView) days.findViewById(R.id.lv_schedule_info);
		assertEquals(2, rows(doctors));
		ViewGroup strip = (ViewGroup) days.findViewById(R.id.id_gallery);
		assertEquals(8, strip.getChildCount());
		// Clicking the strip's second child loads that day's schedule into elv_someday.
		strip.getChildAt(1).performClick();
		settle(500);
		assertEquals(2, ((ExpandableListView) days.findViewById(R.id.elv_someday)).getExpandableListAdapter().getGroupCount());

		DoctorHomePageActivity doctor = open(DoctorHomePageActivity.class, tapRow(days, doctors, 0));
		assertEquals("王建国", text(doctor, R.id.tv_name));
		ListView slots = (ListView) doctor.findViewById(R.id.lv_visit_time);
		assertEquals(4, slots.getCount());

		ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, click(doctor, slots.getAdapter().getView(0, null, slots).findViewById(R.id.yuyue)));
		String code = smsCode(confirm);
		text(confirm, R.id.verifyEditText, code.equals("000000") ? "111111" : "000000");
		tap(confirm.findViewById(R.id.confirmButton));
		settleUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		text(confirm, R.id.verifyEditText, code);
		// hospPay chooses paying at the hospital, so the order is confirmed without the pay SDK
		// and the state shows 院内支付.
		confirm.findViewById(R.id.hospPay).performClick();
		tap(confirm.findViewById(R.id.confirmButton));
		OrderStateActivity booked = start(OrderStateActivity.class, started(confirm));
		assertEquals("预约成功", text(booked, R.id.stateText));
		assertTrue(shown(booked.findViewById(R.id.orderStateDetailLayout)).contains("院内支付"));

		// The second slot is booked without hospPay, so confirming hands over to the pay SDK's
		// login screen.
		ConfirmOrderActivity online = open(ConfirmOrderActivity.class, click(doctor, slots.getAdapter().getView(1, null, slots).findViewById(R.id.yuyue)));
		text(online, R.id.verifyEditText, smsCode(online));
		tap(online.findViewById(R.id.confirmButton));
		// the pay SDK asks the person to sign in; the gateway refuses, and going back leaves the order unpaid
		AActivity pay = open(AActivity.class, started(online));
		settleUntil(() -> "支付网关未接通，交易未完成".equals(ShadowToast.getTextOfLatestToast()));
		pay.onBackPressed();
		RegtOrderRecordDetailActivty unpaid = open(RegtOrderRecordDetailActivty.class, started(online));
		assertEquals("待支付", text(unpaid, R.id.stateMidText));
		// The countdown keeps running, so only the prefix of the remaining time is compared.
		assertTrue(text(unpaid, R.id.stateRightText).startsWith("剩余支付时间：00:1"));
	}

	@Test
	public void bookingRecordsFilterByHospitalAndStateAndAnUnpaidOrderIsCancelled() {
		HomeActivity home = enter(2);
		RegtOrdRecordListActivity records = open(home, R.id.moreButton, RegtOrdRecordListActivity.class);
		ListView list = (ListView) records.findViewById(R.id.recordListView);
		// Tab 0 and tab 1 of the expandable header are separate filters, and each filter call
		// narrows the list that is already shown.
		filter(records, R.id.expandable, 0, 2);
		assertEquals(3, rows(list));
		filter(records, R.id.expandable, 1, 1);
		assertEquals(1, rows(list));
		// A ListView with headers wraps its adapter, so position getHeaderViewsCount() is the
		// first data row. Its pay button must open the pay SDK's login screen.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.pay).performClick();
		assertEquals(AActivity.class.getName(), className(started(records)));

		RegtOrderRecordDetailActivty detail = open(RegtOrderRecordDetailActivty.class, tapRow(records, list, 0));
		View shown = detail.getWindow().getDecorView();
		assertEquals("待支付", text(shown, R.id.stateMidText));
		assertTrue(text(shown, R.id.stateRightText).startsWith("剩余支付时间：00:1"));
		detail.findViewById(R.id.payButton).performClick();
		// After the pay attempt, settle(1500) gives the pay flow time to run. The state is then
		// checked again to prove the order is still unpaid.
		settle(1500);
		assertEquals("unpaid", "待支付", text(shown, R.id.stateMidText));
		detail.findViewById(R.id.cancelOrderButton).performClick();
		// Cancelling asks for confirmation, and the toast and the new state only appear after the
		// positive button is clicked.
		confirm();
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已取消", text(shown, R.id.stateMidText));
		assertEquals(View.GONE, detail.findViewById(R.id.payButton).getVisibility());
		filter(records, R.id.expandable, 1, 4);
		assertEquals(2, rows(list));
	}

	@Test
	public void outpatientItemsArePaidThroughThePaySdkWhichLeavesThemUnpaid() {
		HomeActivity home = enter(1);
		UnpayProjectListActivity unpaid = open(home, R.id.mzjf, UnpayProjectListActivity.class);
		ListView list = (ListView) unpaid.findViewById(R.id.unpayListView);
		assertEquals(3, rows(list));
		PrescriptionDetailActivity detail = open(PrescriptionDetailActivity.class, tapRow(unpaid, list, 2));
		assertEquals("¥76.80", text(detail, R.id.money));
		assertEquals("立即支付", text(detail, R.id.paytextview));

		PayRecordActivity paid = open(PayRecordActivity.class, click(unpaid, unpaid.findViewById(R.id.btn_right)));
		assertEquals(4, rows((ListView) paid.findViewById(R.id.pay_record_list)));
		// The entry index is 1 + 2025 − 2016 = 10, which is one past the number of years from 2016
		// to 2025.
		filter(paid, R.id.pay_record_head, 1, 1 + 2025 - 2016);
		assertEquals(2, rows((ListView) paid.findViewById(R.id.pay_record_list)));

		QueryPrescriptionsActivity prescriptions = open(home, R.id.yycf, QueryPrescriptionsActivity.class);
		ListView rows = (ListView) prescriptions.findViewById(R.id.prescriptionsListView);
		assertEquals(2, rows(rows));
		PrescriptionDetailActivity done = open(PrescriptionDetailActivity.class, tapRow(prescriptions, rows, 1));
		assertEquals("交易成功", text(done, R.id.paytextview));
		assertTrue(shown(done.getWindow().getDecorView()).contains("枳术宽中胶囊"));

		// HospPaySuccessActivity is started directly with each type extra to show that its text
		// depends on "type".
		Activity success = start(HospPaySuccessActivity.class, new Intent().putExtra("type", "1"));
		assertFalse(text(success, R.id.stateDetailText).contains("检查/检验"));
		success = start(HospPaySuccessActivity.class, new Intent().putExtra("type", "2"));
		assertEquals("诊疗流程", text(success, R.id.itemName));

		list.getAdapter().getView(3, null, list).findViewById(R.id.payButton).performClick();
		settle(800);
		popup().findViewById(R.id.makeSure).performClick();
		// The pay SDK's token login is refused, so the app's home starts its LoginActivity and the
		// library's list closes.
		assertEquals("the SDK's token login refused", LoginActivity.class.getName(), className(started(host)));
		assertTrue("the library is closed", unpaid.isFinishing());
		// After the refused payment, the restarted list still has all three items, which shows
		// nothing was paid.
		unpaid = start(UnpayProjectListActivity.class, new Intent());
		settle(800);
		assertEquals(3, rows((ListView) unpaid.findViewById(R.id.unpayListView)));

		// paid from the item's detail: the SDK's answer is reported under the item's pay order, and the library closes
		detail = open(PrescriptionDetailActivity.class, tapRow(unpaid, (ListView) unpaid.findViewById(R.id.unpayListView), 2));
		detail.findViewById(R.id.paytextview).performClick();
		settle(800);
		popup().findViewById(R.id.makeSure).performClick();
		assertEquals("the SDK's token login refused", LoginActivity.class.getName(), className(started(host)));
		// The absence of this toast shows that the pay order was found for the item opened from
		// its detail.
		assertFalse(ShadowToast.showedToast("未查询到支付订单"));
	}

	@Test
	public void examsAndTestsListByYearAndOpenTheirReports() {
		HomeActivity home = enter(1);
		HospCheckListActivity exams = open(home, R.id.cczxd, HospCheckListActivity.class);
		ListView list = (ListView) exams.findViewById(R.id.hospCheckList);
		// Each year shows its own single exam, so the list must reload after every year is picked.
		year(exams, 2024);
		assertEquals(1, list.getCount());
		year(exams, 2025);
		assertEquals(1, list.getCount());
		HospCheckListDetailActivity exam = start(HospCheckListDetailActivity.class, tapRow(exams, list, 0));
		assertEquals("双肺纹理清晰，未见明显实质性病变。", text(exam, R.id.checklistReportText));

		// A second tile opens the same list screen class, and its first 2025 row is the 心脏彩超 exam.
		exams = open(home, R.id.queryHospCheckList, HospCheckListActivity.class);
		year(exams, 2025);
		list = (ListView) exams.findViewById(R.id.hospCheckList);
		exam = start(HospCheckListDetailActivity.class, tapRow(exams, list, 0));
		assertEquals("心脏彩超", text(exam, R.id.tv_title));

		String[] results = { "白细胞计数：\n6.2 10^9/L（参考值 3.5-9.5）", "谷丙转氨酶：\n28 U/L（参考值 9-50）" };
		int[] tiles = { R.id.cxjyd, R.id.queryHospInspectionList };
		// tiles[i] is paired with results[i]. Both tiles open HospCheckListActivity, but each row
		// leads to HospInspectListDetailActivity.
		for (int i = 0; i < tiles.length; i++) {
			HospCheckListActivity tests = open(home, tiles[i], HospCheckListActivity.class);
			year(tests, 2025);
			list = (ListView) tests.findViewById(R.id.hospCheckList);
			assertEquals(1, list.getCount());
			HospInspectListDetailActivity test = start(HospInspectListDetailActivity.class, tapRow(tests, list, 0));
			settle(500);
			assertTrue(shown(test.findViewById(R.id.contentLayout)).contains(results[i]));
		}
	}

	@Test
	public void staysShowTheirSummaryAndDailyFeesDownToTheItems() {
		HomeActivity home = enter(1);
		HospCaseReportActivity stays = open(home, R.id.caseReport, HospCaseReportActivity.class);
		year(stays, 2025);
		ListView list = (ListView) stays.findViewById(R.id.hospCaseList);
		assertEquals(1, list.getCount());
		HospCaseReportDetailActivity summary = open(HospCaseReportDetailActivity.class, tapRow(stays, list, 0));
		assertEquals("¥117.60", text(summary, R.id.totalFee));
		assertEquals("¥40.00", text(summary, R.id.selfPayFee));

		// The stay list is started again instead of navigated back to, so the year has to be
		// picked once more.
		stays = start(HospCaseReportActivity.class, new Intent());
		settle(500);
		year(stays, 2025);
		HospDaySettleAccountListActivity days = open(HospDaySettleAccountListActivity.class, tapRow(stays, (ListView) stays.findViewById(R.id.hospCaseList), 0));
		ViewGroup content = (ViewGroup) days.findViewById(R.id.contentLayout);
		// The two days add up to the summary's total: 77.60 + 40.00 = 117.60.
		assertTrue(shown(content).endsWith("2025-03-01\n¥77.60\n2025-03-02\n¥40.00\n"));
		((ViewGroup) content.getChildAt(1)).getChildAt(0).performClick();
		settle(500);
		ListView types = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertEquals(2, types.getCount());
		DragInfoActivity items = open(DragInfoActivity.class, tapRow(days, types, 0));
		assertEquals("西药费", text(items, R.id.tv_title));
		assertEquals(2, ((ListView) items.findViewById(R.id.dragInfoList)).getCount());

		HospQueryInHospitalInfoActivity inHospital = open(home, R.id.hospInfo, HospQueryInHospitalInfoActivity.class);
		days = start(HospDaySettleAccountListActivity.class, click(inHospital, ((ViewGroup) inHospital.findViewById(R.id.contentLayout)).getChildAt(0)));
		settle(500);
		// For the stay in the in-hospital info, the two listed days come to 35.20 + 40.00.
		assertTrue(shown(days.findViewById(R.id.contentLayout)).contains("2025-12-01\n¥35.20\n2025-12-02\n¥40.00"));
		HospDaySettleAccountListActivity current = open(home, R.id.daySettleAccount, HospDaySettleAccountListActivity.class);
		assertTrue(shown(current.findViewById(R.id.contentLayout)).startsWith("住院号：\nZY2025120101"));
	}

	@Test
	public void theCheckListScreensFilterByTheHospitalsOfThePersonsOrders() {
		enter(1);
		// bCheckList=true gives the check list title. QueryMyRecordCheckListActivity opened with
		// no extra gives the test list.
		QueryCheckListActivity checks = open(QueryCheckListActivity.class, new Intent().putExtra("bCheckList", true));
		assertEquals("检查单列表", text(checks, R.id.tv_title));
		assertEquals(3, filter(checks, R.id.expandable, 0).getCount());
		QueryMyRecordCheckListActivity records = open(QueryMyRecordCheckListActivity.class, new Intent());
		assertEquals("检验单列表", text(records, R.id.tv_title));
		// Entry 2 of the filter's first tab holds a ConditionType named after the hospital chosen
		// by enter(1).
		assertEquals("开封示例中医院", ((ConditionType) filter(records, R.id.expandable, 0).getItemAtPosition(2)).getName());
	}

	@Test
	public void aFullSlotIsRefusedAndTheLibrarysErrorCodesOpenCardBindingOrLogin() {
		HomeActivity home = enter(1);
		Intent doctor = new Intent().putExtra("doctorId", "DR0102").putExtra("deptId", "D010101").putExtra("hospId", "01");
		ListView slots = (ListView) start(DoctorHomePageActivity.class, doctor).findViewById(R.id.lv_visit_time);
		settle(500);
		// The second slot already shows btn_stop, while the first slot can still be booked once.
		assertEquals(View.VISIBLE, slots.getAdapter().getView(1, null, slots).findViewById(R.id.btn_stop).getVisibility());
		Intent lastPlace = click(home, slots.getAdapter().getView(0, null, slots).findViewById(R.id.yuyue));
		// The same slot intent is confirmed twice. null expects the first booking to succeed and
		// close the confirm screen, and the message expects the second to be refused while the
		// screen stays open.
		String[] answers = { null, "该号源已约满，请选择其他号源" };
		for (String answer : answers) {
			ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, lastPlace);
			text(confirm, R.id.verifyEditText, smsCode(confirm));
			confirm.findViewById(R.id.hospPay).performClick();
			tap(confirm.findViewById(R.id.confirmButton));
			if (answer == null)
				assertEquals(OrderStateActivity.class.getName(), className(started(confirm)));
			else
				settleUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(answer == null, confirm.isFinishing());
		}
		// Reloading the doctor's page must show the now-full slot as 约满 and disable its button.
		slots = (ListView) start(DoctorHomePageActivity.class, doctor).findViewById(R.id.lv_visit_time);
		settle(500);
		TextView full = (TextView) slots.getAdapter().getView(0, null, slots).findViewById(R.id.yuyue);
		assertEquals("约满", full.getText().toString());
		assertFalse(full.isEnabled());

		// The pay SDK's answer to an account with no bound card (its dialog's 去绑定), which the
		// gateway stand-in never asks for, is handed in while the payment is under way.
		UnpayProjectListActivity unpaid = open(home, R.id.mzjf, UnpayProjectListActivity.class);
		ListView list = (ListView) unpaid.findViewById(R.id.unpayListView);
		list.getAdapter().getView(3, null, list).findViewById(R.id.payButton).performClick();
		settle(800);
		popup().findViewById(R.id.makeSure).performClick();
		// finishPay is called on the API directly, as if the SDK had answered with 9002, and the
		// app must respond by opening card binding.
		EBaoPayApi.getApi().finishPay("9002", "未绑卡", "");
		assertEquals(BindingIdCardActivity.class.getName(), className(started(host)));

		// Logging in again after enter replaces the session the home was opened with. The unpaid
		// list then sends the host to login and closes itself.
		logIn("13903780001", "Worker123");
		home = enter(1);
		logIn("13903780001", "Worker123");
		unpaid = open(home, R.id.mzjf, UnpayProjectListActivity.class);
		assertEquals("an old login", LoginActivity.class.getName(), className(shadowOf(host).getNextStartedActivity()));
		assertTrue(unpaid.isFinishing());
	}
}
