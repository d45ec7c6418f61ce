/*
 * Walks through the pharmacy screens and checks what each screen shows and which Intent each tap
 * produces. The first test reaches store "1"'s DrugStoreHomeActivity through sign-in, the home
 * tile and the stores popup. The other tests open that front straight from storeFront(). Each test
 * then follows one path: the category grid, an entry or sale list, the full sorted and paged list,
 * or the search. Taps yield Intents that are asserted on and, where the next screen matters,
 * handed to open or start to build that activity. Drug names are read through drug(), which skips
 * list headers.
 */
package com.valrevan.pharmacy.sdk.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.ui.knowledge.KnowledgeTest;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.web.EbaoWebViewActivity;
import com.valrevan.kf.UiTest;
import com.valrevan.pharmacy.entity.drug.sort.ShopAll.ShopAllGoodsBean;
import com.valrevan.pharmacy.sdk.R;

import org.junit.Test;

/**
 * The pharmacy library from the home screen's authority gate, against the stand-in's two stores
 * (the first with twelve drugs).
 */
public class PharmacyTest extends UiTest {

	/**
	 * Given to tapTile with home(0) in the first test to pick the pharmacy tile.
	 */
	private static final int TILE_PHARMACY = 16777259;

	/**
	 * Opens store "1" directly by Intent, skipping the sign-in and home steps. The id is the one
	 * the first test's popup Intent is checked to carry.
	 */
	private DrugStoreHomeActivity storeFront() {
		return open(DrugStoreHomeActivity.class, new Intent().putExtra(DrugStoreHomeActivity.Drug_STORE_ID, "1")
				.putExtra(DrugStoreHomeActivity.Drug_STORE_NAME, "示例药房一"));
	}

	/**
	 * ListView positions count header views before data rows, so a data row is shifted by the
	 * header count. With one header, row 0 reads position 1; with none, it reads position 0.
	 */
	private static String drug(ListView list, int row) {
		return ((ShopAllGoodsBean.DataBean) list.getItemAtPosition(row + list.getHeaderViewsCount())).getDrugName();
	}

	@Test
	public void theGateOpensThePharmacyWhoseStoreFrontOpensEachEntryByItsJumpType() {
		// Only this test signs in; the others open their screens directly by Intent.
		logIn("13903780001", "Worker123");
		StartActivity first = open(StartActivity.class, tapTile(home(0), TILE_PHARMACY));
		// The stores button brings up a popup. Tapping its first shop yields the Intent for that
		// store's front.
		first.findViewById(R.id.pharmacy_stores).performClick();
		Intent front = click(first, popup().findViewById(R.id.pop_shop1));
		assertEquals("1", front.getStringExtra(DrugStoreHomeActivity.Drug_STORE_ID));

		// The checks below run on the front built from that very Intent, so the name and grid
		// counts are store "1"'s.
		DrugStoreHomeActivity store = open(DrugStoreHomeActivity.class, front);
		assertEquals("示例药房一", text(store, R.id.drug_stroe_name));
		// The banner pager holds two pages and the category grid four cells. The other three grids
		// hold three items each.
		assertEquals(2, ((ViewPager) store.findViewById(R.id.viewpager2)).getAdapter().getCount());
		assertEquals("the scrolling ad", View.VISIBLE, store.findViewById(R.id.ll_roll_vertical).getVisibility());
		AdapterView<?> classes = (AdapterView<?>) store.findViewById(R.id.top_gridview_shop);
		assertEquals(4, classes.getCount());
		assertEquals(3, ((AdapterView<?>) store.findViewById(R.id.middle_gridview)).getCount());
		assertEquals(3, ((AdapterView<?>) store.findViewById(R.id.recommend_gridview)).getCount());
		assertEquals(3, ((AdapterView<?>) store.findViewById(R.id.middle2_gridview)).getCount());

		// Each category cell opens a different kind of screen. Cell 0 opens a SortDetailActivity
		// list for config C1 in store 1, cell 1 a web page, cell 2 drug 101's page, and cell 3
		// another list.
		Intent list = tapRow(store, classes, 0);
		assertEquals(SortDetailActivity.class.getName(), className(list));
		assertEquals(SortDetailActivity.INDEX_CLASS, list.getIntExtra("from", 0));
		assertEquals("C1", list.getStringExtra("configid"));
		assertEquals("1", list.getStringExtra("drug_store_id"));
		Intent page = tapRow(store, classes, 1);
		assertEquals(EbaoWebViewActivity.class.getName(), className(page));
		assertEquals("http://www.pharmacy.example/guide.html", page.getStringExtra(EbaoWebViewActivity.ExtraWebViewURL));
		Intent drug = tapRow(store, classes, 2);
		assertEquals(DrugInfoActivity.class.getName(), className(drug));
		assertEquals("101", drug.getStringExtra("drugid"));
		assertEquals(SortDetailActivity.class.getName(), className(tapRow(store, classes, 3)));

		// The search also opens from the overflow popup and keeps the store id, like the search
		// field in the last test.
		store.findViewById(R.id.moreImg).performClick();
		Intent search = click(store, popup().findViewById(R.id.pop_search));
		assertEquals(SortSearchActivity.class.getName(), className(search));
		assertEquals("1", search.getStringExtra("drug_store_id"));
	}

