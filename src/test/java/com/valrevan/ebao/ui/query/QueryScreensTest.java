/*
 * Logs in a seeded worker or resident and checks each social-insurance query screen. Each screen
 * is opened through the service tab's gate (tapTile) or from a bare intent, and the test checks
 * the texts and list rows the screen fills from the EbaoServer's replies. Every test calls as()
 * before each person, so the stored user always matches the person the asserts expect. row()
 * flattens a list row into its texts joined by '|', and many expectations are computed from NOW
 * because the asserts expect one row per month of this year so far. pickYear() drives a screen's
 * calendar popup so that it asks for another year.
 */
package com.valrevan.ebao.ui.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;

import com.valrevan.app.vo.insurance.SiPay;
import com.valrevan.ebao.ui.expcheck.OnLineLiveValidateActivity;
import com.valrevan.ebao.view.obj.CheckObj;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import org.robolectric.shadows.ShadowToast;

/**
 * The social-insurance query screens, opened from their tiles through the gate (or from their
 * intents where nothing opens them), for a worker and for a resident.
 */
public class QueryScreensTest extends UiTest {

	/**
	 * The two seeded phones; as() maps each to its password, and any other phone gets "Plain1234".
	 */
	static final String WORKER = "13903780001", RESIDENT = "13903780002";
	/**
	 * Fixed when the class loads, so the month-based expectations assume the run does not cross
	 * into a new month.
	 */
	private static final YearMonth NOW = YearMonth.now();
	/**
	 * The year's four digits followed by the two-digit month, the form the pay_yearmonth extra and
	 * the first column of a month row carry.
	 */
	private static final DateTimeFormatter YM = DateTimeFormatter.ofPattern("yyyyMM");

	/**
	 * Locale.ROOT keeps the decimal point a '.' whatever the default locale is; for example 3 ×
	 * 108.0 gives "324.00".
	 */
	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	/** Logs the person in after the one before is logged out. */
	void as(String phone) {
		// Tests switch persons midway, so the previous person's stored user is removed before the
		// next login and does not leak into the screens opened after it.
		UserDateManager.getInstance().removeUserInfo();
		logIn(phone, phone.equals(WORKER) ? "Worker123" : phone.equals(RESIDENT) ? "Resident123" : "Plain1234");
	}

