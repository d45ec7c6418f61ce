/*
 * Chooses the SocialInsurance implementation from the UserInfo held by UserDateManager; when there
 * is no UserInfo, the default implementation is returned.
 */
package cn.valrevan.base.si.obj;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.si.SocialInsurance;

import com.valrevan.app.vo.security.UserInfo;

public class SIFactory {
	public static SocialInsurance getSi() {
		UserInfo mUserInfo = UserDateManager.getInstance().getUserInfo();
		// personal_type 为 "2" 时使用城乡居民社保实现，否则使用默认实现
		if (null != mUserInfo && mUserInfo.getPersonal_type().equals("2")) {
			return TownCountrySi.getInstance();
		} else {
			return DefaultSI.getInstance();
		}
	}
}
