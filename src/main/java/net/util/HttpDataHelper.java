/*
 * Sends click statistics as one blocking HTTP GET. The query is built from
 * VersionConfig.clickPointUrl, the user, the version, the channel and every shared-preference
 * counter whose key starts with "class_"; the response code is then logged.
 */
package net.util;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.LogUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import net.dalrira.VersionConfig;

/**
 * Statistics sent over HTTP. Call these off the main thread.
 */
public class HttpDataHelper {
	/** Sends how often each tab and row was opened (the class_* counters). */
	public static void clickPointRequest(String username, String version, String downloadUrl) {
		try {
			// String.valueOf turns a null username or channel into the text "null" before it is
			// URL-encoded.
			StringBuilder url = new StringBuilder(VersionConfig.clickPointUrl).append("?username=")
					.append(URLEncoder.encode(String.valueOf(username), "UTF-8")).append("&version=")
					.append(URLEncoder.encode(version, "UTF-8")).append("&channel=")
					.append(URLEncoder.encode(String.valueOf(downloadUrl), "UTF-8"));
			for (Map.Entry<String, ?> counter : App.settings.getAll().entrySet()) {
				if (counter.getKey().startsWith("class_")) {
					// Counter keys and values are appended without encoding; a key class_home with
					// value 12 adds "&class_home=12".
					url.append('&').append(counter.getKey()).append('=').append(counter.getValue());
				}
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			// getResponseCode sends the request and blocks until the status line arrives, which is
			// why this must run off the main thread.
			LogUtil.log("click points: " + connection.getResponseCode());
			connection.disconnect();
		} catch (IOException e) {
			// Network failures are only logged; this method never resets the counters, whether the
			// send succeeds or not.
			LogUtil.log("click points not sent: " + e);
		}
	}
}
