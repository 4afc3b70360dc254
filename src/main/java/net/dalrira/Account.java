/*
 * Holds the signed-in user's name, token and login type as a plain Serializable bean, so it can go
 * into a Bundle or through object streams.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * The signed-in account: who, with what token, and how the user logged in (5 QQ, 6 WeChat).
 */
public class Account implements Serializable {
	private String username;
	private String token;
	/**
	 * An int code that is 0 until set.
	 */
	private int loginType;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
}
