/*
 * Stores the MainActivity passed to its constructor in a final, package-visible field that is set
 * once and never replaced.
 */
package net.http.get.parser.base;

import com.elvavan.cnmeach.module.home.MainActivity;

/**
 * Reads the home data the server sends, for the home screen it belongs to.
 */
public class HomeDataParser {
	final MainActivity activity;

	public HomeDataParser(MainActivity activity) {
		this.activity = activity;
	}
}
