/*
 * Wraps a body and the connection's header map for OnTalreraResponseListener.onSucceed. Its
 * constructor is package-private, so only code in this package, such as TalreraHttp, can make one.
 */
package com.talrera.lib.http;

import java.util.List;
import java.util.Map;

/**
 * A successful answer: its body, turned into the type asked for, and its headers.
 */
public class TalreraResponse<T> {
	private final T body;
	private final Headers headers;

	TalreraResponse(T body, Map<String, List<String>> headers) {
		this.body = body;
		this.headers = new Headers(headers);
	}

	public T get() {
		return body;
	}

	public Headers getHeaders() {
		return headers;
	}

	@Override
	public String toString() {
		// String.valueOf gives the text null for a null body.
		return String.valueOf(body);
	}

	public static class Headers {
		private final Map<String, List<String>> values;

		Headers(Map<String, List<String>> values) {
			this.values = values;
		}

		/** The index-th value of the header, or null. Names are compared ignoring case. */
		public Object getValue(String name, int index) {
			// HttpURLConnection keeps the status line under a null key, and equalsIgnoreCase is
			// false for that key, so the entry is skipped. An index past the end returns null; for
			// example, index 1 of a header with one value gives null.
			for (Map.Entry<String, List<String>> entry : values.entrySet()) {
				if (name.equalsIgnoreCase(entry.getKey()) && entry.getValue().size() > index) {
					return entry.getValue().get(index);
				}
			}
			return null;
		}
	}
}
