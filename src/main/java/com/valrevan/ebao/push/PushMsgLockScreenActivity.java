/*
 * Shows a pushed message over the lock screen. The window flags let it appear while the device is
 * locked and wake and keep the screen on. Its list shows one entry built from the title and
 * content extras, stamped with the current time as HH:mm. An upward swipe, measured from the
 * touch-down to the touch-up position, closes it.
 */
package com.valrevan.ebao.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.app.vo.message.TmMsgInfo;
import com.valrevan.ebao.push.adapter.LockScreenMsgAdapter;
import com.valrevan.kf.R;
import com.jl.util.DateUtils;

import java.util.ArrayList;

public class PushMsgLockScreenActivity extends Activity{
	
	public static final String MSG_TITLE = "msgTitle";
	public static final String MSG_CONTENT = "msgContent";
	/**
	 * Holds only the single message added in onCreate.
	 */
	private ArrayList<TmMsgInfo> mMsgInfos = new ArrayList<TmMsgInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|  
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |  
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|
				WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON|
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); 
		setContentView(R.layout.activity_lock_screen_msg);
		LinearLayout arrow_top2bottom = (LinearLayout) findViewById(R.id.arrow_up_scroll);
		TextView time = (TextView) findViewById(R.id.lock_screen_time);
		// The clock shows the time the activity was created and is not updated afterwards.
		time.setText(DateUtils.formatDate(System.currentTimeMillis(), "HH:mm"));
		
		ListView mListView = (ListView) findViewById(R.id.screen_msg_listview);
		LockScreenMsgAdapter adapter = new LockScreenMsgAdapter(this);
		mListView.setAdapter(adapter);
		if (getIntent() != null) {
			String title = getIntent().getStringExtra(PushMsgLockScreenActivity.MSG_TITLE);
			String content = getIntent().getStringExtra(PushMsgLockScreenActivity.MSG_CONTENT);
			TmMsgInfo mTmMsgInfo = new TmMsgInfo();
			mTmMsgInfo.setTitle(title);
			mTmMsgInfo.setContent(content);
			mTmMsgInfo.setSendTime(DateUtils.formatDate(System.currentTimeMillis(), "HH:mm"));
			mMsgInfos.add(mTmMsgInfo);
			adapter.setData(mMsgInfos);
		}
		
		

	}
	
	/**
	 * Y position of the latest ACTION_DOWN, compared against the position on ACTION_UP.
	 */
	private float yDown;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any upward movement closes the screen, e.g. down at y=800 and up at y=799 gives -1,
		// which is below 0. The event is still passed to super, so the list keeps receiving
		// touches.
		if(ev.getAction() == MotionEvent.ACTION_DOWN)
			yDown = ev.getY();
		// 向上滑动时关闭页面
		if(ev.getAction() == MotionEvent.ACTION_UP
					&& ev.getY()-yDown<0)
			finish();
		
		return super.dispatchTouchEvent(ev);
	}

}
