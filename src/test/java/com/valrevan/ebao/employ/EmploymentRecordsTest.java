/*
 * Opens each employment query screen directly with an empty intent after logging in, then reads
 * its fields through UiTest's text helper. One person has a record on every screen and the other
 * has none, so each screen is checked in both its filled state and its empty state. open and shown
 * are shorthand for starting a screen without extras and for reading a view's visibility.
 */
package com.valrevan.ebao.employ;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;

/**
 * The employment record queries, each from its own intent, answered from the logged-in person's
 * records.
 */
public class EmploymentRecordsTest extends UiTest {

	private <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent());
	}

	private static int shown(Activity activity, int id) {
		// This returns one of View.VISIBLE, INVISIBLE or GONE, and callers compare it against
		// those constants.
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void registrationAssistancePublicPostFileAgencyAndTrainingShowThePersonsRecords() {
		logIn("13903780001", "Worker123");
		EmploymentQueryActivity register = open(EmploymentQueryActivity.class);
		assertEquals("4102002021000123 开封示例机械制造有限公司", text(register, R.id.tv_number) + " " + text(register, R.id.tv_company_name));
		assertEquals(View.GONE, shown(register, R.id.ll_unemoloy_info)); // the later employment registration stands
		EmploymentAssiatanceActivity assistance = open(EmploymentAssiatanceActivity.class);
		assertEquals("就业困难人员 2021-03-18", text(assistance, R.id.tv_object_type) + " " + text(assistance, R.id.tv_time));
		PublicJobActivity post = open(PublicJobActivity.class);
		assertEquals("社区公共服务协管员", text(post, R.id.tv_post_name));
		RecordAgencyQueryActivity file = open(RecordAgencyQueryActivity.class);
		assertEquals("KF2021-0456 已转入", text(file, R.id.tv_file_no) + " " + text(file, R.id.tv_file_state));
		TrainTestQureyAactivity training = open(TrainTestQureyAactivity.class);
		// The training screen shows a list rather than fixed fields, so its row count and a single
		// row are checked instead.
		ListView list = (ListView) training.findViewById(R.id.test_query_listview);
		assertEquals(2, list.getCount());
		// Calling getView with a null convertView builds the second row fresh, so its fields can
		// be read without laying out or scrolling the list.
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("电工（初级）培训班", text(second, R.id.tv_title_class_name));
		assertEquals("未通过", text(second, R.id.tv_pass_flg));
	}

	@Test
	public void aPersonWithNoRecordsSeesEachScreensEmptyView() {
		logIn("13903780002", "Resident123");
		// Each screen has its own empty-view id, and every one of them must be visible when the
		// query returns nothing.
		assertEquals(View.VISIBLE, shown(open(EmploymentQueryActivity.class), R.id.employ_query_empty));
		assertEquals(View.VISIBLE, shown(open(EmploymentAssiatanceActivity.class), R.id.employ_assiatance_empty));
		assertEquals(View.VISIBLE, shown(open(PublicJobActivity.class), R.id.public_job_empty));
		assertEquals(View.VISIBLE, shown(open(RecordAgencyQueryActivity.class), R.id.record_agency_empty));
		assertEquals(View.VISIBLE, shown(open(TrainTestQureyAactivity.class), R.id.no_data));
	}
}
