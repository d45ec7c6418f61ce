/*
 * Handles taps on message notifications. It first lowers the stored notification id by one. If the
 * app process is alive, it starts HomeActivity with MessageDetailActivity on top, passing along
 * the title, url, message id and group id from the broadcast. Otherwise it starts the package's
 * launch activity with no message extras, so the detail screen is not opened.
 */
package com.valrevan.ebao.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrevan.ebao.index.HomeActivity;
import com.jl.logger.Logger;

public class NotificationReceiver extends BroadcastReceiver {
	public static final String packagetName = "com.valrevan.kf";
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.d("title==="+intent.getStringExtra(MessageDetailActivity.TITLE));
		Logger.d("url==="+intent.getStringExtra(MessageDetailActivity.URL));
		//若之前启动了初始化，则id需要--
		PushMsgDataHelper.setNoticeId(PushMsgDataHelper.getNoticeId()-1);
		//也就是说 如果activity不存在 当然也不可能知道跳转到哪个界面了
		if(SystemUtils.isAppAlive(context, packagetName)){
			Logger.i("NotificationReceiver"+"the app process is alive");
			Intent homeIntent = new Intent(context, HomeActivity.class);
			// NEW_TASK is needed because the activities are started from a receiver context rather
			// than an activity.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			
			Intent actionIntent = new Intent();
			actionIntent.setClass(context, MessageDetailActivity.class);
			if (intent != null) {
				Logger.d("NotificationReceiver"+".......Intent");
				actionIntent.putExtra(MessageDetailActivity.TITLE, intent.getStringExtra(MessageDetailActivity.TITLE));
				actionIntent.putExtra(MessageDetailActivity.URL, intent.getStringExtra(MessageDetailActivity.URL));
				
				actionIntent.putExtra(MessageDetailActivity.MESSAGE_ID, intent.getStringExtra("msgID"));
				actionIntent.putExtra(MessageDetailActivity.MSG_GROUP_ID, intent.getStringExtra("groupID"));
			}
			// Starting both intents together stacks the detail screen above the home screen, so
			// Back returns to home instead of leaving the app.
			context.startActivities(new Intent[]{homeIntent,actionIntent});
		}else{
			Logger.i("NotificationReceiver"+"the app process is dead");
			Intent launchintent = context.getPackageManager().getLaunchIntentForPackage(packagetName);
			launchintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(launchintent);
		}
	}

}
