/*
 * Holds the count of join requests as a string, null until set, so it must be parsed before use as
 * a number.
 */
package net.dalrira;

/**
 * The news of my organization: how many ask to join it.
 */
public class OrganizationInfor {
	private String reqcnt;

	public String getReqcnt() {
		return reqcnt;
	}

	public void setReqcnt(String reqcnt) {
		this.reqcnt = reqcnt;
	}
}
