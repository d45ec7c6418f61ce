/*
 * Checks that the home screen reloads the user when it resumes after a leave broadcast.
 * comeBackAfter changes the name on the server only, pauses the home screen, sends the broadcast,
 * resumes, and then waits until the Mine tab shows the new name. The test relies on the
 * credentials that logInRemembered keeps for the refresh. Its two calls run in sequence with
 * different names, so each wait can only end on a fresh reload.
 */
package com.valrevan.ebao.index;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;

import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;

/**
 * Coming back to the app after the Home key or with the screen turning on refreshes the user.
 */
public class ComeBackTest extends UiTest {

	/** The name changes on the server only; then the app is left by the broadcast, comes back and shows it. */
	private void comeBackAfter(HomeActivity home, String name, Intent leaving) {
		UserManager.getInstance().modifyUserName(UserParamsHelper.getModifyUserNameParams(name));
		// Waiting for the server to confirm the change ensures the later refresh finds the new
		// name.
		assertEquals(0, await("ModifyUserName").code);
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		// The screen is paused before the broadcast and resumed after it, matching the order in
		// which the system leaves and returns to the app.
		instrumentation.callActivityOnPause(home);
		home.sendBroadcast(leaving);
		settle(50);
		instrumentation.callActivityOnResume(home);
		settleUntil(() -> name.equals(text(home, R.id.mine_user_name)));
	}

	@Test
	public void theUserIsRefreshedAfterTheHomeKeyAndAfterTheScreenTurnsOn() {
		// logged in as the login screen does: the user and the credentials kept for the refresh
		logInRemembered("13903780003", "Plain1234");
		HomeActivity home = home(3);
		// Before any name is set, the Mine tab shows the login account.
		assertEquals("13903780003", text(home, R.id.mine_user_name));

		comeBackAfter(home, "laowang", new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		comeBackAfter(home, "laowang2", new Intent(Intent.ACTION_SCREEN_ON));
	}
}
