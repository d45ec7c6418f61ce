/*
 * Drives the update check from the home screen's update button through Robolectric. checkForUpdate
 * taps the button and returns the prompt intent it starts, or null when the check only shows a
 * toast. serviceBinds wires DownloadingService into bindService so that the prompt's confirm
 * button can run a download. The tests change the installed versionCode in the shadow package
 * manager to reach the normal prompt, the no-update toast and the forced prompt. One test swaps in
 * an md5 the download cannot match, so the dialog ends in its retry state.
 */
package com.ralvafen.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.ralvafen.update.common.EbaoUpdateInfo;
import com.ralvafen.update.util.UpdateUtils;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Mine tab's 检查更新 against the update server stand-in, which offers version 2 ("1.1") to
 * this app (version 1), forced below version 1.
 */
public class UpdateTest extends UiTest {

	/**
	 * The started service and the install intent are read from this application's shadow rather
	 * than from the activity.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Taps 检查更新 and waits for what the check opens, or for its notice (then null). */
	private Intent checkForUpdate(HomeActivity home) {
		// Clearing toasts first means the wait below reacts only to this tap, not to a toast left
		// from an earlier check.
		ShadowToast.reset();
		home.findViewById(R.id.mine_update).performClick();
		// Either outcome ends the wait: a started activity is a prompt, and a toast is an answer
		// without one.
		settleUntil(() -> shadowOf(home).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
		// getNextStartedActivity consumes the intent, so a later peek sees only what the next
		// check starts; null here means the toast case.
		return shadowOf(home).getNextStartedActivity();
	}

	/** Binds the download service when the app asks and hands its icon, as the system does. */
	private void serviceBinds() {
		shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getDrawable(R.drawable.ic_launcher));
		// setupService runs the service's lifecycle, and its binder is then returned to any
		// bindService for that component, so the dialog talks to this instance.
		DownloadingService service = Robolectric.setupService(DownloadingService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadingService.class),
				service.onBind(null));
	}

	@Test
	public void mineTabFindsTheNewVersionDownloadsItAndAsksToInstall() {
		Intent prompt = checkForUpdate(home(3));
		assertEquals(EbaoUpdateDialogActivity.class.getName(), className(prompt));
		EbaoUpdateDialogActivity dialog = start(EbaoUpdateDialogActivity.class, prompt);
		assertEquals("当前版本：1.1", text(dialog, R.id.ebao_version));
		// The non-forced prompt gives cancel this put-off label; the forced test expects a
		// different one.
		assertEquals("下次再说", text(dialog, R.id.ebao_update_id_cancel));

		serviceBinds();
		// okButtonId is read from the dialog instance, so the test taps whichever button the
		// activity made the confirm button.
		dialog.findViewById(dialog.okButtonId).performClick();
		// Confirming closes the prompt at once, and the download goes on in DownloadingService,
		// which is why the next checks read from the application.
		assertTrue(dialog.isFinishing());
		assertEquals(DownloadingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The install intent comes only after the asynchronous download ends, hence the wait.
		settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		String md5 = ((EbaoUpdateInfo) prompt.getSerializableExtra("response")).new_md5;
		// The saved apk is located by the offered md5, so UpdateUtils' path for that md5 must
		// equal the install intent's data path.
		assertEquals(UpdateUtils.getApkFile(app, md5).getPath(), install.getData().getPath());
	}

	@Test
	public void aSecondTapWhileTheFirstCheckRunsOpensASecondPrompt() {
		HomeActivity home = home(3);
		// This first tap is not awaited, so the tap inside checkForUpdate lands while this check
		// is still running.
		home.findViewById(R.id.mine_update).performClick();
		assertEquals(EbaoUpdateDialogActivity.class.getName(), className(checkForUpdate(home)));
		// After one prompt is consumed, the other check still starts its own prompt rather than
		// being dropped.
		settleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(EbaoUpdateDialogActivity.class.getName(), className(shadowOf(home).getNextStartedActivity()));
	}

	@Test
	public void theNewestVersionIsToldNoUpdateIsOffered() {
		HomeActivity home = home(3);
		// A versionCode equal to the offered 2 makes the app current, so the check starts nothing
		// and only shows a toast.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		assertNull(checkForUpdate(home));
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aForcedUpdateCannotBePutOffAndAWrongMd5OffersTheRetry() {
		HomeActivity home = home(3);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		Intent prompt = checkForUpdate(home);
		assertTrue(prompt.getBooleanExtra("force", false));
		EbaoUpdateInfo info = (EbaoUpdateInfo) prompt.getSerializableExtra("response");
		// A well-formed md5 that the downloaded bytes cannot match; putExtra stores the changed
		// object back so the started dialog reads it.
		info.new_md5 = "0123456789abcdef0123456789abcdef";
		prompt.putExtra("response", info);
		EbaoUpdateDialogActivity dialog = start(EbaoUpdateDialogActivity.class, prompt);
		// The forced prompt labels cancel differently and ignores back, so the dialog keeps
		// running.
		assertEquals("关闭", text(dialog, R.id.ebao_update_id_cancel));
		dialog.onBackPressed();
		assertFalse(dialog.isFinishing());

		serviceBinds();
		dialog.findViewById(dialog.okButtonId).performClick();
		// The dialog relabels its ok button as a retry once the download fails; waiting on that
		// label is how the test knows the download ended.
		settleUntil(() -> "重新下载".equals(text(dialog, R.id.ebao_update_id_ok)));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.ebao_update_error).getVisibility());
		// After the failure no apk file is found for the wrong md5.
		assertNull(UpdateUtils.getApkFile(app, info.new_md5));
	}
}
