package com.valrevan.ebao.ui.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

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

	SICalculatorActivity cal;

	/** The calculator screen from its home tile and the page of the tab tapped. */
	private View open(int tab) {
		cal = start(SICalculatorActivity.class, clickTile(home(0), 16777219));
		settle(500);
		((ViewGroup) cal.findViewById(R.id.title_action_cal)).getChildAt(tab).performClick();
		settle(800);
		ViewPager pager = (ViewPager) cal.findViewById(R.id.cal_content_detail);
		assertEquals(tab, pager.getCurrentItem());
		return ((MyCalPagerAdapter) pager.getAdapter()).getItem(tab).getView();
	}

	static View screen(Activity a) {
		return a.getWindow().getDecorView();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Types into the field and taps the calculate button. */
	static void calculate(View v, int field, String value) {
		((EditText) v.findViewById(field)).setText(value);
		v.findViewById(R.id.ylj_ensure).performClick();
		settle(500);
	}

	/** Taps the row of the list dialog the view opens. */
	static void choose(View v, int id, int row) {
		v.findViewById(id).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		list.performItemClick(null, row, row);
	}

	@Test
	public void pensionContributionFromLastYearsSalaryAndTheBaseEntered() {
		View page = open(0);
		assertEquals("上年度本市职工月平均工资：6390元", text(page, R.id.last_social_salary));
		assertEquals("缴费基数（3834～19170元）", ((EditText) page.findViewById(R.id.base_d_value)).getHint().toString());
		calculate(page, R.id.base_d_value, "5000");
		assertEquals("800.00 400.00", text(page, R.id.result1) + " " + text(page, R.id.result2));
		page.findViewById(R.id.jf_type_third).performClick(); // flexibly employed: the person pays all
		calculate(page, R.id.base_d_value, "5000");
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
		View result = screen(start(WorkInjuryResultActivity.class, click(cal, page.findViewById(R.id.ylj_ensure))));
		settle(500);
		assertEquals("伤残等级：5级", text(result, R.id.injur_rank));
		assertEquals("18个月 90000.00元", text(result, R.id.injury_months) + " " + text(result, R.id.injury_money));
		assertEquals("22个月 140580.00元", text(result, R.id.medical_months) + " " + text(result, R.id.medical_money));
		assertEquals("伤残津贴：3500.00元/月", text(result, R.id.injury_per_month));
		assertEquals("生活护理费：3195.00元/月", text(result, R.id.nurse_per_month));
	}

	@Test
	public void unemploymentBenefitOfTheMonthsPaidAtTheLocalStandard() {
		View page = open(3);
		assertEquals("本市当前失业保险金发放标准：1737元/月", text(page, R.id.standard));
		calculate(page, R.id.months_job_miss, "72");
		assertEquals("18 1737.00", text(page, R.id.result1_month) + " " + text(page, R.id.result2_money));
	}

	@Test
	public void maternityOperationAndBirthAllowancesAreTheDailyBaseTimesThePayDays() {
		View page = open(1);
		View plan = screen(start(BirthPlanCalculatorActivity.class, click(cal, page.findViewById(R.id.jsTv))));
		settle(500);
		assertEquals("放置宫内节育器", text(plan, R.id.weekTv));
		choose(plan, R.id.weekTv, 3);
		calculate(plan, R.id.input_base, "4500");
		assertEquals("怀孕满4个月流产 150.0 42 6300.00", text(plan, R.id.weekTv) + " " + text(plan, R.id.result0) + " "
				+ text(plan, R.id.result1) + " " + text(plan, R.id.result2));

		View birth = screen(start(BirthSubsidyCalculatorActivity.class, click(cal, page.findViewById(R.id.syTv))));
		settle(500);
		assertEquals("怀孕不满4个月", text(birth, R.id.timeTv));
		choose(birth, R.id.timeTv, 2);
		choose(birth, R.id.numberTv, 1); // twins, and the difficult delivery preset
		calculate(birth, R.id.birth_stand, "6000");
		assertEquals("200.0 128 25600.00", text(birth, R.id.result0_day) + " " + text(birth, R.id.result1_day) + " "
				+ text(birth, R.id.result2_amount));
	}
}
