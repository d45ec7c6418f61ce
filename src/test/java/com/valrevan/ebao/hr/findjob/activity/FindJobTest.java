/*
 * Exercises the job search screens, each opened from its own intent, with the location set before
 * every test so that distance filters and the map have a position. pick imitates a form row's
 * round trip: it opens the picker from the row's intent, taps an entry, and feeds the picker's
 * result back to the form with receiveResult, as the framework would. Results are opened either
 * from the form's search button or from a PositionSearchKey built in the test. Their titles, rows
 * and tab labels are compared with the server's data, and detail screens are then opened from the
 * intents the lists start.
 */
package com.valrevan.ebao.hr.findjob.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valrevan.ebao.hr.findjob.obj.PositionSearchKey;
import com.valrevan.ebao.ui.find.FindPlacesTest;
import com.valrevan.ebao.ui.map.MapsTest;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Job search, the nearby-job map and the job fairs, each from its own intent, with a fix in the
 * middle of Kaifeng (the stand-in's companies lie 0.4 to 4.2 km from it).
 */
public class FindJobTest extends UiTest {

	@Before
	public void locate() {
		// Running this before each test means every screen that reads the location finds the same
		// position.
		FindPlacesTest.fix(FindPlacesTest.LAT, FindPlacesTest.LNG);
	}

	/** Opens the form row's picker, taps its row and hands the picker's answer back to the form. */
	private void pick(FindJobActivity form, int formRow, Class<? extends Activity> picker, int row) {
		Intent request = click(form, form.findViewById(formRow));
		Activity p = open(picker, request);
		ListView list = (ListView) p.findViewById(R.id.hr_job_category_content);
		// The job-name picker offsets its adapter position by one and needs a confirming tap on
		// rightTv, while the other pickers answer on a plain item click.
		if (picker == FindJobDicActivity.class) {
			list.getAdapter().getView(row + 1, null, list).findViewById(R.id.layout_position).performClick();
			p.findViewById(R.id.rightTv).performClick();
		} else
			list.performItemClick(null, row, row);
		ShadowActivity answer = shadowOf(p);
		// Handing the picker's result code and intent to the form is what fills the form's summary
		// text; without it the form stays unchanged.
		shadowOf(form).receiveResult(request, answer.getResultCode(), answer.getResultIntent());
	}

	private SearchJobResultActivity results(PositionSearchKey key) {
		return open(SearchJobResultActivity.class, new Intent().putExtra("search", key));
	}

	private static ListView list(SearchJobResultActivity results) {
		return (ListView) results.findViewById(R.id.search_job_res_listview);
	}

	@Test
	public void searchByPositionSalaryAndDistrictThenOpenAJobAndItsCompany() {
		FindJobActivity form = open(FindJobActivity.class, new Intent());
		pick(form, R.id.job_name, FindJobDicActivity.class, 3); // 餐饮住宿
		pick(form, R.id.salary_request, FindJobCategoryActivity.class, 2); // 2000-3000元
		pick(form, R.id.job_district, FindJobCategoryActivity.class, 1); // 龙亭区
		pick(form, R.id.job_category, FindJobCategoryActivity.class, 4); // 住宿和餐饮业
		pick(form, R.id.publish_time, FindJobCategoryActivity.class, 4); // 一个月内
		// The five picks appear in order on the form's summary fields.
		assertEquals("餐饮住宿 2000-3000元 龙亭区 住宿和餐饮业 一个月内", text(form, R.id.job_name_search) + " "
				+ text(form, R.id.salary_request_search) + " " + text(form, R.id.job_district_search) + " "
				+ text(form, R.id.job_category_serach) + " " + text(form, R.id.publish_time_search));

		// The search button builds the search intent from the form, and opening that intent runs
		// the query.
		SearchJobResultActivity results = open(SearchJobResultActivity.class, click(form, form.findViewById(R.id.search_button)));
		assertEquals("找到2个职位", text(results, R.id.tv_title));
		assertEquals("服务员,宴会服务员", FindPlacesTest.rows(list(results), R.id.item_pos_position));
		ExpandTabView tabs = (ExpandTabView) results.findViewById(R.id.expandtab_view);
		// The result tabs take their titles from the form's district and salary picks, while the
		// distance tab keeps its default label.
		assertEquals("龙亭区 距离 2000-3000元", tabs.getTitle(0) + " " + tabs.getTitle(1) + " " + tabs.getTitle(2));

		// Position 1 is the second result row, and tapping it starts that job's detail screen.
		list(results).performItemClick(null, 1, 1);
		JobFairDetailActivity job = open(JobFairDetailActivity.class, shadowOf(results).getNextStartedActivity());
		assertEquals("服务员 2600元/月 开封宋都大酒店", text(job, R.id.item_pos_position) + " " + text(job, R.id.item_pos_salary_range)
				+ " " + text(job, R.id.item_pos_company_name));
		assertEquals("tel:0371-23110004", click(job, job.findViewById(R.id.action_call_phone)).getDataString());
		// Tapping switches the detail to the company view, which loads during the settle that
		// follows.
		job.findViewById(R.id.join_unit_action).performClick();
		settle(500);
		assertEquals("宋都大酒店", text(job, R.id.company_det_bus_name));
		assertEquals(6, ((ListView) job.findViewById(R.id.other_company_position)).getCount());
	}

	@Test
	public void nearbyJobMapMarksTheJobsWithinThreeKmAndOpensOne() {
		FindJobActivity form = start(FindJobActivity.class, null);
		FindNearbyJobMapActivity map = open(FindNearbyJobMapActivity.class, click(form, form.findViewById(R.id.rightBtn)));
		assertEquals("找工作", text(map, R.id.tv_title));
		List<ImageView> markers = MapsTest.markers(map);
		assertEquals(21, markers.size()); // all jobs but those of the two companies 4 km away
		// The first marker in the list returned by MapsTest.markers belongs to the company checked
		// below.
		markers.get(0).performClick();
		assertEquals("开封鼓楼百货有限公司", text(map, R.id.tv_name));
		assertEquals("营业员", text(map, R.id.tv_position));
		Intent job = click(map, map.findViewById(R.id.tv_position));
		// Tapping the position opens the detail screen in position mode, carrying that job's id.
		assertEquals(JobFairDetailActivity.POSITION_DETAIL, job.getIntExtra(JobFairDetailActivity.TAG_STRING, 0));
		assertEquals("U02", job.getStringExtra(JobFairDetailActivity.ID_STRING));
	}

	@Test
	public void jobFairsShowTheirStateDetailAndCompaniesWhoseJobsOpen() {
		JobFairActivity fairs = open(JobFairActivity.class, new Intent());
		ListView list = (ListView) fairs.findViewById(R.id.job_fair_list);
		// The fairs are listed in the order the server returns them, one of each state.
		assertEquals("进行中,未开始,已过期", FindPlacesTest.rows(list, R.id.state));
		list.performItemClick(null, 0, 0);
		JobFairDetailActivity fair = open(JobFairDetailActivity.class, shadowOf(fairs).getNextStartedActivity());
		assertEquals("开封市人力资源市场一楼大厅", text(fair, R.id.job_fair_address));
		fair.findViewById(R.id.join_unit_action).performClick();
		settle(500);
		ListView units = (ListView) fair.findViewById(R.id.job_fair_unit_list);
		assertEquals(6, rows(units));
		// Header views come before the data rows, so the first company sits at position
		// getHeaderViewsCount().
		units.performItemClick(null, units.getHeaderViewsCount(), 0);
		CompanyDetailActivity company = open(CompanyDetailActivity.class, shadowOf(fair).getNextStartedActivity());
		assertEquals("开封示例机械制造有限公司", text(company, R.id.company_det_name));
		assertEquals(View.VISIBLE, units.getVisibility()); // the company's reply leaves the fair's units shown
		ListView jobs = (ListView) company.findViewById(R.id.other_company_position);
		assertEquals("数控车工,数控车工学徒,焊工,质检员,仓库管理员,货车司机", FindPlacesTest.rows(jobs, R.id.item_pos_position));
		jobs.performItemClick(null, 0, 0);
		JobFairDetailActivity job = open(JobFairDetailActivity.class, shadowOf(company).getNextStartedActivity());
		assertEquals("数控车工 6500元/月", text(job, R.id.item_pos_position) + " " + text(job, R.id.item_pos_salary_range));
	}

	@Test
	public void eachFilterNarrowsTheListAndTheLastPageEndsIt() {
		open(FindJobActivity.class, new Intent()); // the form fetches the conditions the result tabs offer
		SearchJobResultActivity all = results(new PositionSearchKey());
		assertEquals("找到32个职位", text(all, R.id.tv_title));
		// The first page holds 30 of the 32 results, and onLoad fetches the rest.
		assertEquals(30, rows(list(all)));
		all.onLoad(); // scrolled to the end
		settleUntil(() -> rows(list(all)) > 30);
		assertEquals(32, FindPlacesTest.rows(list(all), R.id.item_pos_position).split(",").length);
		// Once every row is loaded, the footer shows the load-full text.
		assertEquals(all.getString(R.string.auto_list_load_full), text(all, R.id.auto_list_footer_tip));

		// Each key below sets a single filter on an otherwise empty key, so each count is measured
		// against the full 32.
		PositionSearchKey key = new PositionSearchKey();
		key.industryCategory = "C";
		assertEquals("找到6个职位", text(results(key), R.id.tv_title));
		key = new PositionSearchKey();
		key.publishTime = "1";
		assertEquals("营业员,厨师", FindPlacesTest.rows(list(results(key)), R.id.item_pos_position));
		key = new PositionSearchKey();
		key.searchKey = "护理";
		key.isKeywordsSearch = true;
		assertEquals("找到5个职位", text(results(key), R.id.tv_title)); // the 护理院's

		SearchJobResultActivity tabs = results(new PositionSearchKey());
		FindPlacesTest.choose(tabs, 0, R.id.listView, 3); // 城区: 鼓楼区
		assertEquals("找到10个职位", text(tabs, R.id.tv_title));
		FindPlacesTest.choose(tabs, 1, R.id.listView, 1); // 距离: 1公里内, instead of the district
		assertEquals("找到16个职位", text(tabs, R.id.tv_title));
		// The salary tab narrows the distance-filtered list further, from 16 rows to 2.
		FindPlacesTest.choose(tabs, 2, R.id.listView, 4); // 薪资: 5000-8000元
		assertEquals("找到2个职位", text(tabs, R.id.tv_title));
	}
}
