/*
 * Sends a share report for a task to the mission API as a POST with a token header and three form
 * fields. The string response is parsed with fastjson into the given HttpResultWrap type and
 * handed to the caller's callback; transport failures go to onError instead.
 */
package net.util;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.talrera.lib.http.OnTalreraResponseListener;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.http.TalreraResponse;

import net.dalrira.HttpResultWrap;
import net.dalrira.VersionConfig;

/**
 * Reports that the user shared the app for a task.
 */
public class TaskShareRequest {
	/**
	 * Receives the outcome of post; post itself only calls onHttpResult and onError.
	 */
	public interface HttpResultCallback {
		void onHttpResult(HttpResultWrap result);

		void onBundleResult(Bundle bundle);

		void onError(Exception e);
	}

	/** platform: "WEIBO", "QQ" or "WEIXIN". */
	public static void report(String username, String token, String taskId, String platform, HttpResultCallback callback) {
		TalreraRequestParams params = new TalreraRequestParams(VersionConfig.MISSION_API + "/task/share");
		params.setHeader("token", token);
		params.add("username", username);
		params.add("taskid", taskId);
		params.add("platform", platform);
		post(params, HttpResultWrap.class, callback);
	}

	/** Posts the request and hands its JSON answer, read as resultClass, to the callback. */
	public static void post(TalreraRequestParams params, final Class<? extends HttpResultWrap> resultClass,
			final HttpResultCallback callback) {
		TalreraHttp.createHttp().post(params, String.class, new OnTalreraResponseListener<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSucceed(TalreraResponse<String> response) {
				// Runs once per successful response: the body is read as a String and parsed into
				// resultClass, so resultClass decides which subtype the callback receives.
				callback.onHttpResult(JSON.parseObject(response.get(), resultClass));
			}

			@Override
			public void onFailed(Exception e, int statusCode) {
				callback.onError(e);
			}

			@Override
			public void onFinish() {
			}
		});
	}
}