	/** All the texts of the list's row i. */
	static String row(ListView list, int i) {
		// The row is built fresh from the adapter (no convertView), at its position after the
		// header rows, so i counts data rows only.
		StringBuilder s = new StringBuilder();
		texts(list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list), s);
		return s.toString();
	}

	/**
	 * Depth-first: every TextView, Buttons included, appends its text and a '|'. A row showing "a"
	 * and "b" therefore gives "a|b|", and split("\\|") drops the trailing empty part.
	 */
	private static void texts(View v, StringBuilder s) {
		if (v instanceof TextView)
			s.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), s);
	}

	/** Picks the year (or month) shown under that name in the screen's calendar popup. */
	public static void pickYear(Activity screen, String year) {
		// The right button opens the calendar popup; popup() reads the content of the latest popup
		// window.
		screen.findViewById(R.id.rightBtn).performClick();
		GridView years = find(popup(), GridView.class);
		// Every item whose name starts with the text is clicked, in adapter order, so "2025" also
		// matches a longer label that begins with it.
		for (int i = 0; i < years.getAdapter().getCount(); i++)
			if (((CheckObj) years.getAdapter().getItem(i)).name.startsWith(year))
				years.getAdapter().getView(i, null, years).performClick();
		// Gives the screen time to ask for the chosen year and show the reply.
		settle(900);
	}

	/**
	 * Only VISIBLE counts, so INVISIBLE and GONE are both false; an id missing from the screen
	 * throws.
	 */
	static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void baseInfoOfAWorkerAndOfAResident() {
		as(WORKER);
		// Base info opens a different screen for each person type; the worker's state block has
		// five children.
		FwBaseInfoActivity worker = open(FwBaseInfoActivity.class, tapTile(home(1), 16777260));
		assertTrue(text(worker, R.id.nameTv).contains("张伟"));
		assertEquals(5, ((ViewGroup) worker.findViewById(R.id.stateLayout)).getChildCount());

		as(RESIDENT);
		FwYLBaseInfoActivity resident = open(FwYLBaseInfoActivity.class, tapTile(home(1), 16777296));
		assertTrue(text(resident, R.id.nameTv).contains("李秀英"));
		// the resident's pension block
		assertEquals("6", text(resident, R.id.tv_tc_payment_year));
		assertEquals("2560.00", text(resident, R.id.tv_tc_account));
	}

	@Test
	public void paymentsOfTheYearsLeadToTheMonthsOrToTheResidentsYear() {
		as(WORKER);
		// tapTile returns the intent the gate let through, and open() checks that it names this
		// class.
		FwPaymentActivity years = open(FwPaymentActivity.class, tapTile(home(1), 16777228));
		ListView list = (ListView) years.findViewById(R.id.payment_content);
		// this year's months so far, the latest first
		assertEquals(NOW.getMonthValue(), rows(list));
		// Tapping the first month row hands the detail screen that month as pay_yearmonth.
		Intent month = tapRow(years, list, 0);
		assertEquals(NOW.format(YM), month.getStringExtra("pay_yearmonth"));
		FwPaymentDetailActivity detail = open(FwPaymentDetailActivity.class, month);
		ListView items = (ListView) detail.findViewById(R.id.payment_detail_list);
		assertEquals(5, rows(items));
		// The first detail item carries the base 5400 and 432.00, which is 8% of 5400 (5400 ×
		// 0.08).
		assertTrue(row(items, 0), row(items, 0).contains("5400") && row(items, 0).contains("432.00"));

		as(RESIDENT);
		years = open(FwPaymentActivity.class, tapTile(home(1), 16777228));
		list = (ListView) years.findViewById(R.id.payment_content);
		// The resident gets yearly rows instead of months; a row passes its SiPay as "obj" to
		// TcPaymentDetailActivity.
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
		FwYBPaymentActivity years = open(FwYBPaymentActivity.class, tapTile(home(1), 16777297));
		ListView list = (ListView) years.findViewById(R.id.payment_content);
		assertEquals(NOW.getMonthValue(), rows(list));
		// The latest month's row: year-month | base 5400 | medical 108.00 (2% of 5400) | 432.00.
		assertEquals(NOW.format(YM) + "|5400|108.00|432.00|", row(list, 0));
		// last year: each month's reply fills its row with that month's base and medical parts
		String last = String.valueOf(NOW.getYear() - 1);
		pickYear(years, last);
		String[] december = row(list, 0).split("\\|");
		assertEquals(last + "12", december[0]);
		// Checks the 2% rule without fixing the base; for example, a base of 5000 would need
		// "100.00".
		assertEquals(money(Double.parseDouble(december[1]) * 0.02), december[2]);
		FwYBPaymentDetailActivity detail = open(FwYBPaymentDetailActivity.class, tapRow(years, list, 0));
		ListView items = (ListView) detail.findViewById(R.id.payment_detail_list);
		// The medical detail lists only the medical item.
		assertEquals(1, rows(items));
		assertTrue(row(items, 0).contains("医疗保险"));

		as(RESIDENT);
		years = open(FwYBPaymentActivity.class, tapTile(home(1), 16777297));
		list = (ListView) years.findViewById(R.id.payment_content);
		assertEquals(6, rows(list));
		// The resident's medical year opens the same TcPaymentDetailActivity as the pension year.
		assertEquals("500元", text(open(TcPaymentDetailActivity.class, tapRow(years, list, 0)), R.id.old1));
	}

	@Test
	public void medicalAndPensionAccounts() {
		as(WORKER);
		EbaoAcountActivity medical = open(EbaoAcountActivity.class, tapTile(home(1), 16777229));
		// each paid month's 2% comes in since 2022, the seeded spending goes out
		// each month of this year brings in 2% of its base, the latest first
		assertEquals("本年划入：" + money(NOW.getMonthValue() * 108.0) + "元", text(medical, R.id.cur_year_into));
		// The newest account entry is an inflow of 108.00.
		assertTrue(row((ListView) medical.findViewById(R.id.listview), 0).contains("|+108.00|"));
		// The pension account has no tile path here, so it is opened from a bare intent.
		OldAcountActivity pension = open(OldAcountActivity.class, new Intent());
		// the insurance year from July: 8% of 5400 a month
		assertEquals("个人缴费：" + money(((NOW.getMonthValue() + 5) % 12 + 1) * 432.0) + "元", text(pension, R.id.grjn));

		as(RESIDENT);
		TcOldAccountActivity resident = open(TcOldAccountActivity.class, new Intent());
		assertEquals("6年", text(resident, R.id.tc_oldac_pay_year));
		assertEquals("2691.49元", text(resident, R.id.tc_oldac_cur_total_money));
		assertEquals(6, rows((ListView) resident.findViewById(R.id.tc_oldac_ns_listview)));
	}

	@Test
	public void pensionPayoutsByYearAndTheFaceCheck() {
		as(RESIDENT);
		FwOldPensionDetailActivity payouts = open(FwOldPensionDetailActivity.class, new Intent());
		// 168.00 is paid each month of this year, so in month 5 the sum is 840.00.
		assertEquals(money(NOW.getMonthValue() * 168.0), text(payouts, R.id.sum_money));
		assertEquals("正常领取", text(payouts, R.id.state_receive));
		assertEquals(NOW.getMonthValue(), rows((ListView) payouts.findViewById(R.id.listview_old_pension)));
		// The live-check button starts OnLineLiveValidateActivity.
		assertEquals(OnLineLiveValidateActivity.class.getName(),
				className(click(payouts, payouts.findViewById(R.id.commit_invalidate_onlive))));
		// the resident picks among the years with payouts, asked for by year
		pickYear(payouts, "2025");
		// A full year of payouts: 12 × 168.00 = 2016.00, with December listed first.
		assertEquals("2016.00", text(payouts, R.id.sum_money));
		assertEquals("2025-12", row((ListView) payouts.findViewById(R.id.listview_old_pension), 0).split("\\|")[0]);
	}

	@Test
	public void paymentStandardsMaternityAllowanceAndCosts() {
		as(RESIDENT);
		PayStandardActivity standards = open(PayStandardActivity.class, tapTile(home(1), 16777236));
		assertEquals("年份：2026", text(standards, R.id.tv_year));
		// The standards for the year are shown as four rows.
		assertEquals(4, rows((ListView) standards.findViewById(R.id.lv_content)));

		as(WORKER);
		BirthAllowanceActivity births = open(BirthAllowanceActivity.class, tapTile(home(1), 16777232));
		ListView list = (ListView) births.findViewById(R.id.listview);
		// A birth row shows date | leave type.
		assertEquals("2025-06-18|护理假|", row(list, 0));
		Intent one = tapRow(births, list, 0);
		assertEquals("护理假", one.getStringExtra("type"));
		BirthAllowanceDetailActivity detail = open(BirthAllowanceDetailActivity.class, one);
		assertEquals("津贴标准：211.00元/天", text(detail, R.id.birth_stand));
		// The total is the daily 211.00 over 30 days: 211 × 30 = 6330.00.
		assertEquals("津贴总额：6330.00元", text(detail, R.id.comfirm_total));

		FwBirthCostActivity costs = open(FwBirthCostActivity.class, tapTile(home(1), 16777233));
		// a man's record: his spouse's check-ups and delivery
		assertEquals("产前检查费(元)", text(costs, R.id.type1));
		// A cost row starts with date | check-ups | delivery.
		assertTrue(row((ListView) costs.findViewById(R.id.listview), 0).startsWith("2025-07-02|860.00|2300.00|"));
	}

	@Test
	public void workInjuryDetailReimbursementsAndPaysThenUnemployment() {
		as(WORKER);
		FwJobHurtActivity injuries = open(FwJobHurtActivity.class, new Intent());
		ListView list = (ListView) injuries.findViewById(R.id.listview_content);
		// An injury row shows date | grade | the last column.
		assertEquals("2024-03-12|九级|无|", row(list, 0));
		FwJobHurtDetailActivity detail = open(FwJobHurtDetailActivity.class, tapRow(injuries, list, 0));
		assertEquals("伤残补助月数：9", text(detail, R.id.jobhurt_months));
		assertEquals("一次性伤残补助金：43200.00元", text(detail, R.id.jobhurt_injury_subsidy));
		// The detail screen's help and pay buttons each start a further screen.
		FwMedicalHelpActivity help = open(FwMedicalHelpActivity.class, click(detail, detail.findViewById(R.id.help)));
		assertEquals("医疗费报销合计：9826.00元", text(help, R.id.total));
		FwRegularPayActivity pays = open(FwRegularPayActivity.class, click(detail, detail.findViewById(R.id.pay)));
		// 16200.00 is 3 × 5400.00.
		assertEquals("共发放3个月，合计16200.00元", text(pays, R.id.regular_total));

		FwLoseJobActivity lost = open(FwLoseJobActivity.class, new Intent());
		// two months out of work after 19 paid: 12 months owed
		assertTrue(row((ListView) lost.findViewById(R.id.losejob_listview_content), 0).endsWith("|2|10|3348.00|"));
		// Opened bare, only the detail's title is checked.
		assertEquals("失业保险金额领取明细", text(open(FwLoseJobDetailActivity.class, new Intent()), R.id.tv_title));
	}

	@Test
	public void rulesTheGateByPersonTypeEmptyYearsAndRecordsNotFound() {
		// the medical account is the workers': a resident is stopped at the gate
		as(RESIDENT);
		// tapTile gives null once its wait ends with nothing started; the refusal shows up only as
		// the toast.
		assertNull(tapTile(home(1), 16777229));
		assertEquals("该功能仅对城镇职工开放!", ShadowToast.getTextOfLatestToast());
		PayStandardActivity standards = open(PayStandardActivity.class, new Intent());
		// A year with no standards shows the empty_data view.
		pickYear(standards, "2024");
		assertTrue(shown(standards, R.id.empty_data));

		as(WORKER);
		// no pension paid to the worker: the empty view, on the workers' path
		assertTrue(shown(open(FwOldPensionDetailActivity.class, new Intent()), R.id.empty));
		// The extras use the keys as the screen reads them, spelling included; with no matching
		// record only a toast appears.
		Intent none = new Intent().putExtra("brith_date", "2024-01-01").putExtra("type", "产假");
		open(BirthAllowanceDetailActivity.class, none);
		assertEquals("未查询到生育津贴信息", ShadowToast.getTextOfLatestToast());
	}
}
