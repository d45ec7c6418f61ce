/*
 * Forwards broadcasts with USER_INFO_ACTION to the single callback set through setChangeListener.
 * Other actions are ignored, and so is any broadcast received while no callback is set.
 */
package com.valrevan.ebao.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserInfoListener extends BroadcastReceiver {
	/**用户资料改变*/
	public static final String USER_INFO_ACTION = "data.userinfo.action";
	private UserInfoChangeListener changeListener;

	public void setChangeListener(UserInfoChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(USER_INFO_ACTION.equals(intent.getAction())&&changeListener!=null){
			changeListener.changeUserInfo();
		}
	}
	
	public interface UserInfoChangeListener{
		public void changeUserInfo();
	}

}
