/*
 * Checks the message centre. The groups and list helpers start their screens and then wait for the
 * server's answer: groups waits until the first group's title is filled in, and list waits until
 * the adapter has at least one row. The first test goes from the home message icon to the groups,
 * a group's list and a message's detail, then sees the group's unread count drop from 2 to 1. The
 * second uses the list's edit bar to mark everything read, then deletes a single selected row
 * after confirming.
 */
package com.valrevan.ebao.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.push.MessageDetailActivity;
import com.valrevan.kf.R;
import com.valrevan.kf.UiTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The message centre: the four groups, a group's list and its edit bar, a message's detail.
 */
public class MessagesTest extends UiTest {

	/**
	 * The page the first message's detail is expected to load in its WebView.
	 */
	private static final String LINK = "http://www.hrss.example/notice/2026-pay-base.html";

	private static ListView messages(Activity list) {
		return (ListView) list.findViewById(R.id.message_listview);
	}

	/** The message groups, once the stand-in has answered. */
	private Activity groups(Intent intent) {
		Activity groups = start(MyPushMessageActivity.class, intent);
		settleUntil(() -> !text(groups, R.id.msg1_title).isEmpty());
		return groups;
	}

	/** The group's messages, once the stand-in has answered. */
	private Activity list(Intent intent) {
		Activity list = start(MessageListActivity.class, intent);
		// Checks for a null adapter first, because the adapter is set only once the answer
		// arrives.
		settleUntil(() -> messages(list).getAdapter() != null && messages(list).getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void theMessageIconOpensTheGroupsAndALinkedMessageIsReadInItsDetail() {
		logIn("13903780001", "Worker123");
		HomeActivity home = home(0);
		Intent opened = click(home, home.findViewById(R.id.rightBtn));
		assertEquals(MyPushMessageActivity.class.getName(), className(opened));
		Activity groups = groups(opened);
		assertEquals("2026年社保缴费基数调整通知", text(groups, R.id.msg1_title));
		assertEquals("2", text(groups, R.id.message_count1));
		// Group 4 has no messages, so its title is empty and its count badge is invisible.
		assertEquals("", text(groups, R.id.msg4_title));
		assertEquals(View.INVISIBLE, groups.findViewById(R.id.message_count4).getVisibility());

		Activity list = list(click(groups, groups.findViewById(R.id.ll_kf_si)));
		assertEquals("开封人社", text(list, R.id.tv_title));
		assertEquals(3, messages(list).getAdapter().getCount());
		Intent detail = tapRow(list, messages(list), 0);
		assertEquals(MessageDetailActivity.class.getName(), className(detail));
		Activity page = start(MessageDetailActivity.class, detail);
		// Opening the detail marks the message read on the server, and the request answers with
		// code 0.
		assertEquals(0, await("updateMsgReadFlag").code);
		assertEquals(LINK, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		// A freshly started groups screen shows one unread message left in the first group.
		assertEquals("1", text(groups(null), R.id.message_count1));
	}

	@Test
	public void markingReadAndDeletingChangeTheStoredMessages() {
		logIn("13903780001", "Worker123");
		Activity list = list(new Intent().putExtra(MessageListActivity.MESSAGE_TYPE, "2"));
		TextView all = (TextView) list.findViewById(R.id.leftTv);
		View read = list.findViewById(R.id.all_set_have_read);
		// rightTv turns on edit mode; leftTv then toggles between select-all and invert.
		list.findViewById(R.id.rightTv).performClick();
		assertEquals("全选", all.getText().toString());
		all.performClick();
		assertEquals("反选", all.getText().toString());
		read.performClick();
		assertEquals(0, await("updateMsgReadFlag").code);
		settleUntil(() -> !read.isEnabled());
		// With every message in group 2 read, its count badge is hidden.
		assertEquals(View.INVISIBLE, groups(null).findViewById(R.id.message_count2).getVisibility());

		// inverted, nothing is selected and delete asks nothing
		list.findViewById(R.id.rightTv).performClick();
		all.performClick();
		// The first click selects all and the second inverts that, so nothing is selected.
		all.performClick();
		list.findViewById(R.id.all_set_delete).performClick();
		Dialog asked = ShadowDialog.getLatestDialog();
		assertFalse(asked != null && asked.isShowing());
		// In edit mode, tapping a row selects it instead of opening it.
		tapRow(list, messages(list), 0);
		list.findViewById(R.id.all_set_delete).performClick();
		inDialog(R.id.dialog_delete_confirm).performClick();
		assertEquals(0, await("deleteMsg").code);
		// One row is left after the delete, so the list held two rows before.
		settleUntil(() -> messages(list).getAdapter().getCount() == 1);
		// The group's title now comes from the remaining message.
		assertEquals("请及时完成实名认证", text(groups(null), R.id.msg2_title));
	}
}
