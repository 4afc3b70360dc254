package com.elvavan.cnmeach.module.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the account data on the device: my vcard, the vcards of the users who signed in here,
 * and the friend flags of the session.
 */
public class AccountManager {
	private static SharedPreferences preferences() {
		return App.instance.getSharedPreferences("account", Context.MODE_PRIVATE);
	}

	/** Saves my vcard; a signed-in one (with a jid) also joins the users who signed in here. */
	public static void saveMyVcard(User user) {
		preferences().edit().putString("my_vcard", JSON.toJSONString(user)).commit();
		if (user.getJid() != null) {
			List<User> users = loadLoginUsers();
			for (User saved : new ArrayList<User>(users)) {
				if (user.getJid().equals(saved.getJid())) {
					users.remove(saved);
				}
			}
			users.add(0, user);
			preferences().edit().putString("login_users", JSON.toJSONString(users)).commit();
		}
	}

	/** The users who signed in on this device, the last one first. */
	public static List<User> loadLoginUsers() {
		return JSON.parseArray(preferences().getString("login_users", "[]"), User.class);
	}

	public static void setCheckUserFriends(boolean check) {
		preferences().edit().putBoolean("check_user_friends", check).commit();
	}

	public static void setIntimateFriend(boolean intimate) {
		preferences().edit().putBoolean("intimate_friend", intimate).commit();
	}
}
