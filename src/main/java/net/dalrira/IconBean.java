/*
 * Holds a theme's start and end as strings and a map from icon key to that icon's JSON.
 * getAppIconMap returns the field itself, so callers fill and read the map directly.
 */
package net.dalrira;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A theme of the app's icons, used between start and end: each icon's key with its pictures.
 */
public class IconBean {
	private String start;
	private String end;
	/**
	 * Final and created empty, so the map is never null, though its contents change.
	 */
	private final Map<String, JSONObject> appIconMap = new HashMap<String, JSONObject>();

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public Map<String, JSONObject> getAppIconMap() {
		return appIconMap;
	}
}
