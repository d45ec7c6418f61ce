/*
 * Exercises the social-insurance calculators, both the tabbed screen reached from a home tile and
 * the standalone calculator activities started directly. open keeps the tabbed screen in cal, and
 * tap moves its pager and returns that page's fragment view. calculate types an amount and presses
 * the shared calculate button, and choose picks a row from the list dialog a field opens. Each
 * expected result is worked from the entered amount and the yearly local figures the page header
 * shows.
 */
package com.valrevan.ebao.ui.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.adapter.MyCalPagerAdapter;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The calculators of tile 16777219, from the 2025 figures the stand-in holds for Kaifeng (monthly
 * average salary 6390, national income 56502, unemployment standard 1737).
 */
public class CalculatorTest extends UiTest {

	/**
	 * The tabbed screen opened last by open(int). tap works on it, so open must run first in each
	 * test.
	 */
	SICalculatorActivity cal;

	/** The calculator screen from its home tile and the page of the tab tapped. */
	private View open(int tab) {
		// clickTile on home page 0 yields the intent the tile sends, which open starts.
		cal = open(SICalculatorActivity.class, clickTile(home(0), 16777219));
		return tap(tab);
	}

	/** Taps the tab and returns the page it shows. */
	private View tap(int tab) {
		((ViewGroup) cal.findViewById(R.id.title_action_cal)).getChildAt(tab).performClick();
		// The 800 ms settle lets the pager reach the page before its index is checked.
		settle(800);
		ViewPager pager = (ViewPager) cal.findViewById(R.id.cal_content_detail);
		assertEquals(tab, pager.getCurrentItem());
		// The view comes from the adapter's fragment for that index, so later lookups search that
		// page only.
		return ((MyCalPagerAdapter) pager.getAdapter()).getItem(tab).getView();
	}

	static View screen(Activity a) {
		// The decor view lets the view-based helpers search a whole activity.
		return a.getWindow().getDecorView();
	}

	/** Types into the field and taps the calculate button. */
	static void calculate(View v, int field, String value) {
		((EditText) v.findViewById(field)).setText(value);
		// Every calculator uses the ylj_ensure id for its calculate button.
		v.findViewById(R.id.ylj_ensure).performClick();
		settle(500);
	}

	/** Taps the row of the list dialog the view opens. */
	static void choose(View v, int id, int row) {
		v.findViewById(id).performClick();
		// The list dialog opened last holds the choices; performItemClick passes the row as both
		// position and id, with no view.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		list.performItemClick(null, row, row);
	}

	@Test
	public void pensionContributionFromLastYearsSalaryAndTheBaseEntered() {
		View page = open(0);
		// The base range is 60% and 300% of 6390 (3834 and 19170). A base of 5000 gives 800.00
		// (16%) for the employer and 400.00 (8%) for the person.
		assertEquals("上年度本市职工月平均工资：6390元", text(page, R.id.last_social_salary));
		assertEquals("缴费基数（3834～19170元）", ((EditText) page.findViewById(R.id.base_d_value)).getHint().toString());
		calculate(page, R.id.base_d_value, "5000");
		assertEquals("800.00 400.00", text(page, R.id.result1) + " " + text(page, R.id.result2));
		page.findViewById(R.id.jf_type_third).performClick(); // flexibly employed: the person pays all
		calculate(page, R.id.base_d_value, "5000");
		// With the third payment kind the person pays 20% of 5000, which is 1000.00, and the
		// employer part is zero.
		assertEquals("0.00 1000.00", text(page, R.id.result1) + " " + text(page, R.id.result2));
	}

