/*
 * Walks the title-certificate mailing flow from its home tile through the terms, address form and
 * confirmation. It then checks the personal and public loan queries opened from plain intents.
 * editor fills the address form in the order the screens need: it picks the region in the popup,
 * opens the detail-address screen, types and confirms there, and hands that screen's result back
 * to the form with receiveResult. The flow depends on MyAppliction.TAG_CERTIFICATE_MAILING, a
 * static flag the tests read and reset; it changes once a request is submitted, or when the server
 * reports that one already stands.
 */
package com.valrevan.ebao.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.kf.MyAppliction;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;
import com.valrevan.ebao.ui.query.QueryScreensTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The title-certificate mailing from its tile, and the personal and public loans from their intents.
 */
public class LoanTest extends UiTest {

	/**
	 * This is the tile id passed to clickTile to open the mailing terms.
	 */
	private static final int TILE_CERTIFICATE_MAILING = 271;

	/** Fills the mailing form up to the phone number and returns it. */
	private EditCertificateActivity editor(Intent intent) {
		EditCertificateActivity edit = open(EditCertificateActivity.class, intent);
		click(edit, edit.findViewById(R.id.ly_location));
		// The region picker is a popup on top of the form, so its fields are found through popup()
		// rather than in the activity.
		View picker = popup();
		((EditText) picker.findViewById(R.id.et_address_province)).setText("河南省");
		((EditText) picker.findViewById(R.id.et_address_city)).setText("开封市");
		((EditText) picker.findViewById(R.id.et_address_area)).setText("鼓楼区");
		picker.findViewById(R.id.tv_address_sure).performClick();
		Intent detail = click(edit, edit.findViewById(R.id.ly_address_detial));
		CertificateAddressDetialActiviy detailEditor = open(CertificateAddressDetialActiviy.class, detail);
		text(detailEditor, R.id.edit_content, "中山路北段88号");
		click(detailEditor, detailEditor.findViewById(R.id.tv_comfim));
		// Unless the detail screen's result is handed back, the form would not show the typed
		// address.
		shadowOf(edit).receiveResult(detail, shadowOf(detailEditor).getResultCode(), shadowOf(detailEditor).getResultIntent());
		return edit;
	}

	@Test
	public void certificateMailingFromTheTermsToTheSubmission() throws Exception {
		HomeActivity home = home(0);
		logIn("13903780001", "Worker123");
		// Lets the requests that follow login finish before the mailing flag is read.
		settle(500);
		assertEquals("CLCLIABLE", MyAppliction.TAG_CERTIFICATE_MAILING);
		HomeActivity hall = home(1);
		CertificateMailingActivity terms = open(CertificateMailingActivity.class, clickTile(hall, TILE_CERTIFICATE_MAILING));
		assertEquals("file:///android_asset/service.html",
				shadowOf((WebView) terms.findViewById(R.id.iw_eb_webview)).getLastLoadedUrl());
		// Reading the asset directly confirms that the page the web view loaded holds the mailing
		// terms.
		assertTrue(new String(terms.getAssets().open("service.html").readAllBytes(), "UTF-8").contains("职称证书邮寄服务须知"));

		EditCertificateActivity edit = editor(click(terms, terms.findViewById(R.id.tv_agree)));
		assertEquals("张伟 河南省开封市鼓楼区 中山路北段88号", text(edit, R.id.tv_name) + " " + text(edit, R.id.tv_location) + " "
				+ text(edit, R.id.tv_location_detial));
		text(edit, R.id.edit_phone, "13903780001");
		ConfirmApplyActiviy confirm = open(ConfirmApplyActiviy.class, click(edit, edit.findViewById(R.id.tv_next)));
		assertEquals("河南省开封市鼓楼区 13903780001", text(confirm, R.id.tv_location) + " " + text(confirm, R.id.edit_phone));
		click(confirm, confirm.findViewById(R.id.tv_next));
		settleUntil(() -> inDialog(R.id.pay_judge_show_text) != null);
		assertTrue(text(inDialog(R.id.pay_judge_show_text)).startsWith("您的申请已提交"));
		inDialog(R.id.can_pay_have_know).performClick();
		// Acknowledging the success dialog closes every screen in the flow.
		assertTrue(terms.isFinishing() && edit.isFinishing() && confirm.isFinishing());
		assertEquals("UNCLICK", MyAppliction.TAG_CERTIFICATE_MAILING);

		// the next login, the home page learns from the server that the request stands
		MyAppliction.TAG_CERTIFICATE_MAILING = "CLCLIABLE";
		logIn("13903780001", "Worker123");
		settleUntil(() -> "UNCLICK".equals(MyAppliction.TAG_CERTIFICATE_MAILING));
	}

