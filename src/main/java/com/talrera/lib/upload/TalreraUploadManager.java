/*
 * Each upload runs on a new thread. The thread builds the URL from host, Type and the optional
 * fid, then POSTs the file's raw bytes. On a 200 it passes the trimmed UTF-8 answer to onComplete.
 * Any exception, including a non-200 status, goes to onUploadFail with whatever status was read.
 * Host and Type are fixed for each manager.
 */
package com.talrera.lib.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Uploads files to the media server: the file's bytes are POSTed to
 * /MediaServerMblove/servlet/upload/{servlet} (with its id fid when it has one), and the server
 * answers the file id under which it serves the file. The callback is told on the main thread.
 */
public class TalreraUploadManager {
	private final String host;
	private final Type type;
	private final Handler main = new Handler(Looper.getMainLooper());

	private TalreraUploadManager(String ip, String port, Type type) {
		// A null or empty port leaves the host as ip alone. For example, ip "media" with port
		// "8080" gives "media:8080".
		this.host = port == null || port.isEmpty() ? ip : ip + ":" + port;
		this.type = type;
	}

	public static TalreraUploadManager createQiniuUpload(String ip, String port, Type type) {
		return new TalreraUploadManager(ip, port, type);
	}

	public void upload(final String fid, final String path, final IUploadCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = -1;
				try {
					// With fid null the query carries only suffix. For example, servlet img,
					// suffix jpg and fid 12 give …/upload/img?suffix=jpg&fid=12.
					String url = "http://" + host + "/MediaServerMblove/servlet/upload/" + type.servlet + "?suffix="
							+ type.suffix + (fid != null ? "&fid=" + fid : "");
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					try (OutputStream out = connection.getOutputStream()) {
						// The whole file is read into memory and written as the body. A missing
						// file throws before any status is read, so the callback gets -1.
						out.write(Files.readAllBytes(new File(path).toPath()));
					}
					status = connection.getResponseCode();
					if (status != HttpURLConnection.HTTP_OK) {
						// status keeps the code already read, so onUploadFail receives it, for
						// example 500.
						throw new java.io.IOException("HTTP " + status);
					}
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					try (InputStream in = connection.getInputStream()) {
						byte[] buffer = new byte[1024];
						int read;
						while ((read = in.read(buffer)) != -1) {
							body.write(buffer, 0, read);
						}
					}
					// Trimmed so that a trailing newline from the server does not become part of
					// the id.
					final String id = body.toString("UTF-8").trim();
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onComplete(id);
						}
					});
				} catch (Exception e) {
					// Copied into a final local because status is reassigned and so cannot be
					// captured by the Runnable.
					final int failed = status;
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onUploadFail(failed);
						}
					});
				}
			}
		}, "TalreraUpload").start();
	}
}
