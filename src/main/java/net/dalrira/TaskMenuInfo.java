package net.dalrira;

/**
 * The state of one task of the task menu.
 */
public class TaskMenuInfo {
	private int status;
	private int receive;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getReceive() {
		return receive;
	}

	public void setReceive(int receive) {
		this.receive = receive;
	}
}
