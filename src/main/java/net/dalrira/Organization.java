/*
 * Holds an organization's id and a valid flag as a Serializable bean.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * An organization (club) of users.
 */
public class Organization implements Serializable {
	private String id;
	private boolean valid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** Whether the organization still exists and I am a member. */
	public boolean isMyOrgAvalidate() {
		// Both conditions must hold. A new object, with valid false and id null, gives false, and
		// setting only the id still gives false.
		return valid && id != null;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}
}
