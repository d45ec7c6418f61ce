package com.valrevan.ebao.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.kf.MyAppliction;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The title-certificate mailing from its tile, and the personal and public loans from their intents.
 */
public class LoanTest extends UiTest {

	private static final int TILE_CERTIFICATE_MAILING = 271;

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String tip() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pay_judge_show_text)).getText().toString();
	}

	private <T extends Activity> T open(Intent intent, Class<T> screen) {
		assertEquals(screen.getName(), className(intent));
		T activity = start(screen, intent);
		settle(800);
		return activity;
	}

	/** Fills the mailing form up to the phone number and returns it. */
	private EditCertificateActivity editor(Intent intent) {
		EditCertificateActivity edit = open(intent, EditCertificateActivity.class);
		click(edit, edit.findViewById(R.id.ly_location));
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) picker.findViewById(R.id.et_address_province)).setText("河南省");
		((EditText) picker.findViewById(R.id.et_address_city)).setText("开封市");
		((EditText) picker.findViewById(R.id.et_address_area)).setText("鼓楼区");
		picker.findViewById(R.id.tv_address_sure).performClick();
		Intent detail = click(edit, edit.findViewById(R.id.ly_address_detial));
		CertificateAddressDetialActiviy detailEditor = open(detail, CertificateAddressDetialActiviy.class);
		((EditText) detailEditor.findViewById(R.id.edit_content)).setText("中山路北段88号");
		click(detailEditor, detailEditor.findViewById(R.id.tv_comfim));
		shadowOf(edit).receiveResult(detail, shadowOf(detailEditor).getResultCode(), shadowOf(detailEditor).getResultIntent());
		return edit;
	}

	@Test
	public void certificateMailingFromTheTermsToTheSubmission() throws Exception {
		HomeActivity home = home(0);
		logIn("13903780001", "Worker123");
		settle(500);
		assertEquals("CLCLIABLE", MyAppliction.TAG_CERTIFICATE_MAILING);
		HomeActivity hall = home(1);
		CertificateMailingActivity terms = open(clickTile(hall, TILE_CERTIFICATE_MAILING), CertificateMailingActivity.class);
		assertEquals("file:///android_asset/service.html",
				shadowOf((WebView) terms.findViewById(R.id.iw_eb_webview)).getLastLoadedUrl());
		assertTrue(new String(terms.getAssets().open("service.html").readAllBytes(), "UTF-8").contains("职称证书邮寄服务须知"));

		EditCertificateActivity edit = editor(click(terms, terms.findViewById(R.id.tv_agree)));
		assertEquals("张伟 河南省开封市鼓楼区 中山路北段88号", text(edit, R.id.tv_name) + " " + text(edit, R.id.tv_location) + " "
				+ text(edit, R.id.tv_location_detial));
		((EditText) edit.findViewById(R.id.edit_phone)).setText("13903780001");
		ConfirmApplyActiviy confirm = open(click(edit, edit.findViewById(R.id.tv_next)), ConfirmApplyActiviy.class);
		assertEquals("河南省开封市鼓楼区 13903780001", text(confirm, R.id.tv_location) + " " + text(confirm, R.id.edit_phone));
		click(confirm, confirm.findViewById(R.id.tv_next));
		settle(800);
		assertTrue(tip().startsWith("您的申请已提交"));
		ShadowDialog.getLatestDialog().findViewById(R.id.can_pay_have_know).performClick();
		assertTrue(terms.isFinishing() && edit.isFinishing() && confirm.isFinishing());
		assertEquals("UNCLICK", MyAppliction.TAG_CERTIFICATE_MAILING);

		// the next login, the home page learns from the server that the request stands
		MyAppliction.TAG_CERTIFICATE_MAILING = "CLCLIABLE";
		logIn("13903780001", "Worker123");
		settle(500);
		assertEquals("UNCLICK", MyAppliction.TAG_CERTIFICATE_MAILING);
	}

	@Test
	public void mailingRulesDetailLengthPhoneAndParameterError() {
		logIn("13903780003", "Plain1234");
		HomeActivity hall = home(1);
		CertificateMailingActivity terms = open(clickTile(hall, TILE_CERTIFICATE_MAILING), CertificateMailingActivity.class);
		Intent next = click(terms, terms.findViewById(R.id.tv_agree));
		EditCertificateActivity edit = open(next, EditCertificateActivity.class);
		click(edit, edit.findViewById(R.id.tv_next));
		assertEquals("请选择所在地区", tip());
		CertificateAddressDetialActiviy detail = start(CertificateAddressDetialActiviy.class, new Intent());
		((EditText) detail.findViewById(R.id.edit_content)).setText("88号");
		click(detail, detail.findViewById(R.id.tv_comfim));
		assertEquals("请输入详细地址的字数大于5个", ShadowToast.getTextOfLatestToast());

		edit = editor(next);
		((EditText) edit.findViewById(R.id.edit_phone)).setText("1390378000");
		click(edit, edit.findViewById(R.id.tv_next));
		assertEquals("请填写正确手机号", tip());
		((EditText) edit.findViewById(R.id.edit_phone)).setText("13903780003");
		ConfirmApplyActiviy confirm = open(click(edit, edit.findViewById(R.id.tv_next)), ConfirmApplyActiviy.class);
		// this person has no social-insurance id to send
		click(confirm, confirm.findViewById(R.id.tv_next));
		settle(800);
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void personalLoansListAndDetail() {
		logIn("13903780001", "Worker123");
		PersonalLoanQueryActivity query = start(PersonalLoanQueryActivity.class, null);
		settle(800);
		ListView list = (ListView) query.findViewById(R.id.lv_loan);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("50000 未放款", ((TextView) row.findViewById(R.id.tv_amt)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tv_state)).getText());
		list.performItemClick(row, 0, 0);
		PersonalLoanDetailActivity detail = open(shadowOf(query).getNextStartedActivity(), PersonalLoanDetailActivity.class);
		assertEquals("创业担保贷款 中国邮政储蓄银行开封市分行\n", text(detail, R.id.tv_loan_type) + " " + text(detail, R.id.tv_loan_bank));
	}

	/** Opens the popup of the top bar's right button and taps its entry shown as the text. */
	private static void choose(Activity activity, String entry) {
		activity.findViewById(R.id.rightBtn).performClick();
		GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.check_gridview_content);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View v = grid.getAdapter().getView(i, null, grid);
			TextView t = v instanceof TextView ? (TextView) v : find(v, TextView.class);
			if (t.getText().toString().equals(entry)) {
				t.performClick();
				settle(800);
				return;
			}
		}
		throw new AssertionError("no entry " + entry);
	}

	private static int rows(AdapterView<?> list) {
		return list.getAdapter().getCount() - ((ListView) list).getHeaderViewsCount() - ((ListView) list).getFooterViewsCount();
	}

	@Test
	public void publicLoansByYearBatchAndMonth() {
		PublicLoanQueryActivity query = start(PublicLoanQueryActivity.class, null);
		settle(800);
		choose(query, "2026");
		ListView batches = (ListView) query.findViewById(R.id.lv_public_loan);
		assertEquals(2, rows(batches));
		View row = batches.getAdapter().getView(1, null, batches);
		assertEquals("KF2026-01", ((TextView) row.findViewById(R.id.tv_batch)).getText().toString());
		batches.performItemClick(row, 1, 1);
		PublicLoanDetailActivity detail = open(shadowOf(query).getNextStartedActivity(), PublicLoanDetailActivity.class);
		ListView loans = (ListView) detail.findViewById(R.id.public_loan_listView);
		assertEquals(3, rows(loans));
		// the month filter keeps that month's loans only
		choose(detail, "2026-04");
		assertEquals(1, rows(loans));
		assertEquals("赵*华", ((TextView) loans.getAdapter().getView(loans.getHeaderViewsCount(), null, loans)
				.findViewById(R.id.tv_name)).getText().toString());
	}
}
