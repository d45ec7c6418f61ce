/*
 * Builds on ServerTest with helpers that start screens and drive them as a person would. start()
 * and open() build activities with Robolectric and keep their controllers for teardown. tapTile,
 * clickTile, tapRow and click perform a tap and return the intent Robolectric recorded as started.
 * settle and settleUntil advance the main looper in step with real time while server replies still
 * arrive. Moving between screens is a chain: an action returns an Intent, open() checks its class,
 * starts it and waits for its first requests. After each test destroyScreens tears every started
 * screen down and clears the remembered login.
 */
package com.valrevan.kf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.base.user.security.HandleLoginAgent;
import cn.valrevan.base.user.security.SecurityUser;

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

	/**
	 * Runs the main looper, its clock keeping pace with real time, while replies arrive: for the time
	 * given, then on while requests sent through the app's managers await their replies (10 s more at
	 * most).
	 */
	protected static void settle(long millis) {
		// First the given time, then 50 ms slices while pending is above zero, at most 200 of them
		// (10 s).
		run(millis);
		for (int i = 0; i < 200 && pending > 0; i++)
			run(50);
	}

	/**
	 * Each 10 ms sleep advances the looper clock by the wall time that really passed, so delayed
	 * posts fire about when they would on a device; the loop runs at least once, even for 0 ms.
	 */
	private static void run(long millis) {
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

	/**
	 * The controllers of every screen this test started, torn down in destroyScreens.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	/** Starts the screen as the system would; it is destroyed after the test. */
	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the screen through create, start, post-create and resume.
		ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	/** The intent that names the screen, as for one started from its own intent. */
	protected static Intent intent(Class<?> screen) {
		// An explicit intent built on the application context.
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/**
	 * Starts the screen that the intent opens (of the class, where the intent names one) and lets the
	 * stand-in answer what it asks for on opening.
	 */
	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		// A null intent means the action started nothing.
		assertNotNull("nothing started", intent);
		// Implicit intents name no class, so only explicit ones are checked.
		if (intent.getComponent() != null)
			assertEquals(cls.getName(), className(intent));
		T screen = start(cls, intent);
		// 800 ms for the screen's first requests, then settle waits for any still pending.
		settle(800);
		return screen;
	}

	@After
	public void destroyScreens() {
		for (ActivityController<?> screen : screens)
			screen.pause().stop().destroy();
		// Clears credentials set by logInRemembered, so the next test does not log in again from
		// them.
		HandleLoginAgent.setSecurityUser(null);
	}

	/** The home screen, showing the tab of the index (0 home, 1 service, 2 knowledge, 3 mine). */
	protected HomeActivity home(int tab) {
		// Built with no intent; the tab is chosen after setup.
		HomeActivity home = start(HomeActivity.class, null);
		((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		settle(800);
		return home;
	}

	/** Logs in as the login screen does, keeping the credentials with which the app logs in again. */
	protected UserInfo logInRemembered(String phone, String password) {
		UserInfo user = logIn(phone, password);
		// Keeps the phone, the MD5 of the password and the current time as the remembered user.
		SecurityUser kept = new SecurityUser();
		kept.setUserName(phone);
		kept.setPassword(Utils.md5(password));
		kept.setLastLoginTime(System.currentTimeMillis());
		HandleLoginAgent.setSecurityUser(kept);
		return user;
	}

	/** Clicks the grid item whose view has the id (a tile id) and returns what it started. */
	protected static Intent clickTile(Activity activity, int tileId) {
		View tile = activity.findViewById(tileId);
		assertNotNull("tile " + tileId, tile);
		// The tile's parent must be an AdapterView; the click passes its real position, and the
		// tile id as the item id.
		AdapterView<?> grid = (AdapterView<?>) tile.getParent();
		grid.performItemClick(tile, grid.getPositionForView(tile), tileId);
		settle(100);
		// getNextStartedActivity consumes the recorded intent; null if the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Taps the tile id as its grid would (also the tiles no grid shows) and returns what it opened
	 * once the gate has let it through (3 s at most), or null.
	 */
	protected static Intent tapTile(HomeActivity home, int tileId) {
		// A fresh view carries only the id; the listener gets no parent and position 0, so tiles
		// absent from any grid can be tapped as well.
		View tile = new View(home);
		tile.setId(tileId);
		new MyShowItemClickListener(home).onItemClick(null, tile, 0, tileId);
		Intent next = null;
		// Up to 60 rounds of settle(50), at least 3 s, for the gate's checks to start something; a
		// refusal leaves next null.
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
		// Copied, then cleared, so each broadcast is delivered once. Each receiver is built by
		// name with its no-argument constructor and called on the application context.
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
		// The intent must name a component, or getClassName throws.
		return intent.getComponent().getClassName();
	}

	/**
	 * Runs the main looper while replies arrive until the screen starts another (10 s at most); that
	 * one. A permission request, which Robolectric records as a started activity, is passed over.
	 */
	protected static Intent started(Activity from) {
		Intent[] next = new Intent[1];
		// Each poll consumes an intent; permission requests are consumed and passed over.
		settleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
				&& !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction()));
		return next[0];
	}

	/** Runs the main looper while replies arrive, until the condition holds (10 s at most). */
	protected static void settleUntil(BooleanSupplier condition) {
		boolean holds = condition.getAsBoolean();
		// At most 200 rounds of settle(50), at least 10 s, then the assert fails if the condition
		// still does not hold.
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

	/** The text the view shows. */
	protected static String text(View view) {
		// Throws if the view is not a TextView, or is missing.
		return ((TextView) view).getText().toString();
	}

	/** The text the view of that id under the root shows. */
	protected static String text(View root, int id) {
		return text(root.findViewById(id));
	}

	/** The text the view of that id on the screen shows. */
	protected static String text(Activity screen, int id) {
		return text(screen.findViewById(id));
	}

	/** The data rows of the list, its header and footer rows left out (none before it has an adapter). */
	protected static int rows(ListView list) {
		// For example, an adapter of 7 items with 1 header and no footer gives 6.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the data row (after any header rows) as its list would and returns what it started. */
	protected static Intent tapRow(Activity screen, AdapterView<?> list, int row) {
		// ListView positions count header rows first; other AdapterViews get no offset.
		int position = row + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		// The row view is built fresh and the item id is taken from the adapter, as the list's own
		// click would pass them.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		settle(100);
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The content of the popup window shown last. */
	protected static View popup() {
		// Robolectric records the latest popup window shown in the application.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** A press on the button, which a person can give only while it is enabled. */
	protected static void tap(View button) {
		// Fails instead of clicking if the button is disabled.
		assertTrue(button.isEnabled());
		button.performClick();
	}

	/** The view of that id in the dialog shown last. */
	protected static View inDialog(int id) {
		// Null if the latest dialog has no view with that id.
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** The first view under the root that is of the class. */
	protected static <T extends View> T find(View root, Class<T> cls) {
		// Pre-order search: the root itself is checked first, then each child subtree in order;
		// null if none is found.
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
