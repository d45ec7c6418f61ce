/*
 * Lazily creates one shared CommonUser instance; the private constructor leaves getInstance as the
 * only way in.
 */
package cn.valrevan.base.user.obj;

public class DefaultUser extends CommonUser {

	private static DefaultUser mDefaultUser;

	private DefaultUser(){
	};

	public static DefaultUser getInstance() {
		if (mDefaultUser == null) {
			mDefaultUser = new DefaultUser();
		}

		return mDefaultUser;
	}

}
