/*
 * Tests the home tiles that list hospitals, pharmacies and agencies around a simulated GPS fix.
 * fix grants fine location and feeds one fix to the location service. rows joins the chosen text
 * of each data row with commas, and choose opens a filter tab's popup and taps one of its rows.
 * search types a key into the search dialog and submits it. Most assertions compare whole joined
 * strings, so they check both the membership and the order of the rows.
 */
package com.valrevan.ebao.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valrevan.ebao.ui.map.MapDetailActivity;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home tiles that find a hospital, a pharmacy or an agency, from a fix in the middle of
 * Kaifeng (the stand-in's places lie 0.3 to 45 km from it).
 */
public class FindPlacesTest extends UiTest {

	/**
	 * Public so other tests can place the device at the same point.
	 */
	public static final double LAT = 34.7970, LNG = 114.3480;

	/** The device's location fix, as the location service would hold it. */
	public static void fix(double lat, double lng) {
		Context app = RuntimeEnvironment.getApplication();
		// The permission is granted before the fix is simulated, so screens that check it can read
		// the location.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		// The fix is stamped with the current time, so it counts as fresh rather than stale.
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
	}

	/** Opens the tile's screen from the home tab and waits for its first page. */
	private <T extends Activity> T open(int tile, Class<T> screen) {
		// Goes through clickTile, unlike tapTile in other tests, and hands the resulting intent to
		// open.
		return open(screen, clickTile(home(0), tile));
	}

	/** The text of the view in each data row of the screen's list, or nothing while the list is hidden. */
	public static String rows(Activity activity, int textId) {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// A hidden list yields "", the same as an empty one, so callers also check the empty view
		// when they expect no hits.
		return list.getVisibility() == View.VISIBLE ? rows(list, textId) : "";
	}

	/** The text of the view in each data row of the list. */
	public static String rows(ListView list, int textId) {
		StringBuilder s = new StringBuilder();
		// Skips header and footer rows. For example, with one header, eight data rows and one
		// footer, getCount is 10 and i runs from 1 to 8.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++)
			s.append(s.length() == 0 ? "" : ",").append(text(list.getAdapter().getView(i, null, list), textId));
		return s.toString();
	}

	/** Opens the filter tab and taps the row of its list (the second list for the right column). */
	public static void choose(Activity activity, int tab, int listId, int row) {
		ExpandTabView tabs = (ExpandTabView) activity.findViewById(R.id.expandtab_view);
		tabs.getChildAt(tab).findViewById(R.id.tBtn).performClick();
		ListView list = (ListView) popup().findViewById(listId);
		// Clicks the adapter-made row view directly, so the row's own click listener does the
		// choosing rather than the list's item click.
		list.getAdapter().getView(row, null, list).performClick();
		// Gives the list time to reload after the filter changes.
		settle(500);
	}

	static void search(Activity activity, String text) {
		activity.findViewById(R.id.searchEt).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.searchEt)).setText(text);
		dialog.findViewById(R.id.action_search).performClick();
		settle(500);
	}

	@Test
	public void findAHospitalListsNearestFirstFiltersSearchesAndOpensItsDetailAndComments() {
		fix(LAT, LNG);
		FindHospitalActivity find = open(16777224, FindHospitalActivity.class);
		ExpandTabView tabs = (ExpandTabView) find.findViewById(R.id.expandtab_view);
		assertEquals("附近 医院 筛选 排序", tabs.getTitle(0) + " " + tabs.getTitle(1) + " " + tabs.getTitle(2) + " " + tabs.getTitle(3));
		// Nearest first: the 522 m hospital leads, followed by the ones at 760 m and 1.9 km.
		assertEquals("龙亭区人民医院,北门社区卫生服务中心,开封市中医院,鼓楼区妇幼保健院,禹王台区医院,金明区人民医院,新区社区卫生服务站,尉氏县人民医院",
				rows(find, R.id.name));
		assertTrue(rows(find, R.id.distance).startsWith("522m,760m,1.9km"));

		choose(find, 1, R.id.listView, 2); // 医院: 三级乙等
		assertEquals("开封市中医院,金明区人民医院", rows(find, R.id.name));
		assertEquals("三级乙等", tabs.getTitle(1));
		tabs.getChildAt(2).findViewById(R.id.tBtn).performClick(); // 筛选: 医保定点
		popup().findViewById(R.id.btn_2).performClick();
		settle(500);
		// The 医保定点 filter keeps both level-filtered hospitals.
		assertEquals("开封市中医院,金明区人民医院", rows(find, R.id.name));
		choose(find, 3, R.id.listView, 1); // 排序: 综合评分最高
		assertEquals("开封市中医院,金明区人民医院", rows(find, R.id.name));
		search(find, "中医");
		assertEquals("开封市中医院", rows(find, R.id.name));
		// Resets the level to all before the 龙亭 search, so only the search key limits the list.
		choose(find, 1, R.id.listView, 0); // 医院: 全部
		search(find, "龙亭");

		ListView list = (ListView) find.findViewById(R.id.listview);
		// Position 1 yields id H001, the 龙亭 hospital the search left in the list.
		list.performItemClick(null, 1, 0);
		Intent detailIntent = shadowOf(find).getNextStartedActivity();
		assertEquals("H001", detailIntent.getStringExtra("id"));
		HospitalDetailActivity detail = open(HospitalDetailActivity.class, detailIntent);
		assertEquals("龙亭区人民医院", text(detail, R.id.name));
		assertEquals("三级甲等", text(detail, R.id.level));
		// The detail builds its list as three children of a LinearLayout rather than as adapter
		// rows.
		assertEquals(3, ((LinearLayout) detail.findViewById(R.id.listview)).getChildCount());
		Intent dial = click(detail, ((LinearLayout) detail.findViewById(R.id.phones)).getChildAt(0));
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		Intent map = click(detail, detail.findViewById(R.id.addressTv));
		assertEquals(MapDetailActivity.class.getName(), className(map));
		// The map intent carries the latitude as a string with six decimals.
		assertEquals("34.801000", map.getStringExtra("lat"));
		HospitalCommentActivity comments = open(HospitalCommentActivity.class, click(detail, detail.findViewById(R.id.commentTv)));
		// The first page of comments holds 20 rows.
		assertEquals(20, rows(comments, R.id.contentTV).split(",").length);
	}

	@Test
	public void findAPharmacyByDistanceDistrictAndNameAndShowItOnTheMap() {
		fix(LAT, LNG);
		FindDrugStoreActivity find = open(16777226, FindDrugStoreActivity.class);
		assertEquals("仁和大药房书店街店,百姓平价药店,同济堂药房,康泰药店禹王台店,金明医药超市", rows(find, R.id.drugStoreTv));
		choose(find, 0, R.id.listView, 2); // 距离: 3000米
		assertEquals("仁和大药房书店街店,百姓平价药店,同济堂药房", rows(find, R.id.drugStoreTv));
		choose(find, 1, R.id.listView, 4); // 城区: 禹王台区
		assertEquals("康泰药店禹王台店", rows(find, R.id.drugStoreTv));
		choose(find, 1, R.id.listView, 0); // 城区: 全市
		search(find, "药店");
		assertEquals("百姓平价药店,康泰药店禹王台店", rows(find, R.id.drugStoreTv));

		ListView list = (ListView) find.findViewById(R.id.listview);
		Intent map = click(find, list.getAdapter().getView(1, null, list).findViewById(R.id.toTv));
		assertEquals(MapDetailActivity.class.getName(), className(map));
		assertEquals("drug", map.getStringExtra("type"));
		assertEquals("百姓平价药店", map.getStringExtra("name"));
	}

	@Test
	public void findAnAgencyByTypeAndShowItOnTheMap() {
		fix(LAT, LNG);
		FindOrgActivity find = open(16777220, FindOrgActivity.class);
		assertEquals("开封市社会保险中心,开封社发银行鼓楼支行,鼓楼区社会保险所,尉氏县社会保险局", rows(find, R.id.nameTv));
		choose(find, 1, R.id.listView, 2); // 类型: 社发银行
		assertEquals("开封社发银行鼓楼支行", rows(find, R.id.nameTv));
		assertEquals("社发银行", rows(find, R.id.typeTv));
		ListView list = (ListView) find.findViewById(R.id.listview);
		Intent map = click(find, list.getAdapter().getView(1, null, list).findViewById(R.id.toTv));
		assertEquals("org", map.getStringExtra("type"));
		assertEquals("0371-23221201", map.getStringExtra("phone"));
	}

	@Test
	public void radiusSortNoHitUnknownHospitalAndTheLastCommentsPage() {
		fix(LAT, LNG);
		FindHospitalActivity find = open(16777224, FindHospitalActivity.class);
		// This picks from the right-hand column list, listView2, of the first tab. The 3000 m
		// radius keeps the three nearest hospitals.
		choose(find, 0, R.id.listView2, 2); // 附近 › 距离: 3000米
		assertEquals("龙亭区人民医院,北门社区卫生服务中心,开封市中医院", rows(find, R.id.name));
		choose(find, 3, R.id.listView, 1); // 排序: 综合评分最高
		// Sorting by score reverses the same three hospitals.
		assertEquals("开封市中医院,北门社区卫生服务中心,龙亭区人民医院", rows(find, R.id.name));
		search(find, "儿童医院");
		assertEquals("", rows(find, R.id.name));
		// With no hit, the list has no data rows and the empty view is shown.
		assertEquals(View.VISIBLE, find.findViewById(android.R.id.empty).getVisibility());

		// An id with no record shows the detail's empty view instead of failing.
		HospitalDetailActivity unknown = open(HospitalDetailActivity.class, new Intent().putExtra("id", "H999"));
		assertEquals(View.VISIBLE, unknown.findViewById(R.id.empty).getVisibility());

		HospitalCommentActivity comments = open(HospitalCommentActivity.class, new Intent().putExtra("hosp_id", "H001"));
		// Calls onLoad directly, as reaching the list's end would.
		comments.onLoad(); // scrolled to the end
		settleUntil(() -> rows(comments, R.id.contentTV).split(",").length > 20);
		// 22 comments in all: the second page adds 2, and the footer switches to the fully-loaded
		// text.
		assertEquals(22, rows(comments, R.id.contentTV).split(",").length);
		assertEquals(comments.getString(R.string.auto_list_load_full),
				text(comments, R.id.auto_list_footer_tip));
	}

	@Test
	public void communityHospitalsLoadWithoutAFix() {
		// Runs with no fix. The community tile opens the same screen with only two filter tabs and
		// still loads its two centres.
		FindHospitalActivity find = open(16777225, FindHospitalActivity.class);
		assertEquals(2, ((ExpandTabView) find.findViewById(R.id.expandtab_view)).getChildCount());
		assertEquals("北门社区卫生服务中心,新区社区卫生服务站", rows(find, R.id.name));
	}
}
