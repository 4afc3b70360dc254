package net.dalrira;

import java.io.Serializable;

/**
 * An organization (club) of users.
 */
public class Organization implements Serializable {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
