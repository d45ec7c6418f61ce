/*
 * Checks the map screens that the find lists open through their map buttons. Before each test the
 * location is fixed to FindPlacesTest's coordinates, so the number of places within each radius
 * stays the same. The two map helpers start or take a list screen, let it settle, click its map
 * button, confirm the intent names the expected map class, and open that map. markers counts the
 * ImageView children of the map view and is public static so other tests can count them too.
 */
package com.valrevan.ebao.ui.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.valrevan.ebao.ui.find.FindDrugStoreActivity;
import com.valrevan.ebao.ui.find.FindHospitalActivity;
import com.valrevan.ebao.ui.find.FindOrgActivity;
import com.valrevan.ebao.ui.find.FindPlacesTest;
import com.valrevan.ebao.ui.find.HospitalDetailActivity;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The maps the find screens open: markers for the places around the map's centre, each with its
 * call and navigate popup.
 */
public class MapsTest extends UiTest {

	@Before
	public void locate() {
		// Must run before each test, because the lists and maps pick places around this point; the
		// 5, 3 and 4 marker counts depend on it.
		FindPlacesTest.fix(FindPlacesTest.LAT, FindPlacesTest.LNG);
	}

	/** Starts the list screen, then the map its map button opens. */
	private Activity map(Class<? extends Activity> list, Intent intent, Class<? extends Activity> map) {
		return map(start(list, intent), map);
	}

	private Activity map(Activity screen, Class<? extends Activity> map) {
		// Gives the list screen time to settle before its map button is clicked.
		settle(800);
		Intent next = click(screen, screen.findViewById(R.id.btn_map));
		// Checks the target class before opening, so a wrong target fails here with a clear
		// message.
		assertEquals(map.getName(), className(next));
		return open(map, next);
	}

	/** The markers the map view shows. */
	public static List<ImageView> markers(Activity map) {
		// Only ImageView children count as markers; the map view's other children are skipped.
		ViewGroup view = (MapView) map.findViewById(R.id.bmapView);
		List<ImageView> markers = new ArrayList<ImageView>();
		for (int i = 0; i < view.getChildCount(); i++)
			if (view.getChildAt(i) instanceof ImageView)
				markers.add((ImageView) view.getChildAt(i));
		return markers;
	}

	@Test
	public void hospitalMapMarksThePlacesWithinFiveKmAndItsPopupCallsAndNavigates() {
		Activity map = map(FindHospitalActivity.class, null, FindHospitalMapActivity.class);
		// Five places fall within the hospital map's radius.
		assertEquals(5, markers(map).size());
		markers(map).get(2).performClick();
		assertEquals("开封市中医院", text(map, R.id.tv_name));
		assertEquals("tel:0371-22011101", click(map, map.findViewById(R.id.tv_phone)).getDataString());
		// The navigate link is a geo URI with latitude and longitude, each to six decimals.
		assertEquals("geo:34.782000,114.358000", click(map, map.findViewById(R.id.tv_daozhe)).getDataString());
	}

	@Test
	public void pharmacyMapMarksThreeKmAndTheAgencyMapAllAgencies() {
		assertEquals(3, markers(map(FindDrugStoreActivity.class, null, FindDrugStoreMapActivity.class)).size());
		assertEquals(4, markers(map(FindOrgActivity.class, null, FindOrgMapActivity.class)).size());
	}

	@Test
	public void mapDetailShowsThePlaceAndCallsOneOfItsNumbers() {
		Intent intent = new Intent().putExtra("id", "H001").putExtra("name", "龙亭区人民医院").putExtra("ent_cat_id", "1");
		HospitalDetailActivity detail = open(HospitalDetailActivity.class, intent);
		// Clicking the address on the hospital detail opens the detail map for that one place.
		MapDetailActivity map = start(MapDetailActivity.class, click(detail, detail.findViewById(R.id.addressTv)));
		assertEquals(1, markers(map).size());
		assertEquals("开封市龙亭区北书店街16号", text(map, R.id.tv_address));
		map.findViewById(R.id.tv_phone).performClick();
		ListView list = (ListView) inDialog(R.id.listview);
		assertEquals(2, list.getCount());
		// Picks the second of the place's two numbers; the dial is started straight from the
		// dialog, so it is read with getNextStartedActivity.
		list.performItemClick(null, 1, 1);
		assertEquals("tel:0371-22011002", shadowOf(map).getNextStartedActivity().getDataString());
		assertEquals("geo:34.801000,114.351000", click(map, map.findViewById(R.id.tv_daozhe)).getDataString());
	}

	@Test
	public void olderAgencyListAndItsMapPostThroughTheBaseActivity() {
		// Fully qualified because the FindOrgActivity imported from the find package is a
		// different screen.
		Activity list = start(com.valrevan.ebao.ui.expcheck.FindOrgActivity.class, null);
		Activity map = map(list, FindJingBanMapActivity.class);
		// rows joins each row's nameTv text with commas, in list order.
		assertEquals("开封市社会保险中心,开封社发银行鼓楼支行,鼓楼区社会保险所,尉氏县社会保险局", FindPlacesTest.rows(list, R.id.nameTv));
		assertEquals(4, markers(map).size());
	}
}
