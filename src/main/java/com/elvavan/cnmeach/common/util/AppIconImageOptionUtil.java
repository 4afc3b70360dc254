/*
 * Picks an icon's pictures from the two themes saved under the keys in MyConstants, then shows
 * such a picture. getIconBean tries the timed theme first and falls back to the untimed one.
 * setAppIconImage then loads one of the resulting URLs, preferring a copy already downloaded.
 */
package com.elvavan.cnmeach.common.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.dalrira.AppIconBean;
import net.dalrira.IconBean;

import org.json.JSONObject;

/**
 * The icon theme the server sent: the special one while its period runs, else the normal one.
 */
public class AppIconImageOptionUtil {
	/** The pictures of the icon, all empty when no theme names it. */
	public static AppIconBean getIconBean(String key) {
		AppIconBean bean = new AppIconBean();
		IconBean theme = AccountManager.loadAppIcon(MyConstants.SAVE_APPICON_HAVE_TIME);
		// Any one of the three conditions sends the lookup to the untimed theme, which gets no
		// period check of its own.
		if (theme == null || !isCurrent(theme) || !theme.getAppIconMap().containsKey(key)) {
			theme = AccountManager.loadAppIcon(MyConstants.SAVE_APPICON_NO_TIME);
		}
		if (theme != null && theme.getAppIconMap().containsKey(key)) {
			JSONObject icon = theme.getAppIconMap().get(key);
			// Because the default is null, missing fields stay null rather than becoming empty
			// strings.
			bean.setDefaultIcon(icon.optString("defaultIcon", null));
			bean.setSelected(icon.optString("selected", null));
			bean.setOther(icon.optString("other", null));
			bean.setOther1(icon.optString("other1", null));
		}
		return bean;
	}

	private static boolean isCurrent(IconBean theme) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			Date now = new Date();
			// Both bounds are inclusive: a theme whose start equals the current second counts as
			// current.
			return !now.before(format.parse(theme.getStart())) && !now.after(format.parse(theme.getEnd()));
		} catch (ParseException | NullPointerException e) {
			return false;
		}
	}

	/** Shows the icon at url (downloaded already when it could be), or the app's own picture. */
	public static void setAppIconImage(String url, ImageView view, int fallbackRes) {
		if (TextUtils.isEmpty(url)) {
			// Cancelling first stops an earlier load still running for this view from later
			// overwriting the fallback picture.
			ImageLoader.getInstance().cancelDisplayTask(view);
			view.setImageResource(fallbackRes);
			return;
		}
		String local = App.getLocalFileByFileId(App.ICON_PATH, url);
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(fallbackRes)
				.showImageOnFail(fallbackRes).cacheInMemory(true).build();
		ImageLoader.getInstance().displayImage(local != null ? "file://" + local : url, view, options);
	}
}
