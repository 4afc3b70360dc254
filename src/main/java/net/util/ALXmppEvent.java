/*
 * Carries one IM reply or push as an EventBus message. It has a fixed type plus a response code
 * and loosely typed payload slots, which TalreraService.post fills from the JSON reply.
 */
package net.util;

/**
 * A reply or a push of the IM server, posted on EventBus 2 for the screens.
 */
public class ALXmppEvent {
	private final ALXmppEventType type;
	private int responseCode;
	/**
	 * Holds the parsed object only for types listed in TalreraService's EVENT_DATA map; for other
	 * types it stays null.
	 */
	private Object data;
	private String strData1;
	/**
	 * An Integer rather than an int, so a reply without intData leaves this null instead of 0.
	 */
	private Integer intData;
	/**
	 * Declared as Object, but TalreraService.post stores the reply's "data1" and "data2" strings
	 * here.
	 */
	private Object data1;
	private Object data2;

	public ALXmppEvent(ALXmppEventType type) {
		this.type = type;
	}

	public ALXmppEventType getType() {
		return type;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getStrData1() {
		return strData1;
	}

	public void setStrData1(String strData1) {
		this.strData1 = strData1;
	}

	public Integer getIntData() {
		return intData;
	}

	public void setIntData(Integer intData) {
		this.intData = intData;
	}

	public Object getData1() {
		return data1;
	}

	public void setData1(Object data1) {
		this.data1 = data1;
	}

	public Object getData2() {
		return data2;
	}

	public void setData2(Object data2) {
		this.data2 = data2;
	}
}
