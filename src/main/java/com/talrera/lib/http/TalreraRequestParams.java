/*
 * Collects what TalreraHttp needs for one request. Both maps keep insertion order, so headers and
 * parameters go out in the order they were added.
 */
package com.talrera.lib.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: its address, its headers and its parameters (the query of a GET, the form of a POST).
 */
public class TalreraRequestParams {
	final String url;
	final Map<String, String> headers = new LinkedHashMap<String, String>();
	final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public TalreraRequestParams(String url) {
		this.url = url;
	}

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public void add(String name, Object value) {
		// A repeated name replaces the earlier value, so one parameter name cannot be sent twice.
		params.put(name, value);
	}
}
