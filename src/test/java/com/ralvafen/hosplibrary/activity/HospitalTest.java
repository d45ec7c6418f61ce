package com.ralvafen.hosplibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The hospital library as the home screen's hospital gate opens it, against the stand-in's two
 * hospitals (01 with two sites, 02 with one) and the seeded person's orders, items, exams and stays.
 */
public class HospitalTest extends UiTest {

	private static final int TILE_HOSPITAL = 16777258;

	private final List<ActivityController<HomeActivity>> homes = new ArrayList<ActivityController<HomeActivity>>();
	private com.valrevan.ebao.index.HomeActivity host;

	@After
	public void closeHomes() {
		for (ActivityController<HomeActivity> home : homes)
			home.pause().stop().destroy();
	}

	/** Logs the seeded person in and passes the home tile's gate; returns what it opened. */
	private Intent gate() {
		logIn("13903780001", "Worker123");
		host = home(0);
		Intent open = tapTile(host, TILE_HOSPITAL);
		assertEquals(HomeActivity.class.getName(), className(open));
		return open;
	}

	private ActivityController<HomeActivity> open(Intent intent) {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		homes.add(home);
		settle(300);
		return home;
	}

	/** Through the gate to the hospital home, with the hospital of the list row (1 first) chosen. */
	private HomeActivity enter(int row) {
		ActivityController<HomeActivity> home = open(gate());
		choose(start(HospitalListActivity.class, shadowOf(home.get()).getNextStartedActivity()), row);
		home.pause().resume();
		settle(800);
		return home.get();
	}

