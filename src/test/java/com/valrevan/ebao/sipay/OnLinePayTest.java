/*
 * Covers online social-insurance payment: the gate on the entry tile, the new application form
 * with its month and base pickers, the records list and a note's cancel and pay. Pickers are
 * opened as activities. Their result code and intent are handed back to the form through
 * receiveResult, as the system would. newNote submits a note straight through OnLinePayManager and
 * waits for its callback by method name. Other tests then open the note's detail by bill id.
 */
package com.valrevan.ebao.sipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.base.pay.OnLinePayManager;
import cn.valrevan.base.pay.OnLinePayParamsHelper;

import com.valrevan.app.vo.pay.GenerateNewPayNoteInfo;
import com.valrevan.app.vo.pay.PayMoneyDesc;
import com.valrevan.app.vo.pay.PayRecordInfo;
import com.valrevan.ebao.ui.account.EbaoAgreementActivity;
import com.valrevan.ebao.ui.query.QueryScreensTest;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Online social-insurance payment: the entry tile, the new application, the records and the
 * note's detail with its cancel and pay.
 */
public class OnLinePayTest extends UiTest {

	private static final int TILE_PAY = 16777218;

	@Test
	public void entryChecksThePersonThenOpensTheNewApplication() {
		logIn("13903780001", "Worker123");
		// tapTile gives the started intent, or null when the gate refuses and shows a toast.
		Intent entry = tapTile(home(0), TILE_PAY);
		assertEquals(OnLinePaySiActivity.class.getName(), className(entry));
		OnLinePaySiActivity pay = start(OnLinePaySiActivity.class, entry);
		pay.findViewById(R.id.on_line_pay2).performClick();
		assertEquals("该功能尚未开通，敬请期待", ShadowToast.getTextOfLatestToast());
		pay.findViewById(R.id.on_line_pay1).performClick();
		// started(pay) reads the intent the click on the first option started.
		assertEquals(NewAddPayListActivity.class.getName(), className(started(pay)));

		// a town and country resident is refused at the gate
		logIn("13903780002", "Resident123");
		assertNull(tapTile(home(0), TILE_PAY));
		assertEquals("只有灵活就业人员可以在线缴费！", ShadowToast.getTextOfLatestToast());
	}

	/** The month rows of the unit on the months screen: row 0 selects all. */
	private static ListView monthsOf(NewAddPaySelMonActivity screen, int unit) {
		ListView units = (ListView) screen.findViewById(R.id.big_pay_month_lv);
		// setSelection scrolls the unit into view and the settle lets it lay out. ListView
		// children exist only for visible rows, so the child index is relative to the first
		// visible position. For example, unit 1 with first visible position 1 is child 0.
		units.setSelection(unit);
		settle(100);
		return (ListView) units.getChildAt(unit - units.getFirstVisiblePosition()).findViewById(R.id.pay_unit_month_list);
	}

	/** Ticks the month rows of the units ({unit, row} pairs) and confirms; the screen's result. */
	private NewAddPaySelMonActivity pickMonths(Intent intent, int... unitRows) {
		NewAddPaySelMonActivity months = open(NewAddPaySelMonActivity.class, intent);
		// Arguments are read in pairs. For example, 0, 2, 0, 3 ticks rows 2 and 3 of unit 0.
		for (int i = 0; i < unitRows.length; i += 2)
			monthsOf(months, unitRows[i]).getChildAt(unitRows[i + 1]).findViewById(R.id.check_month).performClick();
		// Confirming sets the result, or shows a toast and keeps the screen open, so the screen is
		// returned for the caller to inspect.
		months.findViewById(R.id.select_month_confirm).performClick();
		return months;
	}

