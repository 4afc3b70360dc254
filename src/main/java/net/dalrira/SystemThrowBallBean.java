/*
 * Carries the award type of a system ball. It is built from the "system" object of a ball-detail
 * reply and posted on EventBus.
 */
package net.dalrira;

/**
 * The content of a ball of the system: its award ("empty" for none).
 */
public class SystemThrowBallBean {
	private String award_type;

	public String getAward_type() {
		return award_type;
	}

	public void setAward_type(String award_type) {
		this.award_type = award_type;
	}
}
