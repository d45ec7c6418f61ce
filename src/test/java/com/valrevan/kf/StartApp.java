/*
 * Walks the app from the manifest's launcher activity to the home screen. Each activity is built
 * and set up, welcome pages are swiped through, and each newly started intent is followed until a
 * screen with a tabhost appears; then every further tab is selected. save() draws each screen into
 * a PNG under target/screens, numbered in visit order, and prints the screen's class and title. As
 * a UiTest it runs with the EbaoServer answering, and settle waits out pending replies.
 */
package com.valrevan.kf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): with the server stand-in started and the app pointed at it
 * (ServerTest), starts the launcher activity of the manifest in Robolectric and follows the screens
 * it opens to the home screen and its four tabs, saving a PNG of each under target/screens/ and
 * printing its title.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends UiTest {

	/**
	 * Relative to the working directory the test runs in.
	 */
	private final File screens = new File("target/screens");
	/**
	 * Numbers the files so that a sorted listing follows the visit order.
	 */
	private int shot;

	@Test
	public void start() throws Exception {
		System.out.println("server stand-in at " + server.origin());
		// Only a launcher activity whose class name starts with this prefix is taken.
		Intent next = launcher("com.valrevan.ebao.");
		Activity activity = null;
		while (next != null) {
			// The class is loaded by the name in the intent; setup() takes it through create,
			// start and resume.
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			// Only the welcome screen has this pager.
			ViewPager pages = (ViewPager) activity.findViewById(R.id.welcome_pages);
			if (pages != null) {
				// the welcome pages: swipe through them; the button on the last one goes on
				for (int i = 0; i < pages.getAdapter().getCount(); i++) {
					pages.setCurrentItem(i, false);
					settle(100);
					save(activity, "page " + (i + 1));
				}
				// The button on the last page starts the next screen, which waitForNext picks up.
				activity.findViewById(R.id.fast_access).performClick();
			} else if (!activity.isFinishing()) {
				// The screen with the tabhost gets 3 s to fill its tab before it is saved.
				settle(activity.findViewById(android.R.id.tabhost) != null ? 3000 : 0);
				save(activity, null);
			}
			// The tabhost screen ends the walk; no further screen is awaited.
			if (activity.findViewById(android.R.id.tabhost) != null)
				break;
			// Null after 5 s ends the loop; a screen without a tabhost then leaves tabs null and
			// the tab loop is skipped.
			next = waitForNext(activity, 5000);
		}
		FragmentTabHost tabs = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
		// Starts at 1 because tab 0 was saved as the home screen itself. It stops when the current
		// tab did not change to i (past the last tab) or has no tag.
		for (int i = 1; tabs != null; i++) {
			tabs.setCurrentTab(i);
			if (tabs.getCurrentTab() != i || tabs.getCurrentTabTag() == null)
				break;
			settle(1500);
			save(activity, "tab " + (i + 1));
		}
	}

	/** The manifest's launcher activity of the program whose classes the prefix names. */
	protected static Intent launcher(String program) {
		// ACTION_MAIN with CATEGORY_LAUNCHER, limited to the app's package; the result is null if
		// no matching class is found.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0))
			if (info.activityInfo.name.startsWith(program))
				return launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		return null;
	}

	private Intent waitForNext(Activity activity, long millis) {
		long end = System.currentTimeMillis() + millis;
		Intent next;
		// Polls every 50 ms while running the looper, so replies keep arriving during the wait.
		while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end)
			settle(50);
		return next;
	}

	protected void save(Activity activity, String part) throws IOException {
		screens.mkdirs();
		View root = activity.getWindow().getDecorView();
		// Prefers tv_title, then txt_title; a missing or empty title falls back to the activity
		// title.
		TextView titleView = (TextView) activity.findViewById(activity.findViewById(R.id.tv_title) != null ? R.id.tv_title : R.id.txt_title);
		String title = titleView != null && titleView.getText().length() > 0 ? titleView.getText().toString()
				: String.valueOf(activity.getTitle());
		String name = activity.getClass().getSimpleName() + (part == null ? "" : " (" + part + ")");
		// A view never laid out has zero size; then it is only printed, not saved.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			// a first frame starts the images' fade-in, which the second shows finished
			root.draw(new Canvas(bitmap));
			settle(400);
			root.draw(new Canvas(bitmap));
			// Each run of characters other than letters and digits becomes '-': "HomeActivity (tab
			// 2)" as shot 3 gives "03-HomeActivity-tab-2-.png".
			File file = new File(screens, String.format("%02d-%s.png", ++shot, name.replaceAll("[^A-Za-z0-9]+", "-")));
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality argument has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		System.out.println("screen: " + name + " — " + title);
	}
}