	/** Takes the screen's result back into the form, as the system returns it. */
	private static void returnTo(android.app.Activity form, Intent asked, android.app.Activity picker) {
		shadowOf(form).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** The unpaid count the form shows; none when hidden. */
	private static int unpaidShown(NewAddPayListActivity form) {
		TextView count = (TextView) form.findViewById(R.id.no_pay_notes_num_tv);
		// A hidden count means 0. Otherwise the regex keeps only the digits, so a message naming 3
		// pending notes gives 3.
		return count.getVisibility() != View.VISIBLE ? 0
				: Integer.parseInt(count.getText().toString().replaceAll("您有(\\d+)笔待缴费的申请单，点击查看", "$1"));
	}

	@Test
	public void newApplicationTakesMonthsBaseAndAgreementThenSubmitsTheNote() {
		logIn("13903780001", "Worker123");
		NewAddPayListActivity form = open(NewAddPayListActivity.class, new Intent());
		// The count is read first so the new note can be checked to raise it by exactly one.
		int unpaid = unpaidShown(form);
		Intent asked = click(form, form.findViewById(R.id.new_add_pay_select_month));
		assertEquals(NewAddPaySelMonActivity.class.getName(), className(asked));
		// unit 0 owes 202601-202604 (rows 2-5, after 202512 in a paid note)
		NewAddPaySelMonActivity months = pickMonths(asked, 0, 2, 0, 3);
		// Confirming valid months gives result code 100.
		assertEquals(100, shadowOf(months).getResultCode());
		returnTo(form, asked, months);
		assertEquals("202601、202602", text(form, R.id.add_pay_months));

		asked = click(form, form.findViewById(R.id.new_add_pay_sel_base));
		// The form passes its area code to the base picker, which uses it to offer bases.
		assertEquals("410200", asked.getStringExtra("areacode"));
		NewAddPaySelBaseActivty bases = open(NewAddPaySelBaseActivty.class, asked);
		assertEquals("6330元", text(bases, R.id.money2));
		bases.findViewById(R.id.ll_money2).performClick();
		returnTo(form, asked, bases);
		// 2 months × 6330 × (0.08 + 0.16)
		assertEquals("3038.4元", text(form, R.id.estimate_should_pay_money));
		// The pay button stays disabled until the agreement row is ticked, below.
		assertEquals(false, form.findViewById(R.id.go_ebao_pay).isEnabled());
		EbaoAgreementActivity agreement = start(EbaoAgreementActivity.class, click(form, form.findViewById(R.id.onclick_serve_item)));
		assertEquals("http://www.baidu.com", shadowOf((WebView) agreement.findViewById(R.id.webview_content)).getLastLoadedUrl());
		form.findViewById(R.id.agree_check_layout).performClick();
		tap(form.findViewById(R.id.go_ebao_pay));
		PayNoteDetailActivity note = open(PayNoteDetailActivity.class, started(form));
		// On the note the estimate becomes "3038.40", two decimals, and the months become a range.
		assertEquals("3038.40", text(note, R.id.tv_should_pay_num));
		assertEquals("202601-202602", text(note, R.id.tv_coll_mon));
		assertEquals(View.VISIBLE, note.findViewById(R.id.click_pay_action_layout).getVisibility());

		// the form again: the unpaid count leads to the records, as the right button does
		NewAddPayListActivity again = open(NewAddPayListActivity.class, new Intent());
		assertEquals(unpaid + 1, unpaidShown(again));
		assertEquals(PayRecordListActivity.class.getName(), className(click(again, again.findViewById(R.id.no_pay_notes_num_tv))));
		assertEquals(PayRecordListActivity.class.getName(), className(click(again, again.findViewById(R.id.rightTv))));
	}

	/** Submits a note as the form does; its bill id. */
	private String newNote(String months, String base, String areacode) {
		// The form is bypassed: params are built by the helper and sent directly. await by method
		// name yields the callback's code and entity.
		OnLinePayManager.getInstance().newAddPayApplyNote(OnLinePayParamsHelper.newAddPayApplyNoteParams(months, base, areacode));
		Result note = await("newAddPayApplyNote");
		assertEquals(0, note.code);
		return ((GenerateNewPayNoteInfo) note.entity).getCollbillid();
	}

	private PayNoteDetailActivity detail(String billId) {
		return open(PayNoteDetailActivity.class, new Intent().putExtra(SiPayConst.COLL_BILL_ID, billId));
	}

	@Test
	public void recordsOfTheYearOpenTheNoteWhichCancels() {
		logIn("13903780001", "Worker123");
		String billId = newNote("202603", "6330", "410202");
		PayRecordListActivity records = open(PayRecordListActivity.class, new Intent());
		ListView list = (ListView) records.findViewById(R.id.pay_record_listview);
		// The scan starts after the header rows and stops at the new note's row.
		int row = list.getHeaderViewsCount();
		while (!((PayRecordInfo) list.getItemAtPosition(row)).getCollbillid().equals(billId))
			row++;
		// The row serves as both position and id. The list starts the detail for a result, which
		// is read next.
		list.performItemClick(list.getChildAt(row), row, row);
		Intent opened = shadowOf(records).getNextStartedActivityForResult().intent;
		assertEquals(billId, opened.getStringExtra(SiPayConst.COLL_BILL_ID));

		PayNoteDetailActivity note = open(PayNoteDetailActivity.class, opened);
		assertEquals("职工基本医疗保险", text(note, R.id.tv_coll_si_cat_name));
		note.findViewById(R.id.pay_cancel).performClick();
		// The cancel asks for confirmation in a dialog first.
		inDialog(R.id.click_confirm_pay).performClick();
		settleUntil(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
		// On success the note returns the refresh code. It is handed to the records list, which
		// refetches and shows the row as cancelled.
		assertEquals(SiPayConst.RESPONSE_REFRESH_PAY_RECORD, shadowOf(note).getResultCode());
		shadowOf(records).receiveResult(opened, SiPayConst.RESPONSE_REFRESH_PAY_RECORD, null);
		// The row is copied into a final local so the lambda can use it.
		int cancelled = row;
		settleUntil(() -> "已撤销".equals(((PayRecordInfo) list.getItemAtPosition(cancelled)).getGeneralstatusname()));
		// A reopened detail of the cancelled note shows its cancel time.
		assertEquals(View.VISIBLE, detail(billId).findViewById(R.id.cancel_time_layout).getVisibility());

		// the records of 2025 (offered until 2027): the seeded note, paid, with its trade
		QueryScreensTest.pickYear(records, "2025");
		assertEquals(1, rows(list));
		PayRecordInfo paid = (PayRecordInfo) list.getItemAtPosition(list.getHeaderViewsCount());
		assertEquals("已到账", paid.getGeneralstatusname());
		// The seeded paid note's detail shows its trade order code.
		assertEquals("EB2025121000417", text(detail(paid.getCollbillid()), R.id.tv_pay_ord_code));
	}

	@Test
	public void payingEndsUnpaidWithTheGatewaysDescription() {
		logIn("13903780001", "Worker123");
		// A pay attempt ends on the gateway toast, and the reopened note still offers its pay
		// actions, so it stays unpaid.
		String billId = newNote("202604", "3798", "410200");
		PayNoteDetailActivity note = detail(billId);
		note.findViewById(R.id.pay_go).performClick();
		settleUntil(() -> "支付网关未接通，交易未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, detail(billId).findViewById(R.id.click_pay_action_layout).getVisibility());
	}

	@Test
	public void monthsMustRunOnInOneUnitAndATypedBaseStayWithinItsRange() {
		logIn("13903780001", "Worker123");
		// unit 0: 202603 and 202605 (rows 4 and 6)
		NewAddPaySelMonActivity months = pickMonths(new Intent(), 0, 4, 0, 6);
		assertEquals("不能跨月缴费，请选择连续月份缴费", ShadowToast.getTextOfLatestToast());
		assertEquals(false, months.isFinishing());
		// Once unit 0 has ticked rows, a row in unit 1 is refused and left unticked.
		CheckBox otherUnit = (CheckBox) monthsOf(months, 1).getChildAt(2).findViewById(R.id.check_month);
		otherUnit.performClick();
		assertEquals("不能同时选择两个单位缴费", ShadowToast.getTextOfLatestToast());
		assertEquals(false, otherUnit.isChecked());

		// The allowed base range depends on the area code. 20000 lies above it and is refused.
		// 5000 lies within it and returns code 100 with the typed amount.
		NewAddPaySelBaseActivty bases = open(NewAddPaySelBaseActivty.class, new Intent().putExtra("areacode", "410200"));
		EditText typed = (EditText) bases.findViewById(R.id.input_pay_base_money);
		typed.setText("20000");
		bases.findViewById(R.id.submit_complete).performClick();
		assertEquals("请输入3798至18990之间的缴费基数", ShadowToast.getTextOfLatestToast());
		typed.setText("5000");
		bases.findViewById(R.id.submit_complete).performClick();
		assertEquals(100, shadowOf(bases).getResultCode());
		assertEquals("5000", ((PayMoneyDesc) shadowOf(bases).getResultIntent().getSerializableExtra("base")).getMoney());
	}
}
