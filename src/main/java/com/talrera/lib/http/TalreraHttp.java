/*
 * Sends GET and POST requests and downloads files over HttpURLConnection on a shared thread pool,
 * then posts the outcome to the main thread. get and post turn a TalreraRequestParams into a query
 * or a form body with encode, and both go through request. request reads the whole answer as UTF-8
 * and hands it on as text or as a parsed JSONObject. download writes to a temporary file beside
 * the target and renames it into place, so the final name never holds a partly written file. Any
 * status other than 200 is treated as a failure.
 */
package com.talrera.lib.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The app's HTTP client: requests run on a pool of threads, and their listeners are called on the
 * main thread. A body is handed on as a String or as an org.json JSONObject.
 */
public class TalreraHttp {
	/**
	 * Static, so every TalreraHttp instance shares one pool. A cached pool makes threads as they
	 * are needed, so requests made together all run at once.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Bound to the main looper, so callbacks land on the UI thread whichever pool thread finishes
	 * the work.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static TalreraHttp createHttp() {
		return new TalreraHttp();
	}

	public <T> void get(TalreraRequestParams params, Class<T> type, OnTalreraResponseListener<T> listener) {
		String query = encode(params.params);
		// Joins with & when the address already has a query. For example, url a?x=1 with params
		// {y: 2} gives a?x=1&y=2. With no params the url is used as it stands.
		String url = query.isEmpty() ? params.url : params.url + (params.url.contains("?") ? "&" : "?") + query;
		request(url, "GET", params, null, type, listener);
	}

	public <T> void post(TalreraRequestParams params, Class<T> type, OnTalreraResponseListener<T> listener) {
		// encode returns an empty string rather than null for an empty map, so a POST with no
		// params still sends an empty form body.
		request(params.url, "POST", params, encode(params.params), type, listener);
	}

	/**
	 * Saves url into dir/fileName. With deleteOld false, a file already there is the result and
	 * nothing is fetched; with true, it is fetched again. The file is written in full each time, so
	 * range (resuming a partial file) has nothing to resume.
	 */
	public void download(final String url, final String dir, final String fileName, boolean range, final boolean deleteOld,
			final CommonDownloadListener listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final File file = new File(dir, fileName);
				try {
					// When deleteOld is false and the file already exists, nothing is fetched and
					// onFinish receives the existing path.
					if (deleteOld || !file.exists()) {
						file.getParentFile().mkdirs();
						HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
						// The status is checked before the part file is made, so an error status
						// leaves no file behind.
						if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
							throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
						}
						// The part file sits in the target's own directory, so the rename below
						// stays within one file system. createTempFile throws when fileName is
						// shorter than three characters, and that exception ends in
						// onDownloadError.
						File part = File.createTempFile(fileName, ".part", file.getParentFile());
						try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
							copy(in, out);
						}
						// renameTo reports failure by returning false instead of throwing, so the
						// failure is turned into an IOException here.
						if (!part.renameTo(file)) {
							throw new IOException("cannot write " + file);
						}
					}
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFinish(file.getAbsolutePath());
						}
					});
				} catch (final Exception e) {
					// Every failure, from parsing the URL to the rename, ends here and is reported
					// on the main thread.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onDownloadError(e);
						}
					});
				}
			}
		});
	}

	private <T> void request(final String url, final String method, final TalreraRequestParams params, final String body,
			final Class<T> type, final OnTalreraResponseListener<T> listener) {
		// Runs directly on the caller's thread before the work is queued, so it always comes
		// before the other callbacks.
		listener.onStart();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Stays -1 until a status line has been read. onFailed therefore gets -1 for a
				// failure before the answer and the real code after it: for example 404 from the
				// check below, or 200 when the body fails to parse.
				int status = -1;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method);
					// The caller's headers are set first. When there is a body, Content-Type is
					// then set to form encoding, which replaces any Content-Type the caller gave.
					for (Map.Entry<String, String> header : params.headers.entrySet()) {
						connection.setRequestProperty(header.getKey(), header.getValue());
					}
					if (body != null) {
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						try (OutputStream out = connection.getOutputStream()) {
							// The body must be written before getResponseCode, because that call
							// sends the request.
							out.write(body.getBytes("UTF-8"));
						}
					}
					status = connection.getResponseCode();
					if (status != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + status + " for " + url);
					}
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					try (InputStream in = connection.getInputStream()) {
						copy(in, bytes);
					}
					String text = bytes.toString("UTF-8");
					// Only JSONObject is parsed. For any other type the text goes to cast, so
					// String works, while Integer, for example, throws ClassCastException and is
					// reported through onFailed with code 200.
					Object result = type == JSONObject.class ? new JSONObject(text) : text;
					final TalreraResponse<T> response = new TalreraResponse<T>(type.cast(result),
							connection.getHeaderFields());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// Both calls run in one posted task, so nothing else on the main
							// thread can run between them.
							listener.onSucceed(response);
							listener.onFinish();
						}
					});
				} catch (final Exception e) {
					// Copied into a final local because status is reassigned and so cannot be
					// captured by the anonymous Runnable.
					final int code = status;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFailed(e, code);
							listener.onFinish();
						}
					});
				}
			}
		});
	}

	/**
	 * Builds key=value pairs joined by &, in the map's order, with both parts URL-encoded as
	 * UTF-8. Values pass through String.valueOf, so a null value becomes the text null. For
	 * example, {name: "a b", n: 3} gives name=a+b&n=3.
	 */
	private static String encode(Map<String, Object> params) {
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, Object> param : params.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			}
		} catch (IOException e) {
			// Java always supports UTF-8, so the checked exception cannot occur; it is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
		return query.toString();
	}

	/**
	 * Copies in 8 KB pieces until the end of the stream. It neither flushes nor closes the
	 * streams; the callers' try-with-resources blocks do that.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
