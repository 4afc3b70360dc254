/*
 * Static helpers that read and write JSON strings in one private SharedPreferences file named
 * "account". Vcards and the login list go through fastjson. Icon themes are built by hand with
 * org.json, so that the icons map is stored as a nested object and read back key by key. Every
 * write is committed before the call returns.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.dalrira.IconBean;
import net.dalrira.NewMyInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the account data on the device: my vcard and profile, the vcards of the users who signed
 * in here, the icon themes, and the friend flags of the session.
 */
public class AccountManager {
	/**
	 * Fetched again on each call rather than held in a field; App.instance must be set before any
	 * method here runs.
	 */
	private static SharedPreferences preferences() {
		return App.instance.getSharedPreferences("account", Context.MODE_PRIVATE);
	}

	/** Saves my vcard; a signed-in one (with a jid) also joins the users who signed in here. */
	public static void saveMyVcard(User user) {
		// commit writes synchronously, so the value is on disk when the method returns.
		preferences().edit().putString("my_vcard", JSON.toJSONString(user)).commit();
		// A vcard without a jid is stored only as my_vcard and never joins the login list.
		if (user.getJid() != null) {
			List<User> users = loadLoginUsers();
			// The loop runs over a copy, so removing from users while iterating cannot throw
			// ConcurrentModificationException. Every entry with the same jid is dropped, which
			// keeps each jid in the list only once.
			for (User saved : new ArrayList<User>(users)) {
				if (user.getJid().equals(saved.getJid())) {
					users.remove(saved);
				}
			}
			// The newest login goes to the front. For example, with [B, A] saved, saving A gives
			// [A, B].
			users.add(0, user);
			preferences().edit().putString("login_users", JSON.toJSONString(users)).commit();
		}
	}

	/** The users who signed in on this device, the last one first. */
	public static List<User> loadLoginUsers() {
		// With nothing saved, the "[]" default parses to an empty list.
		return JSON.parseArray(preferences().getString("login_users", "[]"), User.class);
	}

	public static void setCheckUserFriends(boolean check) {
		preferences().edit().putBoolean("check_user_friends", check).commit();
	}

	public static void setIntimateFriend(boolean intimate) {
		preferences().edit().putBoolean("intimate_friend", intimate).commit();
	}

	/** My profile as last saved, or an empty one. */
	public static NewMyInfo loadNewMyInfo() {
		NewMyInfo info = JSON.parseObject(preferences().getString("new_my_info", null), NewMyInfo.class);
		// A null parse result is replaced by a fresh NewMyInfo, so callers never receive null.
		return info != null ? info : new NewMyInfo();
	}

	public static void saveNewMyInfo(NewMyInfo info) {
		preferences().edit().putString("new_my_info", JSON.toJSONString(info)).commit();
	}

	/** Saves an icon theme under key, the MyConstants.SAVE_APPICON_* of its kind. */
	public static void saveAppIcon(IconBean bean, String key) {
		try {
			JSONObject theme = new JSONObject();
			theme.put("start", bean.getStart());
			theme.put("end", bean.getEnd());
			// The icons map is wrapped as a nested JSON object; loadAppIcon expects each of its
			// values to be an object too.
			theme.put("icons", new JSONObject(bean.getAppIconMap()));
			preferences().edit().putString(key, theme.toString()).commit();
		} catch (JSONException e) {
			// A failure to build the JSON is rethrown unchecked, so it is never silently skipped.
			throw new IllegalStateException(e);
		}
	}

	/** The icon theme saved under key, or null. */
	public static IconBean loadAppIcon(String key) {
		String saved = preferences().getString(key, null);
		// A key never saved gives null.
		if (saved == null) {
			return null;
		}
		try {
			JSONObject theme = new JSONObject(saved);
			IconBean bean = new IconBean();
			// optString with a null fallback keeps a missing start or end null rather than an
			// empty string.
			bean.setStart(theme.optString("start", null));
			bean.setEnd(theme.optString("end", null));
			JSONObject icons = theme.getJSONObject("icons");
			for (Iterator<String> keys = icons.keys(); keys.hasNext();) {
				String name = keys.next();
				// Each icon entry is read back as a JSONObject into the bean's own map. An entry
				// that is not an object throws and ends in the catch below.
				bean.getAppIconMap().put(name, icons.getJSONObject(name));
			}
			return bean;
		} catch (JSONException e) {
			// A malformed theme returns null, the same as a theme never saved.
			return null;
		}
	}
}
