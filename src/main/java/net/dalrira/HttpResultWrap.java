/*
 * Base of result beans such as BuyPrivilegeResult. It holds only resultCode, which is 0 until set,
 * so an unset result never reads as 200.
 */
package net.dalrira;

/**
 * The outcome of an HTTP request of the app's servers: 200 when it was done.
 */
public class HttpResultWrap {
	private int resultCode;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