	@Test
	public void workInjuryBenefitsOfTheGradeNursingAndSalary() {
		View page = open(2);
		assertEquals("上年度本市职工月平均工资：6390元\n上年度全国城镇居民人均可支配收入：56502元", text(page, R.id.header_tag));
		assertEquals("无需护理", text(page, R.id.nurseGradeTv));
		choose(page, R.id.injuryGradeTv, 5);
		choose(page, R.id.nurseGradeTv, 1);
		assertEquals("五级伤残 生活完全不能自理", text(page, R.id.injuryGradeTv) + " " + text(page, R.id.nurseGradeTv));
		((EditText) page.findViewById(R.id.my_slary)).setText("5000");
		View result = screen(open(WorkInjuryResultActivity.class, click(cal, page.findViewById(R.id.ylj_ensure))));
		assertEquals("伤残等级：5级", text(result, R.id.injur_rank));
		// Grade five with a 5000 salary gives 18 × 5000 = 90000.00 and 22 × 6390 = 140580.00. The
		// monthly allowance is 70% of 5000, 3500.00, and full nursing is 50% of 6390, 3195.00.
		assertEquals("18个月 90000.00元", text(result, R.id.injury_months) + " " + text(result, R.id.injury_money));
		assertEquals("22个月 140580.00元", text(result, R.id.medical_months) + " " + text(result, R.id.medical_money));
		assertEquals("伤残津贴：3500.00元/月", text(result, R.id.injury_per_month));
		assertEquals("生活护理费：3195.00元/月", text(result, R.id.nurse_per_month));
	}

	@Test
	public void unemploymentBenefitOfTheMonthsPaidAtTheLocalStandard() {
		View page = open(3);
		assertEquals("本市当前失业保险金发放标准：1737元/月", text(page, R.id.standard));
		// the field takes four digits, so a long count meets the code's own check
		calculate(page, R.id.months_job_miss, "12345678901");
		// The four digits kept are still rejected as too many months.
		assertEquals("1234", text(page, R.id.months_job_miss));
		assertEquals("你输入的缴费月数过大", ShadowToast.getTextOfLatestToast());
		calculate(page, R.id.months_job_miss, "72");
		// 72 months paid give 18 months of benefit at the standard 1737.00 a month; 30 months give
		// 12 in a later test.
		assertEquals("18 1737.00", text(page, R.id.result1_month) + " " + text(page, R.id.result2_money));
	}

	@Test
	public void maternityOperationAndBirthAllowancesAreTheDailyBaseTimesThePayDays() {
		View page = open(1);
		View plan = screen(open(BirthPlanCalculatorActivity.class, click(cal, page.findViewById(R.id.jsTv))));
		assertEquals("放置宫内节育器", text(plan, R.id.weekTv));
		choose(plan, R.id.weekTv, 3);
		// 4500 / 30 = 150.0 a day, and the chosen case pays 42 days, so 42 × 150 = 6300.00.
		calculate(plan, R.id.input_base, "4500");
		assertEquals("怀孕满4个月流产 150.0 42 6300.00", text(plan, R.id.weekTv) + " " + text(plan, R.id.result0) + " "
				+ text(plan, R.id.result1) + " " + text(plan, R.id.result2));

		View birth = screen(open(BirthSubsidyCalculatorActivity.class, click(cal, page.findViewById(R.id.syTv))));
		assertEquals("怀孕不满4个月", text(birth, R.id.timeTv));
		choose(birth, R.id.timeTv, 2);
		choose(birth, R.id.numberTv, 1); // twins, and the difficult delivery preset
		// 6000 / 30 = 200.0 a day; the chosen term with twins pays 128 days, so 128 × 200 =
		// 25600.00.
		calculate(birth, R.id.birth_stand, "6000");
		assertEquals("200.0 128 25600.00", text(birth, R.id.result0_day) + " " + text(birth, R.id.result1_day) + " "
				+ text(birth, R.id.result2_amount));
	}

