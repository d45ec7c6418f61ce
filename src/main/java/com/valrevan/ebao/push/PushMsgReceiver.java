/*
 * Turns a push broadcast that carries message data into a parsed message object and hands it to
 * NotificationUtils; all other broadcasts are ignored.
 */
package com.valrevan.ebao.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushConsts;
import com.jl.util.JsonUtil;
import com.valrevan.app.vo.message.KFReceiptMessage;

import java.nio.charset.StandardCharsets;

/**
 * Receives what the Getui push SDK hands on: a pass-through message's payload is a KFMessage in
 * JSON, handed to NotificationUtils.
 */
public class PushMsgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		byte[] payload = intent.getByteArrayExtra("payload");
		// A data action that has no payload bytes is dropped rather than parsed.
		if (intent.getIntExtra(PushConsts.CMD_ACTION, 0) == PushConsts.GET_MSG_DATA && payload != null) {
			// The bytes are decoded as UTF-8 before JSON parsing.
			new NotificationUtils().handleNotification(context,
					JsonUtil.jsonToBean(new String(payload, StandardCharsets.UTF_8), KFReceiptMessage.class));
		}
	}
}