	@Test
	public void anEntryAndASaleListTheirDrugsWhoseRowOpensTheDrug() {
		// Category cell 0 is the same entry the first test sees open a SortDetailActivity, here
		// actually opened.
		DrugStoreHomeActivity store = storeFront();
		SortDetailActivity entry = open(SortDetailActivity.class, tapRow(store, (AdapterView<?>) store.findViewById(R.id.top_gridview_shop), 0));
		assertEquals("感冒发烧", text(entry, R.id.pharmacy_title));
		ListView list = (ListView) entry.findViewById(R.id.search_listview);
		assertEquals(3, rows(list));
		assertEquals("布洛芬缓释胶囊", drug(list, 0));
		// Row 2 opens a drug page; its name, spec and price are joined with spaces into one string
		// for a single compare.
		DrugInfoActivity info = open(DrugInfoActivity.class, tapRow(entry, list, 2));
		assertEquals("感冒灵颗粒 10g*9袋 ¥13.90", text(info, R.id.drug_name) + " " + text(info, R.id.drug_spec) + " " + text(info, R.id.drug_price));

		// a sale's picture names no store: the one shown
		SortDetailActivity sale = open(SortDetailActivity.class, click(store, store.findViewById(R.id.img_discount)));
		assertEquals("维生素C片", drug((ListView) sale.findViewById(R.id.search_listview), 1));
		// Drug 201 is asked of store 1 directly by Intent, and the page shows its not-found tip
		// instead of details.
		DrugInfoActivity none = open(DrugInfoActivity.class, intent(DrugInfoActivity.class).putExtra("drugid", "201").putExtra("drug_store_id", "1"));
		assertEquals("未找到该药品", text(none, R.id.pharmacy_tip));
	}

	@Test
	public void theFullListIsSortedBySalesOrPriceAndPaged() {
		DrugStoreHomeActivity store = storeFront();
		// The full list appears inside the store front's own search_listview; no new activity is
		// opened.
		store.findViewById(R.id.all_drug_button).performClick();
		settle(300);
		AutoListView list = (AutoListView) store.findViewById(R.id.search_listview);
		// Paging works as follows. The first load gives 10 of the store's twelve drugs, and
		// scrolling to the end fetches the last 2, so row 11 is the twelfth.
		assertEquals(10, rows(list));
		assertEquals("阿莫西林胶囊", drug(list, 0));
		KnowledgeTest.scrollToEnd(list);
		assertEquals(12, rows(list));
		assertEquals("云南白药气雾剂", drug(list, 11));

		// Choosing a sort reloads from the first page, so the count drops back from 12 to 10 rows.
		store.findViewById(R.id.ll_sale).performClick();
		settle(500);
		assertEquals(10, rows(list));
		assertEquals("维生素C片", drug(list, 0));
		assertEquals("板蓝根颗粒", drug(list, 1));
		// ll_price is tapped twice. The second tap gives another order, seen in both the first and
		// second rows changing.
		store.findViewById(R.id.ll_price).performClick();
		settle(500);
		assertEquals("维生素C片", drug(list, 0));
		assertEquals("复方甘草片", drug(list, 1));
		store.findViewById(R.id.ll_price).performClick();
		settle(500);
		assertEquals("云南白药气雾剂", drug(list, 0));
		assertEquals("阿莫西林克拉维酸钾片", drug(list, 1));
	}

	@Test
	public void theSearchFindsTheStoresDrugsByNameAndOpensOne() {
		DrugStoreHomeActivity store = storeFront();
		// The search field's Intent carries the store id. The id travels on to each result's drug
		// Intent, checked below.
		Intent intent = click(store, store.findViewById(R.id.searchEt));
		assertEquals("1", intent.getStringExtra("drug_store_id"));
		SortSearchActivity search = start(SortSearchActivity.class, intent);
		TextView field = (TextView) search.findViewById(R.id.searchEt);
		field.setText("阿莫西林");
		// onEditorAction with IME_ACTION_SEARCH runs the field's editor-action listener, as the
		// keyboard's search key would.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle(500);
		ListView list = (ListView) search.findViewById(R.id.search_listview);
		assertEquals(2, rows(list));
		assertEquals("阿莫西林克拉维酸钾片", drug(list, 1));
		Intent drug = tapRow(search, list, 0);
		assertEquals(DrugInfoActivity.class.getName(), className(drug));
		assertEquals("101", drug.getStringExtra("drugid"));
		assertEquals("1", drug.getStringExtra("drug_store_id"));

		// The second search goes through search_btn instead of the keyboard action. A name with no
		// match leaves 0 rows and shows search_empty.
		field.setText("青霉素");
		search.findViewById(R.id.search_btn).performClick();
		settle(500);
		assertEquals(0, rows(list));
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_empty).getVisibility());
	}
}
