/*
 * Refreshes the logged-in user's info on the next handleScreenKey call after a Home key press or a
 * screen-on event. Outside code sets the two static flags. getUserInfo skips the refresh for the
 * registration, password, phone-change and card-binding screens.
 */
package com.valrevan.ebao.receiver;

import cn.valrevan.base.user.UserManager;

import com.valrevan.ebao.ui.account.ChangePhoneActivity;
import com.valrevan.ebao.ui.account.FindPwdActivity;
import com.valrevan.ebao.ui.account.RegisterActivity;
import com.valrevan.ebao.ui.certification.BindingCardActivity;

/**
 * 相应事件管理
 */
public class ScreenKeyManager {

	/**
	 * 程序是否在Home键
	 */
	private static boolean isClickHome;

	/**
	 * 是否开屏
	 */
	private static boolean isOpenScreen;

	/**
	 * 监听home键和开屏事件
	 * @param object
	 */
	public static void handleScreenKey(Object object) {
		// Home is checked first. If both flags are set, only the Home flag is cleared, and the
		// screen-on flag stays for a later call.
		if (isClickHome) {
			isClickHome = false;
			getUserInfo(object);
		} else if (isOpenScreen) {
			getUserInfo(object);
			isOpenScreen = false;
		}
	}

	/**
	 * 设置home键状态
	 * @param isClickHome
	 */
	public static void setIsClickHome(boolean isClickHome) {
		ScreenKeyManager.isClickHome = isClickHome;
	}

	/**
	 * 设置开屏状态
	 * @param isOpenScreen
	 */
	public static void setIsOpenScreen(boolean isOpenScreen) {
		ScreenKeyManager.isOpenScreen = isOpenScreen;
	}

	public static void getUserInfo(Object object) {
		if (!(object instanceof RegisterActivity) && !(object instanceof FindPwdActivity)
				&& !(object instanceof ChangePhoneActivity)&&!(object instanceof BindingCardActivity)) {
			UserManager.getInstance().getUserInfo();
		}
	}
}