	@Test
	public void mailingRulesDetailLengthPhoneAndParameterError() {
		logIn("13903780003", "Plain1234");
		HomeActivity hall = home(1);
		CertificateMailingActivity terms = open(CertificateMailingActivity.class, clickTile(hall, TILE_CERTIFICATE_MAILING));
		Intent next = click(terms, terms.findViewById(R.id.tv_agree));
		EditCertificateActivity edit = open(EditCertificateActivity.class, next);
		// Pressing next with no region chosen is rejected with a dialog.
		click(edit, edit.findViewById(R.id.tv_next));
		assertEquals("请选择所在地区", text(inDialog(R.id.pay_judge_show_text)));
		// The detail screen is started on its own to test its length rule, and a detail of 3
		// characters is refused.
		CertificateAddressDetialActiviy detail = start(CertificateAddressDetialActiviy.class, new Intent());
		text(detail, R.id.edit_content, "88号");
		click(detail, detail.findViewById(R.id.tv_comfim));
		assertEquals("请输入详细地址的字数大于5个", ShadowToast.getTextOfLatestToast());

		edit = editor(next);
		// A number with only 10 digits is refused as a phone number.
		text(edit, R.id.edit_phone, "1390378000");
		click(edit, edit.findViewById(R.id.tv_next));
		assertEquals("请填写正确手机号", text(inDialog(R.id.pay_judge_show_text)));
		text(edit, R.id.edit_phone, "13903780003");
		ConfirmApplyActiviy confirm = open(ConfirmApplyActiviy.class, click(edit, edit.findViewById(R.id.tv_next)));
		// this person has no social-insurance id to send
		click(confirm, confirm.findViewById(R.id.tv_next));
		settleUntil(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void personalLoansListAndDetail() {
		logIn("13903780001", "Worker123");
		PersonalLoanQueryActivity query = open(PersonalLoanQueryActivity.class, new Intent());
		ListView list = (ListView) query.findViewById(R.id.lv_loan);
		// Two loans are listed, and the second row is built through the adapter to read its amount
		// and state.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("50000 未放款", text(row, R.id.tv_amt) + " " + text(row, R.id.tv_state));
		list.performItemClick(row, 0, 0);
		PersonalLoanDetailActivity detail = open(PersonalLoanDetailActivity.class, shadowOf(query).getNextStartedActivity());
		// The bank field carries a trailing newline, which the expected text includes.
		assertEquals("创业担保贷款 中国邮政储蓄银行开封市分行\n", text(detail, R.id.tv_loan_type) + " " + text(detail, R.id.tv_loan_bank));
	}

	@Test
	public void publicLoansByYearBatchAndMonth() {
		PublicLoanQueryActivity query = open(PublicLoanQueryActivity.class, new Intent());
		QueryScreensTest.pickYear(query, "2026");
		ListView batches = (ListView) query.findViewById(R.id.lv_public_loan);
		assertEquals(2, rows(batches));
		View row = batches.getAdapter().getView(1, null, batches);
		assertEquals("KF2026-01", text(row, R.id.tv_batch));
		batches.performItemClick(row, 1, 1);
		PublicLoanDetailActivity detail = open(PublicLoanDetailActivity.class, shadowOf(query).getNextStartedActivity());
		ListView loans = (ListView) detail.findViewById(R.id.public_loan_listView);
		// All of the batch's loans are listed before the month filter is applied.
		assertEquals(3, rows(loans));
		// the month filter keeps that month's loans only
		QueryScreensTest.pickYear(detail, "2026-04");
		assertEquals(1, rows(loans));
		// The first data row follows any header views, so it is read at getHeaderViewsCount().
		assertEquals("赵*华", text(loans.getAdapter().getView(loans.getHeaderViewsCount(), null, loans), R.id.tv_name));
	}
}