	@Test
	public void theStandaloneCopiesWorkFromTheirIntents() {
		// The standalone screens start with no intent and settle first so that their yearly
		// figures load.
		View old = screen(start(OldInsuranceCalculatorActivity.class, null));
		settle(500);
		assertEquals("养老金计算器", text(old, R.id.tv_title));
		calculate(old, R.id.base_d_value, "6000");
		// 6000 × 16% = 960.00 and 6000 × 8% = 480.00, the same rates as the tabbed pension page.
		assertEquals("960.00 480.00", text(old, R.id.result1) + " " + text(old, R.id.result2));

		View miss = screen(start(JobMissCalculatorActivity.class, null));
		settle(500);
		calculate(miss, R.id.months_job_miss, "30");
		assertEquals("12 1737.00", text(miss, R.id.result1_month) + " " + text(miss, R.id.result2_money));

		WorkInjuryCalculatorActivity injury = open(WorkInjuryCalculatorActivity.class, new Intent());
		((EditText) injury.findViewById(R.id.my_slary)).setText("5000");
		// The injury screen passes its figures to the result screen as string extras. With no
		// grade or nursing chosen, the defaults 1 and 0 go, and the salary arrives as a parsed
		// number, 5000.0.
		Intent result = click(injury, injury.findViewById(R.id.ylj_ensure));
		assertEquals(WorkInjuryResultActivity.class.getName(), className(result));
		assertEquals("6390 56502 5000.0 1 0", result.getStringExtra("local_salary") + " " + result.getStringExtra("contry_income") + " "
				+ result.getStringExtra("salary") + " " + result.getStringExtra("inj_lvl_id") + " " + result.getStringExtra("nurse_lvl_id"));

		BirthCalculatorActivity birth = start(BirthCalculatorActivity.class, null);
		// The syTv row of the birth entry screen leads to the birth subsidy calculator, as it does
		// on the maternity tab.
		assertEquals(BirthSubsidyCalculatorActivity.class.getName(), className(click(birth, birth.findViewById(R.id.syTv))));
	}

	@Test
	public void emptyWrongOrOutOfRangeAmountsDeathAndTheTabs() {
		View page = open(0);
		// An empty base and a base below 3834 each raise a toast and leave the result blank.
		calculate(page, R.id.base_d_value, "");
		assertEquals("缴费基数不能为空", ShadowToast.getTextOfLatestToast());
		calculate(page, R.id.base_d_value, "100");
		assertEquals("请输入缴费基数（3834～19170元）", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(page, R.id.result1));
		View plan = screen(start(BirthPlanCalculatorActivity.class, null));
		settle(500);
		// The unit suffix makes the base unparsable, so the plan calculator rejects it.
		calculate(plan, R.id.input_base, "4500元");
		assertEquals("请输入正确格式的平均缴费基数", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(plan, R.id.result1));

		// the first grade is a death: no nursing or salary, the one-off grant of 20 years' national income
		page = tap(2);
		ViewGroup tab = (ViewGroup) ((ViewGroup) cal.findViewById(R.id.title_action_cal)).getChildAt(2);
		// Tapping tab 2 from another page also recolours that tab's label.
		assertEquals(cal.getResources().getColor(R.color.calculator_text_bottom_color), ((TextView) tab.getChildAt(0)).getCurrentTextColor());
		choose(page, R.id.injuryGradeTv, 0);
		// A death grade disables nursing and salary, since neither enters the grant.
		assertFalse(page.findViewById(R.id.nurseGradeTv).isEnabled() || page.findViewById(R.id.my_slary).isEnabled());
		View dead = screen(open(WorkInjuryResultActivity.class, click(cal, page.findViewById(R.id.ylj_ensure))));
		assertEquals(View.VISIBLE, dead.findViewById(R.id.dead).getVisibility());
		// 20 × 56502 = 1130040.00.
		assertEquals("一次性工亡补助金：1130040.00元", text(dead, R.id.dead_money));
		// The death year is the current year, so the expected text is built from Year.now().
		assertEquals("死亡年度：" + java.time.Year.now() + "年", text(dead, R.id.dead_time));
	}
}
