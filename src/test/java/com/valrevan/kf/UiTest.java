package com.valrevan.kf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.user.UserManager;
import cn.valrevan.base.user.UserParamsHelper;

import com.jl.util.Utils;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.home.action.MyShowItemClickListener;
import com.valrevan.ebao.index.HomeActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Screens started as the program starts them, with the server stand-in answering.
 */
public abstract class UiTest extends ServerTest {

	/** Runs the main looper, its clock keeping pace with real time, while replies arrive. */
	protected static void settle(long millis) {
		long start = System.currentTimeMillis(), last = start, now;
		do {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
		} while (now < start + millis);
	}

	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	/** Starts the screen as the system would; it is destroyed after the test. */
	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	@After
	public void destroyScreens() {
		for (ActivityController<?> screen : screens)
			screen.pause().stop().destroy();
	}

	/** The home screen, showing the tab of the index (0 home, 1 service, 2 knowledge, 3 mine). */
	protected HomeActivity home(int tab) {
		HomeActivity home = start(HomeActivity.class, null);
		((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		settle(800);
		return home;
	}

	/** Logs the seeded person in as the login screen does and keeps the user. */
	protected UserInfo logIn(String phone, String password) {
		UserManager.getInstance().login(UserParamsHelper.getLoginParams(phone, Utils.md5(password), "", "1"));
		Result login = await("Login");
		assertEquals(0, login.code);
		UserDateManager.getInstance().setUserInfo((UserInfo) login.entity);
		return (UserInfo) login.entity;
	}

	/** Clicks the grid item whose view has the id (a tile id) and returns what it started. */
	protected static Intent clickTile(Activity activity, int tileId) {
		View tile = activity.findViewById(tileId);
		assertNotNull("tile " + tileId, tile);
		AdapterView<?> grid = (AdapterView<?>) tile.getParent();
		grid.performItemClick(tile, grid.getPositionForView(tile), tileId);
		settle(100);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Taps the tile id as its grid would (also the tiles no grid shows) and returns what it opened
	 * once the gate has let it through (3 s at most), or null.
	 */
	protected static Intent tapTile(HomeActivity home, int tileId) {
		View tile = new View(home);
		tile.setId(tileId);
		new MyShowItemClickListener(home).onItemClick(null, tile, 0, tileId);
		Intent next = null;
		for (int i = 0; next == null && i < 60; i++) {
			settle(50);
			next = shadowOf(home).getNextStartedActivity();
		}
		return next;
	}

	/**
	 * Hands each broadcast sent so far to the receivers the manifest declares for it, as the system
	 * does; Robolectric registers none of them from a resource package.
	 */
	protected static void deliverBroadcasts() throws ReflectiveOperationException {
		Application app = RuntimeEnvironment.getApplication();
		List<Intent> sent = new ArrayList<Intent>(shadowOf(app).getBroadcastIntents());
		shadowOf(app).clearBroadcastIntents();
		for (Intent intent : sent)
			for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0))
				((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
						.onReceive(app, intent);
	}

	/** Clicks the view and returns the activity it started. */
	protected static Intent click(Activity activity, View view) {
		view.performClick();
		settle(100);
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String className(Intent intent) {
		assertNotNull("nothing started", intent);
		return intent.getComponent().getClassName();
	}

	/** Runs the main looper while replies arrive, until the condition holds (10 s at most). */
	protected static void settleUntil(BooleanSupplier condition) {
		boolean holds = condition.getAsBoolean();
		for (int i = 0; i < 200 && !holds; i++) {
			settle(50);
			holds = condition.getAsBoolean();
		}
		assertTrue("still waiting", holds);
	}

	/** Types the text into the field of that id. */
	protected static void text(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** A press on the button, which a person can give only while it is enabled. */
	protected static void tap(View button) {
		assertTrue(button.isEnabled());
		button.performClick();
	}

	/** The view of that id in the dialog shown last. */
	protected static View inDialog(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** The first view under the root that is of the class. */
	protected static <T extends View> T find(View root, Class<T> cls) {
		if (cls.isInstance(root))
			return cls.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		return null;
	}
}
