/*
 * Holds the saved login data as a plain bean whose setters store each value as given, with no
 * checks.
 */
package cn.valrevan.base.user.security;

/**
 * The credentials kept for automatic login: phone number, md5 of the password, push client id and
 * the time of the last login.
 */
public class SecurityUser {

	private String userName;
	private String password;
	private String clientId;
	/**
	 * Holds whatever long the caller sets; nothing here reads the clock.
	 */
	private long lastLoginTime;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
}
