/*
 * Holds server addresses and ports as strings in a mutable bean. TalreraService opens its socket
 * with the IM host and port, and at login it passes the media server, the charge URL and
 * newMediaServerIp to the game module's AppConfig.
 */
package net.dalrira;

/**
 * Addresses of the servers the app talks to, filled by VersionConfig.loadServerInfo.
 */
public class ServerInfo {
	private String IMServerIP;
	/**
	 * Kept as a string. keepConnected parses it with Integer.parseInt on every connect attempt, so
	 * a value such as "abc", or null, fails that attempt and the loop retries after its pause.
	 */
	private String IMSocketPort;
	private String serverName;
	/**
	 * onLoggedIn sends this address and its port to AppConfig.setServerInfo, filling two argument
	 * pairs with them.
	 */
	private String mediaServerIp;
	private String mediaServerPort;
	/**
	 * Public and without accessors: onLoggedIn reads this field directly.
	 */
	public String newMediaServerIp;
	private String httpPort;
	private String newsUrl;
	private String extendChargeUrl;
	private String extendLbs;
	private String extendOther;
	private String chargeCallbackUrl;
	private String alipayUrl;
	private String rosterUrl;

	public String getIMServerIP() {
		return IMServerIP;
	}

	public void setIMServerIP(String IMServerIP) {
		this.IMServerIP = IMServerIP;
	}

	public String getIMSocketPort() {
		return IMSocketPort;
	}

	public void setIMSocketPort(String IMSocketPort) {
		this.IMSocketPort = IMSocketPort;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getMediaServerIp() {
		return mediaServerIp;
	}

	public void setMediaServerIp(String mediaServerIp) {
		this.mediaServerIp = mediaServerIp;
	}

	public String getMediaServerPort() {
		return mediaServerPort;
	}

	public void setMediaServerPort(String mediaServerPort) {
		this.mediaServerPort = mediaServerPort;
	}

	public String getHttpPort() {
		return httpPort;
	}

	public void setHttpPort(String httpPort) {
		this.httpPort = httpPort;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	public String getExtendChargeUrl() {
		return extendChargeUrl;
	}

	public void setExtendChargeUrl(String extendChargeUrl) {
		this.extendChargeUrl = extendChargeUrl;
	}

	public void setExtendLbs(String extendLbs) {
		this.extendLbs = extendLbs;
	}

	public void setExtendOther(String extendOther) {
		this.extendOther = extendOther;
	}

	public void setChargeCallbackUrl(String chargeCallbackUrl) {
		this.chargeCallbackUrl = chargeCallbackUrl;
	}

	public void setAlipayUrl(String alipayUrl) {
		this.alipayUrl = alipayUrl;
	}

	public void setRosterUrl(String rosterUrl) {
		this.rosterUrl = rosterUrl;
	}
}
