package com.valrevan.ebao.index;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;
import cn.valrevan.base.user.security.HandleLoginAgent;
import cn.valrevan.base.user.security.SecurityUser;

import com.jl.util.Utils;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.After;
import org.junit.Test;

/**
 * Coming back to the app after the Home key or with the screen turning on refreshes the user.
 */
public class ComeBackTest extends UiTest {

	@After
	public void forgetCredentials() {
		HandleLoginAgent.setSecurityUser(null);
	}

	/** The name changes on the server only; then the app is left by the broadcast and comes back. */
	private String comeBackAfter(HomeActivity home, String name, Intent leaving) {
		UserManager.getInstance().modifyUserName(UserParamsHelper.getModifyUserNameParams(name));
		assertEquals(0, await("ModifyUserName").code);
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(home);
		home.sendBroadcast(leaving);
		settle(50);
		instrumentation.callActivityOnResume(home);
		settle(500);
		return ((TextView) home.findViewById(R.id.mine_user_name)).getText().toString();
	}

	@Test
	public void theUserIsRefreshedAfterTheHomeKeyAndAfterTheScreenTurnsOn() {
		// logged in as the login screen does: the user and the credentials kept for the refresh
		logIn("13903780003", "Plain1234");
		SecurityUser kept = new SecurityUser();
		kept.setUserName("13903780003");
		kept.setPassword(Utils.md5("Plain1234"));
		kept.setLastLoginTime(System.currentTimeMillis());
		HandleLoginAgent.setSecurityUser(kept);
		HomeActivity home = home(3);
		assertEquals("13903780003", ((TextView) home.findViewById(R.id.mine_user_name)).getText().toString());

		assertEquals("laowang", comeBackAfter(home, "laowang",
				new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")));
		assertEquals("laowang2", comeBackAfter(home, "laowang2", new Intent(Intent.ACTION_SCREEN_ON)));
	}
}
