/*
 * Drives the real-name and card-binding flows from the account screen. Each test logs in, starts
 * the account screen and starts each next screen from the intent its tapped row sends, typing with
 * the text helper and waiting on dialogs and the server with settleUntil. Bank-card and face
 * certification end in a success dialog that closes the form, after which the detail screen shows
 * the masked record. Unbinding and binding change the id number held by UserDateManager, and the
 * face test feeds liveness results back through receiveResult, built by live.
 */
package com.valrevan.ebao.ui.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserManager;

import com.valrevan.app.vo.security.RealInfo;
import com.valrevan.ebao.authority.AuthorityManager;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.ui.account.BindIdentifyCardActivity;
import com.valrevan.ebao.ui.account.RemoveIdentityCardActivity;
import com.valrevan.ebao.ui.mine.MyAccountActivity;
import com.valrevan.ebao.ui.mine.RealInfoDetailActivity;
import com.valrevan.ebao.ui.query.EditNameAndIDActivity;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Real name by bank card and by face, then binding and unbinding the social-insurance card, each
 * from the account screen that opens it.
 */
public class CertificationTest extends UiTest {

	@Test
	public void realNameByBankCardThenTheDetailShowsIt() {
		logIn("13903780003", "Plain1234");
		MyAccountActivity account = start(MyAccountActivity.class, null);
		CertificationActivity choice = start(CertificationActivity.class, click(account, account.findViewById(R.id.real_info_auth_layout)));
		BindingCardActivity card = start(BindingCardActivity.class, click(choice, choice.findViewById(R.id.bindCardBtn)));
		text(card, R.id.bank_card, "6228481234567890128");
		text(card, R.id.name, "陈静");
		text(card, R.id.si_card, "410204198803150028");
		text(card, R.id.phone, "13903780003");
		// This id number differs from the accepted one only in its last character. It fails the
		// format check, so no code is sent.
		tap(card.findViewById(R.id.verifyButton));
		assertEquals("身份证输入格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		text(card, R.id.si_card, "410204198803150029");
		tap(card.findViewById(R.id.verifyButton));
		// The wait ends once the server has recorded a code for the bank phone; that code is then
		// typed in.
		settleUntil(() -> server.smsCode("13903780003") != null);
		text(card, R.id.verifyEditText, server.smsCode("13903780003"));
		tap(card.findViewById(R.id.certificationBtn));
		settleUntil(() -> inDialog(R.id.can_pay_have_know) != null);
		// The form closes only after the success dialog's button is pressed.
		assertEquals("认证成功", text(inDialog(R.id.pay_judge_big_text)));
		inDialog(R.id.can_pay_have_know).performClick();
		assertTrue(card.isFinishing());

		RealInfoDetailActivity detail = start(RealInfoDetailActivity.class, click(account, account.findViewById(R.id.real_info_auth_layout)));
		settleUntil(() -> text(detail, R.id.real_info_auth_user).equals("陈静"));
		// The masks keep the first four and last four characters of the id and bank numbers, and
		// the first three and last four digits of the phone.
		assertEquals("4102**********0029", text(detail, R.id.real_info_auth_identity_num));
		assertEquals("银行卡号：6228***********0128", text(detail, R.id.real_info_auth_bank_num));
		assertEquals("银行预留手机：139****0003", text(detail, R.id.real_info_auth_save_phonenum));
	}

	@Test
	public void theBankCardTypedLastEnablesTheCodeButton() {
		logIn("13903780003", "Plain1234");
		BindingCardActivity card = start(BindingCardActivity.class, null);
		text(card, R.id.name, "陈静");
		text(card, R.id.si_card, "410204198803150029");
		text(card, R.id.phone, "13903780003");
		text(card, R.id.bank_card, "6228481234567890128");
		// The code button is enabled once every field is filled, even when the bank card is typed
		// last.
		assertTrue(card.findViewById(R.id.verifyButton).isEnabled());
	}

	@Test
	public void realNameByFaceWithTheLivePhotoThenTheDetailShowsIt() throws IOException {
		logIn("13903780006", "Sunli1234");
		// Camera permission is granted up front so the liveness check can be launched.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		MyAccountActivity account = start(MyAccountActivity.class, null);
		CertificationActivity choice = start(CertificationActivity.class, click(account, account.findViewById(R.id.real_info_auth_layout)));
		FaceLiveValidateActivity face = start(FaceLiveValidateActivity.class, click(choice, choice.findViewById(R.id.live_fast_validate_btn)));
		text(face, R.id.name, "孙丽");
		text(face, R.id.si_card, "410204199411050023");
		face.findViewById(R.id.service_item).performClick();
		tap(face.findViewById(R.id.certificationBtn));
		// started returns the intent the face form launched, and each receiveResult answers it as
		// that screen's result.
		Intent liveness = started(face);
		// the liveness SDK hands back what the camera took: first a failed check, then a live face
		shadowOf(face).receiveResult(liveness, Activity.RESULT_OK, live(false, new byte[0]));
		assertTrue(text(inDialog(R.id.real_info_auth_show_text)).startsWith("人脸图像采集失败"));
		// another face than the person's is refused; the person's (light on dark) passes
		BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream other = new ByteArrayOutputStream();
		// The blank 120×160 image is JPEG-encoded so the form receives real image bytes with the
		// pass flag set.
		ImageIO.write(img, "jpg", other);
		shadowOf(face).receiveResult(liveness, Activity.RESULT_OK, live(true, other.toByteArray()));
		// The refusal dialog offers a cancel button and lets scanning go on.
		settleUntil(() -> inDialog(R.id.real_info_auth_cancel) != null
				&& "人脸活体认证失败，你可以继续扫描识别".equals(text(inDialog(R.id.real_info_auth_show_text))));
		// Drawing an oval on the same image turns it into the accepted photo.
		img.getGraphics().fillOval(20, 20, 80, 110);
		ByteArrayOutputStream own = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", own);
		shadowOf(face).receiveResult(liveness, Activity.RESULT_OK, live(true, own.toByteArray()));
		settleUntil(() -> inDialog(R.id.can_pay_have_know) != null);
		inDialog(R.id.can_pay_have_know).performClick();
		assertTrue(face.isFinishing());

		RealInfoDetailActivity detail = start(RealInfoDetailActivity.class, click(account, account.findViewById(R.id.real_info_auth_layout)));
		settleUntil(() -> text(detail, R.id.real_info_auth_user).equals("孙丽"));
		// Face certification records no bank details, so the extra-info block stays hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.real_auth_extra_info).getVisibility());
	}

	@Test
	public void unbindTheCardWithThePasswordThenBindItAgainWithThePersonType() {
		logIn("13903780001", "Worker123");
		MyAccountActivity account = start(MyAccountActivity.class, null);
		RemoveIdentityCardActivity remove = start(RemoveIdentityCardActivity.class, click(account, account.findViewById(R.id.identifyLayout_release)));
		// A wrong password reaches the server only after the confirm dialog is accepted, and the
		// error shows inline.
		text(remove, R.id.input_psd_second, "Worker000");
		tap(remove.findViewById(R.id.subAuthCodeBtn));
		inDialog(R.id.real_info_auth_ok).performClick();
		settleUntil(() -> text(remove, R.id.error_msg).equals("密码错误"));
		text(remove, R.id.input_psd_second, "Worker123");
		tap(remove.findViewById(R.id.subAuthCodeBtn));
		inDialog(R.id.real_info_auth_ok).performClick();
		settleUntil(remove::isFinishing);
		// After unbinding, the user info holds an empty id number.
		assertEquals("", UserDateManager.getInstance().getUserInfo().getId_no());

		BindingIdCardActivity bind = start(BindingIdCardActivity.class, click(account, account.findViewById(R.id.identifyLayout_bind)));
		// The bind screen fills the masked name from the server before a person type can be
		// picked.
		settleUntil(() -> text(bind, R.id.real_name).equals("姓名: *伟"));
		View button = bind.findViewById(R.id.subAuthCodeBtn);
		((android.view.ViewGroup) bind.findViewById(R.id.bind_people_type)).getChildAt(0).performClick();
		tap(button);
		settleUntil(bind::isFinishing);
		assertEquals("410202199005120038", UserDateManager.getInstance().getUserInfo().getId_no());
		// getSIRealInfo answers asynchronously; await takes the response by that name, and its
		// entity carries the full name.
		UserManager.getInstance().getSIRealInfo();
		assertEquals("张伟", ((RealInfo) await("GetSiRealInfo").entity).getReal_name());
	}

	@Test
	public void theOlderBindFormBindsThenRunsTheWaitingAction() {
		// The home screen is opened first so that AuthorityManager has its context. setParams
		// records the waiting action, with EditNameAndIDActivity as its target.
		HomeActivity home = home(0);
		logIn("13903780003", "Plain1234");
		AuthorityManager.getInstance(home).setParams("", "电子社保卡", EditNameAndIDActivity.class);
		// the form hears of a logout and closes
		BindIdentifyCardActivity closed = start(BindIdentifyCardActivity.class, null);
		// Removing the user info is the logout that the form listens for.
		UserDateManager.getInstance().removeUserInfo();
		settleUntil(closed::isFinishing);
		logIn("13903780003", "Plain1234");
		// isAutho marks the form as opened for the waiting action, which runs after a successful
		// bind.
		BindIdentifyCardActivity bind = start(BindIdentifyCardActivity.class, new Intent().putExtra("isAutho", true));
		text(bind, R.id.input_real_name, "陈静");
		text(bind, R.id.input_identify_num, "410204198803150029");
		tap(bind.findViewById(R.id.subAuthCodeBtn));
		settleUntil(() -> inDialog(R.id.content_success_fail) != null);
		assertEquals(View.VISIBLE, inDialog(R.id.bind_success).getVisibility());
		inDialog(R.id.content_success_fail).performClick();
		assertTrue(bind.isFinishing());
		assertEquals("410204198803150029", UserDateManager.getInstance().getUserInfo().getId_no());
		// the waiting action is the gate again, which now offers the electronic card
		assertEquals("领取", text(inDialog(R.id.real_info_auth_ok)));
	}

	/**
	 * Builds the result intent that the face form reads: a bundle under "result" holding the pass
	 * flag and the photo bytes.
	 */
	private static Intent live(boolean pass, byte[] photo) {
		Bundle result = new Bundle();
		result.putBoolean("check_pass", pass);
		result.putByteArray("pic_result", photo);
		return new Intent().putExtra("result", result);
	}

}
