/*
 * Holds one task menu entry as a mutable bean: status, receive flag, task id and goto type.
 * Nothing here checks their values or ranges.
 */
package net.dalrira;

/**
 * The state of one task of the task menu, its id, and where it is done (a DoTaskGotoUtil type).
 */
public class TaskMenuInfo {
	private int status;
	private int receive;
	private String taskId;
	private int gotoType;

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

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public int getGotoType() {
		return gotoType;
	}

	public void setGotoType(int gotoType) {
		this.gotoType = gotoType;
	}
}
