/*
 * Holds the four picture strings of one icon, with getters and setters only. Any field left unset
 * stays null.
 */
package net.dalrira;

/**
 * The pictures of one themed icon: normal, selected, and the same two at night.
 */
public class AppIconBean {
	private String defaultIcon;
	private String selected;
	private String other;
	private String other1;

	public String getDefaultIcon() {
		return defaultIcon;
	}

	public void setDefaultIcon(String defaultIcon) {
		this.defaultIcon = defaultIcon;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getOther1() {
		return other1;
	}

	public void setOther1(String other1) {
		this.other1 = other1;
	}
}
