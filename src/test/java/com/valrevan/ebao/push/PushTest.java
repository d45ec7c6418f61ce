/*
 * Sends a pushed message into the app through PushManager.deliver as a JSON payload, then checks
 * the notification posted, the message list and what tapping the notification starts. The push
 * helper builds the payload, delivers pending broadcasts and waits on the shadowed
 * NotificationManager. The groups helper opens the message list and waits until its first title
 * loads. Notifications pile up in the one application within a test, so the count passed to push
 * is the running total so far, not the number added by that call.
 */
package com.valrevan.ebao.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.igexin.sdk.PushManager;
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.ui.mine.MyPushMessageActivity;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A message pushed through the Getui SDK: its receipt, its notification and the notification's tap.
 */
public class PushTest extends UiTest {

	private static final String LINK = "http://www.hrss.example/notice/pension.html";

	private final Application app = RuntimeEnvironment.getApplication();

	/** Delivers a pushed message as the Getui SDK does; the notifications posted so far. */
	private List<Notification> push(String barFlag, int expected) throws Exception {
		// The bar_flag is spliced in unquoted-escaped: "1" should post a notification and "0"
		// should not, as the second test checks. The pushUri's uri becomes the detail screen's URL
		// extra.
		String json = "{\"messageType\":\"2\",\"messageTitle\":\"养老金已发放\",\"messageContent\":\"您8月的养老金已发放。\","
				+ "\"bar_flag\":\"" + barFlag + "\",\"pushUri\":{\"uri\":\"" + LINK + "\"}}";
		PushManager.getInstance().deliver(app, json.getBytes(StandardCharsets.UTF_8));
		deliverBroadcasts();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// With nothing expected there is no count to wait on, so it settles for a fixed 800 ms and
		// leaves the emptiness check to the caller. Otherwise it waits until exactly the expected
		// number has been posted.
		if (expected == 0)
			settle(800);
		else
			settleUntil(() -> shadowOf(manager).getAllNotifications().size() == expected);
		return shadowOf(manager).getAllNotifications();
	}

	/** The message groups, once the stand-in has answered. */
	private Activity groups() {
		Activity groups = start(MyPushMessageActivity.class, null);
		// The list fills asynchronously, so reading before a title appears would assert on an
		// empty screen.
		settleUntil(() -> !text(groups, R.id.msg2_title).isEmpty());
		return groups;
	}

	@Test
	public void aPushedMessageIsKeptAndNotifiedAndItsTapOpensHomeAndTheMessage() throws Exception {
		logIn("13903780002", "Resident123");
		List<Notification> posted = push("1", 1);
		assertEquals("养老金已发放", shadowOf(posted.get(0)).getContentTitle());
		Activity groups = groups();
		assertEquals("养老金已发放", text(groups, R.id.msg2_title));
		// Before the tap the unread badge shows 1 for the single pushed message.
		assertEquals("1", text(groups, R.id.message_count2));

		// Sending the contentIntent plays the user's tap. Broadcasts are delivered and time
		// allowed before reading which activities it started.
		posted.get(0).contentIntent.send();
		deliverBroadcasts();
		settle(300);
		// the detail over the home screen (the last started comes first)
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), className(detail));
		assertEquals(HomeActivity.class.getName(), className(shadowOf(app).getNextStartedActivity()));
		// The pushUri from the payload arrives as the detail's URL extra.
		assertEquals(LINK, detail.getStringExtra(MessageDetailActivity.URL));
		start(MessageDetailActivity.class, detail);
		// Opening the detail marks the message read (code 0). A freshly opened list then hides the
		// unread badge.
		assertEquals(0, await("updateMsgReadFlag").code);
		assertEquals(View.INVISIBLE, groups().findViewById(R.id.message_count2).getVisibility());
	}

	@Test
	public void noNotificationWithTheSwitchOffOrWithoutTheBarFlag() throws Exception {
		PushMsgDataHelper.setPushMsgSwitcher(false);
		// The finally restores the switch even when the assertion fails, so later tests still get
		// notifications.
		try {
			assertTrue(push("1", 0).isEmpty());
		} finally {
			PushMsgDataHelper.setPushMsgSwitcher(true);
		}
		// With the switch back on, bar_flag "0" still posts nothing.
		assertTrue(push("0", 0).isEmpty());
		// The total reaches exactly one, which proves the two earlier pushes added nothing and
		// notifications still work.
		assertEquals(1, push("1", 1).size());
	}

	@Test
	public void theLockScreenShowsTheMessage() {
		// The lock screen is built only from the title and content extras. Its list's first row
		// shows the title.
		Activity lock = start(PushMsgLockScreenActivity.class, new Intent()
				.putExtra(PushMsgLockScreenActivity.MSG_TITLE, "养老金已发放").putExtra(PushMsgLockScreenActivity.MSG_CONTENT, "您8月的养老金已发放。"));
		ListView list = (ListView) lock.findViewById(R.id.screen_msg_listview);
		assertEquals("养老金已发放", text(list.getAdapter().getView(0, null, list), R.id.lock_screen_title));
	}
}
