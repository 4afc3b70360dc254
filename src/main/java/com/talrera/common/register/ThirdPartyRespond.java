/*
 * Holds a sign-in outcome built once through its constructor: every field is final and only
 * getters follow, in both the outcome and the nested user. toString shows only the code, the
 * platform and the openId, so the token and the rest of the profile stay out of logs.
 */
package com.talrera.common.register;

/**
 * The outcome of a QQ or WeChat sign-in, posted on EventBus 2: code 1 when the user signed in,
 * with who they are on that platform.
 */
public class ThirdPartyRespond {
	public enum Platform {
		qq, wechat
	}

	private final int code;
	private final Platform platform;
	private final ThirdPartyUser user;

	public ThirdPartyRespond(int code, Platform platform, ThirdPartyUser user) {
		this.code = code;
		this.platform = platform;
		this.user = user;
	}

	public int getCode() {
		return code;
	}

	public Platform getPlatform() {
		return platform;
	}

	public ThirdPartyUser getUser() {
		return user;
	}

	@Override
	public String toString() {
		// A null user prints openId=null instead of throwing.
		return "ThirdPartyRespond{code=" + code + ", platform=" + platform + ", openId="
				+ (user == null ? null : user.getOpenId()) + "}";
	}

	/**
	 * Keeps the profile fields exactly as they were passed in, any of which may be null.
	 */
	public static class ThirdPartyUser {
		private final String openId;
		private final String nick;
		private final int sex;
		private final String avatar;
		private final String accessToken;
		private final String unionId;

		/** sex: 1 for male. */
		public ThirdPartyUser(String openId, String nick, int sex, String avatar, String accessToken, String unionId) {
			this.openId = openId;
			this.nick = nick;
			this.sex = sex;
			this.avatar = avatar;
			this.accessToken = accessToken;
			this.unionId = unionId;
		}

		public String getOpenId() {
			return openId;
		}

		public String getNick() {
			return nick;
		}

		public int getSex() {
			return sex;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getAccessToken() {
			return accessToken;
		}

		public String getUnionId() {
			return unionId;
		}
	}
}
