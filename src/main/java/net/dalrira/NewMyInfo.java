/*
 * Holds my profile as plain fields with getters and setters. viplevel, famouslevel and vauthed are
 * ints. level, the counts, numOfPic, gold and jindou are strings that stay null when unset and
 * need parsing before any arithmetic.
 */
package net.dalrira;

/**
 * My profile as the server last sent it (GET_MY_INFO).
 */
public class NewMyInfo {
	private String nick;
	private int viplevel;
	private int famouslevel;
	private String level;
	/**
	 * The counts are strings, so comparing them as text misorders them; for example, "9" sorts
	 * after "10".
	 */
	private String gift_count;
	private String honors_count;
	private String fans_count;
	private String border;
	/**
	 * An int here, while DateRecords keeps its vauthed as a string.
	 */
	private int vauthed;
	private String vauthUrl;
	private String avatar;
	private String numOfPic;
	private String gold;
	private String jindou;

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public int getViplevel() {
		return viplevel;
	}

	public void setViplevel(int viplevel) {
		this.viplevel = viplevel;
	}

	public int getFamouslevel() {
		return famouslevel;
	}

	public void setFamouslevel(int famouslevel) {
		this.famouslevel = famouslevel;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getGift_count() {
		return gift_count;
	}

	public void setGift_count(String gift_count) {
		this.gift_count = gift_count;
	}

	public String getHonors_count() {
		return honors_count;
	}

	public void setHonors_count(String honors_count) {
		this.honors_count = honors_count;
	}

	public String getFans_count() {
		return fans_count;
	}

	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}

	public String getBorder() {
		return border;
	}

	public void setBorder(String border) {
		this.border = border;
	}

	public int getVauthed() {
		return vauthed;
	}

	public void setVauthed(int vauthed) {
		this.vauthed = vauthed;
	}

	public String getVauthUrl() {
		return vauthUrl;
	}

	public void setVauthUrl(String vauthUrl) {
		this.vauthUrl = vauthUrl;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNumOfPic() {
		return numOfPic;
	}

	public void setNumOfPic(String numOfPic) {
		this.numOfPic = numOfPic;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getJindou() {
		return jindou;
	}

	public void setJindou(String jindou) {
		this.jindou = jindou;
	}
}
