/*
 * Covers the knowledge screen: its tile grid, the paged document lists with label filtering,
 * searches with stored history, the drug, treatment and facility catalogues, and the newcomer
 * guide search. scrollToEnd drives an AutoListView to request its next page the way a finger
 * would. search types a key and fires the keyboard's search action. Expected row counts depend on
 * the page size: 30 for documents and 40 for catalogues.
 */
package com.valrevan.ebao.ui.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.base.request.config.KFRequestConfig;

import com.valrevan.ebao.employ.KnowleageActivity;
import com.valrevan.ebao.ui.mine.HtmlActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.InsertWebView;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The knowledge screen, its document lists and search, the catalogues and the newcomer guides.
 */
public class KnowledgeTest extends UiTest {

	/**
	 * Tile ids that clickTile looks up on the home tab and on the knowledge screen.
	 */
	private static final int TILE_KNOWLEDGE = 16777251, TILE_QUESTIONS = 16777242, TILE_DRUGS = 16777248,
			TILE_TREATMENTS = 16777247, TILE_FACILITIES = 16777249, TILE_ILLNESS = 16777244;

	private KnowleageActivity knowledge() {
		return open(KnowleageActivity.class, clickTile(home(0), TILE_KNOWLEDGE));
	}

	/** Scrolls to the foot of the list as a person would, which asks for the next page, and waits for it. */
	public static void scrollToEnd(AutoListView list) {
		// Scrolls at most 100 screen-heights, or until the last row is visible. The idle scroll
		// state then triggers the load, and the wait runs until more rows appear. Call it only
		// when a further page exists, because a full list never grows.
		int shown = rows(list);
		for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++)
			list.scrollListBy(list.getHeight());
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settleUntil(() -> rows(list) > shown);
	}

	private static void search(Activity screen, String key) {
		TextView field = (TextView) screen.findViewById(R.id.searchEt);
		field.setText(key);
		// Fires the keyboard's search action on the field, as pressing search would.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle(500);
	}

	private static String footer(AutoListView list) {
		return text(list, R.id.auto_list_footer_tip);
	}

	@Test
	public void knowledgeScreenGridsOpenTheirScreensAndItsListOpensADocument() {
		KnowleageActivity screen = knowledge();
		Intent list = clickTile(screen, TILE_QUESTIONS);
		assertEquals(KnowLedgeListActivity.class.getName(), className(list));
		// The questions tile opens the document list with type 1.
		assertEquals(1, list.getIntExtra("type", -1));
		assertEquals(1, clickTile(screen, TILE_DRUGS).getIntExtra("jump", 0));
		assertEquals("https://app.social-service.example/ebao123/knowledge/illnessknowledge.htm",
				clickTile(screen, TILE_ILLNESS).getStringExtra("url"));

		ListView docs = (ListView) screen.findViewById(R.id.listview);
		// The screen's own list shows five documents.
		assertEquals(5, docs.getAdapter().getCount());
		Intent detail = tapRow(screen, docs, 1);
		assertEquals("灵活就业人员养老保险缴费指南", detail.getStringExtra("title"));
		KnowledgeDetailActivity page = open(KnowledgeDetailActivity.class, detail);
		assertTrue(text(page, R.id.tv_knowledge_content).startsWith("灵活就业人员可在"));
	}

	@Test
	public void documentListPagesFiltersByLabelAndOpensTheDocument() {
		KnowLedgeListActivity questions = open(KnowLedgeListActivity.class, clickTile(knowledge(), TILE_QUESTIONS));
		AutoListView list = (AutoListView) questions.findViewById(R.id.listview);
		assertEquals(30, rows(list));
		assertEquals("上拉加载更多", footer(list));
		scrollToEnd(list);
		// 34 rows in all: the second page added 4, so the footer reports that everything is
		// loaded.
		assertEquals(34, rows(list));
		assertEquals("已加载全部", footer(list));

		questions.findViewById(R.id.rightBtn).performClick();
		// The category radio is switched first, so the label picked next belongs to that category.
		popup().findViewById(R.id.rb_socialInsurance).performClick();
		ListView labels = (ListView) popup().findViewById(R.id.listview);
		labels.performItemClick(null, 2, 2); // 工伤保险
		settle(500);
		assertEquals(7, rows(list));
		Intent detail = tapRow(questions, list, 0);
		assertEquals("D1004", detail.getStringExtra("docSsId"));
		InsertWebView page = (InsertWebView) open(KnowledgeDetailActivity.class, detail).findViewById(R.id.webview);
		// The document page loads the knowledge page address with the document id appended as
		// doc_ss_id.
		assertEquals(KFRequestConfig.KNOWLEDGEHTML + "?doc_ss_id=D1004", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void aLabelOfEitherCategoryInTheOpeningAllListReloadsTheWholeList() {
		KnowLedgeListActivity questions = open(KnowLedgeListActivity.class, clickTile(knowledge(), TILE_QUESTIONS));
		AutoListView list = (AutoListView) questions.findViewById(R.id.listview);
		scrollToEnd(list);
		questions.findViewById(R.id.rightBtn).performClick();
		ListView labels = (ListView) popup().findViewById(R.id.listview);
		// The label is picked without switching category. The list reloads to a fresh first page
		// of 30, and its footer resets to the load-more text.
		labels.performItemClick(null, 3, 3); // 就业创业, a label of the second category
		settle(500);
		assertEquals(30, rows(list));
		assertEquals("上拉加载更多", footer(list));
	}

	@Test
	public void searchShowsHitsOrTheEmptyViewAndKeepsTheHistory() {
		KnowLedgeListActivity questions = open(KnowLedgeListActivity.class, clickTile(knowledge(), TILE_QUESTIONS));
		KnowledgeSearchActivity search = open(KnowledgeSearchActivity.class, click(questions, questions.findViewById(R.id.common_searchEt)));
		// An empty key only raises a toast and is not kept in the history.
		search(search, "");
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		search(search, "退休");
		ListView hits = (ListView) search.findViewById(R.id.search_listview);
		assertEquals(3, rows(hits));
		Intent detail = tapRow(search, hits, 0);
		assertEquals("职工退休后医保个人账户还会继续划入吗", detail.getStringExtra("title"));
		search(search, "汽车");
		assertEquals(View.VISIBLE, search.findViewById(android.R.id.empty).getVisibility());

		// a new search screen lists the history, newest first; a tap on one searches it again
		KnowledgeSearchActivity again = open(KnowledgeSearchActivity.class, new Intent(questions, KnowledgeSearchActivity.class).putExtra("type", 1));
		ListView history = (ListView) again.findViewById(R.id.history_listview);
		tapRow(again, history, 1);
		assertEquals("退休", text(again, R.id.searchEt));
		search(again, "退休");
		assertEquals(3, rows((ListView) again.findViewById(R.id.search_listview)));
	}

	@Test
	public void historyKeepsTheLastTenSearches() {
		KnowledgeSearchActivity search = open(KnowledgeSearchActivity.class, intent(KnowledgeSearchActivity.class).putExtra("type", 1));
		TextView field = (TextView) search.findViewById(R.id.searchEt);
		// Twelve searches fire without a wait in between; settle runs once afterwards.
		for (String key : new String[] { "k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8", "k9", "k10", "k11", "k5" }) {
			field.setText(key);
			field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		}
		settle(300);
		String history = search.getSharedPreferences(KnowledgeSearchActivity.SEARCH_HISTORY, 0)
				.getString(KnowledgeSearchActivity.SEARCH_HISTORY, "");
		// Newest first, capped at ten. The repeated k5 moves to the front instead of appearing
		// twice, k1 drops off the end, and every entry ends with a comma.
		assertEquals("k5,k11,k10,k9,k8,k7,k6,k4,k3,k2,", history);
	}

	@Test
	public void catalogueListPagesOpensTheEntryAndSearches() {
		KnowleageActivity screen = knowledge();
		CatalogueListActivity drugs = open(CatalogueListActivity.class, clickTile(screen, TILE_DRUGS));
		AutoListView list = (AutoListView) drugs.findViewById(R.id.listview);
		// 40 rows on the first page and 42 in all after scrolling.
		assertEquals(40, rows(list));
		scrollToEnd(list);
		assertEquals(42, rows(list));
		assertEquals("已加载全部", footer(list));
		CatalogueDetailActivity drug = open(CatalogueDetailActivity.class, tapRow(drugs, list, 0));
		assertEquals("阿莫西林胶囊", text(drug, R.id.drug_common));
		assertEquals("是", text(drug, R.id.tv_prescription_grug));
		assertEquals("0%", text(drug, R.id.tv_clinic_selfpay_proportion));

		CatalogueListActivity treatments = open(CatalogueListActivity.class, clickTile(screen, TILE_TREATMENTS));
		Intent entry = tapRow(treatments, (ListView) treatments.findViewById(R.id.listview), 1);
		// The treatment catalogue marks its entries with jump_flag 2, while drug hits carry 1.
		assertEquals(2, entry.getIntExtra("jump_flag", 0));
		CatalogueDetailActivity treatment = open(CatalogueDetailActivity.class, entry);
		assertEquals("12.00", text(treatment, R.id.tv_city_price));
		assertEquals("13.20", text(treatment, R.id.tv_province_highest_price));
		assertEquals("10%", text(treatment, R.id.tv_clinic_selfpay_proportion));

		CatalogueListActivity facilities = open(CatalogueListActivity.class, clickTile(screen, TILE_FACILITIES));
		CatalogueDetailActivity facility = open(CatalogueDetailActivity.class, tapRow(facilities, (ListView) facilities.findViewById(R.id.listview), 0));
		// A facility entry reuses the detail screen under its own title.
		assertEquals("医疗服务设施详情", text(facility, R.id.tv_title));
		assertEquals("30.00", text(facility, R.id.tv_city_price));

		CatalogueSearchActivity search = open(CatalogueSearchActivity.class, click(drugs, drugs.findViewById(R.id.common_searchEt)));
		search(search, "布洛芬");
		ListView hits = (ListView) search.findViewById(R.id.search_listview);
		assertEquals(1, rows(hits));
		Intent hit = tapRow(search, hits, 0);
		// The hit carries its document id under CatalogueListActivity.DOC_ID.
		assertEquals("Y003", hit.getStringExtra(CatalogueListActivity.DOC_ID));
		assertEquals(1, hit.getIntExtra("jump_flag", 0));
		search(search, "汽车");
		assertEquals(View.VISIBLE, search.findViewById(android.R.id.empty).getVisibility());
	}

	@Test
	public void newcomerGuideSearchOpensTheGuidePage() {
		// The Newcomer flag makes the catalogue search look up guides instead. The hit opens
		// HtmlActivity with the guide's id in its address.
		CatalogueSearchActivity search = open(CatalogueSearchActivity.class, intent(CatalogueSearchActivity.class).putExtra("flg", "Newcomer"));
		search(search, "实名");
		ListView hits = (ListView) search.findViewById(R.id.search_listview);
		assertEquals(1, rows(hits));
		HtmlActivity guide = open(HtmlActivity.class, tapRow(search, hits, 0));
		assertEquals("https://app.guide-service.example/app/guide/getguidedetail.htm?doc_guide_id=G04",
				shadowOf((InsertWebView) guide.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
