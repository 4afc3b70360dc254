/*
 * Carries a page title and URL. It is Serializable so it can go into a Bundle or Intent extra; no
 * serialVersionUID is declared, so Java derives one from the class shape.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * What WebViewActivity shows: a title and the address of the page.
 */
public class WebPageConfig implements Serializable {
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
