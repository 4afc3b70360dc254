/*
 * Holds one shop prop as a plain mutable bean. Nothing here checks that the type string or the
 * level is valid.
 */
package net.dalrira;

/**
 * A prop of the shop: its id (prop), its kind ("VIP", "HOMEPAGE") and level.
 */
public class Prop {
	private String prop;
	private String propType;
	private int propLevel;

	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public String getPropType() {
		return propType;
	}

	public void setPropType(String propType) {
		this.propType = propType;
	}

	public int getPropLevel() {
		return propLevel;
	}

	public void setPropLevel(int propLevel) {
		this.propLevel = propLevel;
	}
}
