/*
 * Follows the app start from IndexActivity through WelcomeActivity to HomeActivity, with
 * WelcomeHelper's stored flag deciding whether the welcome pages appear. The first test clears
 * that flag and checks that the splash stores the banner list and hands over to the pages. It then
 * checks that leaving from the last page sets the flag, so a later start goes straight to home.
 * The second test checks the double-Back exit window on the home screen.
 */
package com.valrevan.ebao.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.valrevan.ebao.ui.storage.WelcomeHelper;
import com.valrevan.ebao.ui.support.SharedHelper;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/**
 * From the launcher to the home screen, and leaving it.
 */
public class StartTest extends UiTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstStartKeepsTheBannerAndShowsTheWelcomePagesOnce() {
		// Clearing the flag makes this a first start no matter what earlier tests left behind.
		WelcomeHelper.setWelcomeShown(false, context);
		IndexActivity splash = start(IndexActivity.class, null);
		Intent welcome = started(splash);
		assertEquals(WelcomeActivity.class.getName(), className(welcome));
		assertTrue(splash.isFinishing());
		// The splash has saved the banner pages by the time it finishes.
		assertEquals(3, SharedHelper.getScroImg(context).getSysFirstPageList().size());

		WelcomeActivity pages = start(WelcomeActivity.class, welcome);
		ViewPager pager = (ViewPager) pages.findViewById(R.id.welcome_pages);
		assertEquals(4, pager.getAdapter().getCount());
		// The fast_access button is used from the last page, which is index 3 of the 4.
		pager.setCurrentItem(3);
		assertEquals(HomeActivity.class.getName(), className(click(pages, pages.findViewById(R.id.fast_access))));
		assertTrue(WelcomeHelper.isWelcomeShown(context));

		// the next start skips the pages
		WelcomeActivity again = start(WelcomeActivity.class, null);
		assertTrue(again.isFinishing());
		// Finding no pager shows that the pages were never set up on this start.
		assertNull(again.findViewById(R.id.welcome_pages));
		assertEquals(HomeActivity.class.getName(), className(shadowOf(again).getNextStartedActivity()));
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesTheApp() throws InterruptedException {
		HomeActivity home = home(0);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(home.isFinishing());
		// Sleeping 2.1 seconds lets the first press's two-second window run out.
		Thread.sleep(2100);
		// too late: this press only starts a new window
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// This second press falls inside the window the previous press opened, so the activity
		// finishes.
		assertTrue(home.isFinishing());
	}
}