	private static void choose(HospitalListActivity list, int row) {
		settle(500);
		ListView rows = (ListView) list.findViewById(R.id.hospitalList);
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		assertTrue(list.isFinishing());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The rows of a list with a refresh header and a load footer. */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the row, as its list would, and returns what it started. */
	private static Intent tap(Activity screen, AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle(100);
		return shadowOf(screen).getNextStartedActivity();
	}

	private <T extends Activity> T open(Activity from, int tile, Class<T> screen) {
		Intent next = click(from, from.findViewById(tile));
		assertEquals(screen.getName(), className(next));
		T shown = start(screen, next);
		settle(800);
		return shown;
	}

	/** All text shown under the view, one line per text view. */
	private static String shown(View root) {
		if (root instanceof TextView)
			return ((TextView) root).getText() + "\n";
		StringBuilder s = new StringBuilder();
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (((ViewGroup) root).getChildAt(i).getVisibility() == View.VISIBLE)
					s.append(shown(((ViewGroup) root).getChildAt(i)));
		return s.toString();
	}

	/** Picks the year with the screen's year button and picker. */
	private static void year(Activity screen, int year) {
		screen.findViewById(R.id.btn_right).performClick();
		View picker = screen.findViewById(R.id.timeSelector);
		find(picker, NumberPicker.class).setValue(year);
		for (View v : picker.getTouchables())
			if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText()))
				v.performClick();
		settle(500);
	}

	/** Opens the filter tab and taps its entry. */
	private static void filter(Activity screen, int tabs, int tab, int entry) {
		((ViewGroup) screen.findViewById(tabs)).getChildAt(tab).findViewById(R.id.tBtn).performClick();
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		AdapterView<?> list = find(panel, AdapterView.class);
		list.getAdapter().getView(entry, null, list).performClick();
		settle(500);
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(500);
	}

	@Test
	public void myHospitalAsksForTheHospitalOnceKeepsItAndShowsItsHomeAndMap() {
		ActivityController<HomeActivity> first = open(gate());
		assertEquals(HospitalListActivity.class.getName(), className(shadowOf(first.get()).getNextStartedActivity()));
		first.pause().resume();
		assertTrue("closed when none was chosen", first.get().isFinishing());

		ActivityController<HomeActivity> home = open(tapTile(host, TILE_HOSPITAL));
		HospitalListActivity list = start(HospitalListActivity.class, shadowOf(home.get()).getNextStartedActivity());
		settle(500);
		assertEquals(2, rows((ListView) list.findViewById(R.id.hospitalList)));
		choose(list, 2);
		home.pause().resume();
		settle(800);
		HomeActivity shown = home.get();
		assertEquals("开封示例中医院", text(shown.getWindow().getDecorView(), R.id.hosp_name));
		assertEquals("三级甲等", text(shown.getWindow().getDecorView(), R.id.hosp_type));
		assertEquals(View.VISIBLE, shown.findViewById(R.id.phone_rl).getVisibility());
		assertEquals(2, ((AdapterView<?>) shown.findViewById(R.id.his_cell)).getCount());
		assertEquals(2, ((AdapterView<?>) shown.findViewById(R.id.his_doc)).getCount());
		assertEquals(3, ((AdapterView<?>) shown.findViewById(R.id.homeRecordList)).getCount());

		assertNull("kept", shadowOf(open(tapTile(host, TILE_HOSPITAL)).get()).getNextStartedActivity());
		assertEquals(HospitalListActivity.class.getName(), className(click(shown, shown.findViewById(R.id.change_hosp))));

		HospMapActivity map = open(shown, R.id.address_ll, HospMapActivity.class);
		MapView mapView = (MapView) map.findViewById(R.id.bmapView);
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
		tap(depts, right, 0);
		ListView subs = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertEquals(2, subs.getCount());
		Intent schedule = tap(depts, subs, 0);
		assertEquals("D010101", schedule.getStringExtra("deptId"));

		SelectScheduleActivity days = start(SelectScheduleActivity.class, schedule);
		settle(800);
		ListView doctors = (ListView) days.findViewById(R.id.lv_schedule_info);
		assertEquals(2, rows(doctors));
		ViewGroup strip = (ViewGroup) days.findViewById(R.id.id_gallery);
		assertEquals(8, strip.getChildCount());
		strip.getChildAt(1).performClick();
		settle(500);
		assertEquals(2, ((ExpandableListView) days.findViewById(R.id.elv_someday)).getExpandableListAdapter().getGroupCount());

		DoctorHomePageActivity doctor = start(DoctorHomePageActivity.class, tap(days, doctors, 1));
		settle(800);
		assertEquals("王建国", text(doctor.getWindow().getDecorView(), R.id.tv_name));
		ListView slots = (ListView) doctor.findViewById(R.id.lv_visit_time);
		assertEquals(4, slots.getCount());

		ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, click(doctor, slots.getAdapter().getView(0, null, slots).findViewById(R.id.yuyue)));
		settle(500);
		confirm.findViewById(R.id.verifyButton).performClick();
		settle(500);
		String code = server.smsCode("13903780001");
		((TextView) confirm.findViewById(R.id.verifyEditText)).setText(code.equals("000000") ? "111111" : "000000");
		confirm.findViewById(R.id.confirmButton).performClick();
		settle(500);
		assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
		((TextView) confirm.findViewById(R.id.verifyEditText)).setText(code);
		confirm.findViewById(R.id.hospPay).performClick();
		Intent state = click(confirm, confirm.findViewById(R.id.confirmButton));
		settle(500);
		if (state == null)
			state = shadowOf(confirm).getNextStartedActivity();
		OrderStateActivity booked = start(OrderStateActivity.class, state);
		assertEquals("预约成功", text(booked.getWindow().getDecorView(), R.id.stateText));
		assertTrue(shown(booked.findViewById(R.id.orderStateDetailLayout)).contains("院内支付"));

		ConfirmOrderActivity online = start(ConfirmOrderActivity.class, click(doctor, slots.getAdapter().getView(1, null, slots).findViewById(R.id.yuyue)));
		settle(500);
		online.findViewById(R.id.verifyButton).performClick();
		settle(500);
		((TextView) online.findViewById(R.id.verifyEditText)).setText(server.smsCode("13903780001"));
		online.findViewById(R.id.confirmButton).performClick();
		settle(1500);
		RegtOrderRecordDetailActivty unpaid = start(RegtOrderRecordDetailActivty.class, shadowOf(online).getNextStartedActivity());
		settle(800);
		assertEquals("待支付", text(unpaid.getWindow().getDecorView(), R.id.stateMidText));
		assertTrue(text(unpaid.getWindow().getDecorView(), R.id.stateRightText).startsWith("剩余支付时间：00:1"));
	}
}
