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

	private static final String LINK = "http://www.hrss.example/notice/2026-pay-base.html";

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static ListView messages(Activity list) {
		return (ListView) list.findViewById(R.id.message_listview);
	}

	private static Intent tapMessage(Activity list, int position) {
		ListView l = messages(list);
		l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
		settle(500);
		return shadowOf(list).getNextStartedActivity();
	}

	private Activity groups() {
		Activity groups = start(MyPushMessageActivity.class, null);
		settle(500);
		return groups;
	}

	@Test
	public void theMessageIconOpensTheGroupsAndALinkedMessageIsReadInItsDetail() {
		logIn("13903780001", "Worker123");
		HomeActivity home = home(0);
		Intent opened = click(home, home.findViewById(R.id.rightBtn));
		assertEquals(MyPushMessageActivity.class.getName(), className(opened));
		Activity groups = start(MyPushMessageActivity.class, opened);
		settle(500);
		assertEquals("2026年社保缴费基数调整通知", text(groups, R.id.msg1_title));
		assertEquals("2", text(groups, R.id.message_count1));
		assertEquals("", text(groups, R.id.msg4_title));
		assertEquals(View.INVISIBLE, groups.findViewById(R.id.message_count4).getVisibility());

		Activity list = start(MessageListActivity.class, click(groups, groups.findViewById(R.id.ll_kf_si)));
		settle(500);
		assertEquals("开封人社", text(list, R.id.tv_title));
		assertEquals(3, messages(list).getAdapter().getCount());
		Intent detail = tapMessage(list, 0);
		assertEquals(MessageDetailActivity.class.getName(), className(detail));
		Activity page = start(MessageDetailActivity.class, detail);
		settle(500);
		assertEquals(LINK, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("1", text(groups(), R.id.message_count1));
	}

	@Test
	public void markingReadAndDeletingChangeTheStoredMessages() {
		logIn("13903780001", "Worker123");
		Activity list = start(MessageListActivity.class, new Intent().putExtra(MessageListActivity.MESSAGE_TYPE, "2"));
		settle(500);
		TextView all = (TextView) list.findViewById(R.id.leftTv);
		View read = list.findViewById(R.id.all_set_have_read);
		list.findViewById(R.id.rightTv).performClick();
		assertEquals("全选", all.getText().toString());
		all.performClick();
		assertEquals("反选", all.getText().toString());
		read.performClick();
		settle(500);
		assertFalse(read.isEnabled());
		assertEquals(View.INVISIBLE, groups().findViewById(R.id.message_count2).getVisibility());

		// inverted, nothing is selected and delete asks nothing
		list.findViewById(R.id.rightTv).performClick();
		all.performClick();
		all.performClick();
		list.findViewById(R.id.all_set_delete).performClick();
		Dialog asked = ShadowDialog.getLatestDialog();
		assertFalse(asked != null && asked.isShowing());
		tapMessage(list, 0);
		list.findViewById(R.id.all_set_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_confirm).performClick();
		settle(500);
		assertEquals(1, messages(list).getAdapter().getCount());
		assertEquals("请及时完成实名认证", text(groups(), R.id.msg2_title));
	}
}
