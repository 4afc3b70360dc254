/*
 * Holds only the group as an int. It starts at 0, so an unset egg belongs to everyone's plaza.
 */
package net.dalrira;

/**
 * A gold egg or red packet thrown on the plaza: group 0 for everyone's plaza, 1 for an
 * organization's.
 */
public class GoldEgg {
	private int group;

	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}
}
