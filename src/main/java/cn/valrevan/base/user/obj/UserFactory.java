/*
 * Returns the shared DefaultUser for every UserConfig.UserType value, so case 0 and default behave
 * alike.
 */
package cn.valrevan.base.user.obj;

import cn.valrevan.base.user.User;
import cn.valrevan.base.user.config.UserConfig;

public class UserFactory {

	public static User getUser() {
		switch (UserConfig.UserType) {
		case 0:
			return DefaultUser.getInstance();
		default:
			return DefaultUser.getInstance();
		}
	}

}
