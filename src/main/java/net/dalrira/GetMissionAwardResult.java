/*
 * Holds the two int amounts a reward gave, seliver and glamour; both are 0 until set.
 */
package net.dalrira;

/**
 * What a reward gave.
 */
public class GetMissionAwardResult {
	private int seliver;
	private int glamour;

	public int getSeliver() {
		return seliver;
	}

	public void setSeliver(int seliver) {
		this.seliver = seliver;
	}

	public int getGlamour() {
		return glamour;
	}

	public void setGlamour(int glamour) {
		this.glamour = glamour;
	}
}
