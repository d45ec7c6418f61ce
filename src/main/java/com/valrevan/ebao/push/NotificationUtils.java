/*
 * Turns an incoming KFMessage into a delivery receipt and, once the server accepts it, into a
 * status-bar notification. handleNotification ignores messages of type "100" and does nothing when
 * the push switch is off. Otherwise it fills the receipt with the device client id, send time and
 * user id, then posts it. A successful pushMsgReceipt callback stores the result in mResult, pulls
 * fresh messages and, when bar_flag is "1", calls showStandardNotification, which reads mResult.
 * showLockScreenBar separately opens the lock-screen activity when the screen is off.
 */
package com.valrevan.ebao.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.valrevan.base.callback.OnResultCallBack;
import cn.valrevan.base.callback.SingleCallBackManager;
import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.push.msg.CommonPushMsg;
import cn.valrevan.base.push.msg.PushMsgManager;
import cn.valrevan.base.push.msg.PushMsgParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.message.KFMessage;
import com.valrevan.app.vo.message.KFReceiptMessage;
import com.valrevan.app.vo.message.MsgReceiptResult;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.kf.R;
import com.igexin.sdk.PushManager;
import com.jl.logger.Logger;
import com.jl.util.JsonUtil;

import java.util.UUID;

public class NotificationUtils {
	/**
	 * Set only in the receipt callback; if showStandardNotification runs while it is still null,
	 * the tap intent carries empty message and group ids.
	 */
	private MsgReceiptResult mResult;
	
	public void handleNotification(final Context mContext,final KFMessage msg){
		if (!msg.getMessageType().equals("100")) {
			if(!PushMsgDataHelper.getPushMsgSwitcher()){
				return;
			}
			// 上传回执
			KFReceiptMessage message = (KFReceiptMessage) msg;
			message.setCid(PushManager.getInstance().getClientid(mContext)); // 设备号
			message.setSendTime(System.currentTimeMillis() + "");
			final UserInfo mUserinfo = UserDateManager.getInstance()
					.getUserInfo();
			// With no logged-in user the receipt goes out without a user id, and the callback
			// below skips the message pull.
			if (mUserinfo != null) {
				message.setUserid(mUserinfo.getUser_id());
			}
			
			CommonPushMsg pushManager = new CommonPushMsg();
			SingleCallBackManager manager = new SingleCallBackManager();
			manager.addListener(new OnResultCallBack() {
				
				@Override
				public void onStartCallBack(String... keys) {
					
				}
				
				@Override
				public void onResumeCallBack() {
					
				}
				
				@Override
				public void onFinishCallBack(String method, int code, BaseEntity result,
											 String... keys) {
					// Only a successful receipt (code 0) for the pushMsgReceipt method leads to
					// the pull and the notification; failures leave mResult unchanged.
					if ("pushMsgReceipt".equals(method) && code == 0) {
						mResult = ((MsgReceiptResult) result);
						Logger.d("NotificationUtils..."+"mResult==="+mResult.toString());
						if (mUserinfo != null) {
							PushMsgManager.getInstance().pullMsgFromServer(PushMsgParamsHelper.getPullMsgFromServerParams(mUserinfo.getUser_id()));
						}
						
						// bar_flag must equal "1" exactly; null, empty or any other value posts no
						// notification.
						if (!TextUtils.isEmpty(msg.getBar_flag())
								&& msg.getBar_flag().equals("1")) {
							showStandardNotification(mContext,msg); 
						}

						if (!TextUtils.isEmpty(msg.getLock_screen_flag())) {
							msg.getLock_screen_flag().equals("1");
						}
					}
				}
			});
			Logger.d("receipt..."+JsonUtil.objectToJson(message));
			// The callback manager is attached before the request is sent so the result can reach
			// the listener above.
			pushManager.setCallBack(manager);
			pushManager.pushMsgReceipt(PushMsgParamsHelper.getPushMsgReceiptParams(JsonUtil.objectToJson(message)));
		}
	}
	
	/**
	 * 标准通知仅通知栏消息
	 * 
	 * @param ctx
	 * @param message
	 */
	public void showStandardNotification(Context ctx, KFMessage message) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
		builder.setContentTitle(message.getMessageTitle());
		builder.setContentText(message.getMessageContent());
		builder.setSmallIcon(R.drawable.index_msg_no);
		builder.setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.app_icon));
		builder.setAutoCancel(true);
		
		Uri soundUri = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
		builder.setSound(soundUri);
		// The pattern alternates off and on times in milliseconds: wait 1000, vibrate 1000, wait
		// 1000.
		builder.setVibrate(new long[] {1000, 1000, 1000});
		// The LED blinks blue, 1000 ms on and 1000 ms off.
		builder.setLights(Color.BLUE, 1000, 1000);
		
		Intent resultIntent = new Intent(ctx, NotificationReceiver.class);
		Logger.d("NotificationUtils..."+"title==="+message.getMessageTitle());
		Logger.d("NotificationUtils..."+"url==="+(message.getPushUri() != null ? message.getPushUri().getUri() : ""));
		// Extra names match what NotificationReceiver reads: the TITLE and URL constants and the
		// literal keys msgID and groupID.
		resultIntent.putExtra("title", message.getMessageTitle());
		resultIntent.putExtra("url", message.getPushUri() != null ? message.getPushUri().getUri() : "");
		
		resultIntent.putExtra("msgID", mResult == null ? "" : mResult.getMsgId());
		// The group id passed on is the receipt result's message type.
		resultIntent.putExtra("groupID", mResult == null ? "" : mResult.getMsgType());
		// A random request code makes each PendingIntent distinct, so FLAG_UPDATE_CURRENT does not
		// replace the extras of an earlier notification still on screen.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx,UUID.randomUUID().hashCode(), resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each notification takes the stored id plus one and saves it before notify, e.g. a stored
		// 4 gives id 5, so a new notification does not replace the previous one.
		int id = PushMsgDataHelper.getNoticeId() + 1;
		PushMsgDataHelper.setNoticeId(id);
		nm.notify(id, builder.build());
	}
	
	public static void showLockScreenBar(Context topActivity, final KFMessage message) {
		PowerManager powerManager = (PowerManager) topActivity.getSystemService(Context.POWER_SERVICE);
		boolean screenOn = powerManager.isScreenOn();
		Logger.d("...."+"screen.is.open.."+screenOn);
		// Acts only when the screen is off; with the screen on, nothing is shown here.
		if (!screenOn) {
			Intent intent = new Intent(topActivity, PushMsgLockScreenActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(PushMsgLockScreenActivity.MSG_TITLE, message.getMessageTitle());
			// The body comes from bar_content, not from messageContent as in the status-bar
			// notification.
			intent.putExtra(PushMsgLockScreenActivity.MSG_CONTENT, message.getBar_content());
			topActivity.startActivity(intent);
		}
	}
}
