/*
 * Builds one-entry parameter maps and passes each, with a controller and method name, to the
 * owning TalreraService's send.
 */
package net.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The requests the screens send over TalreraService's IM socket.
 */
public class XmppAdapter {
	private final TalreraService service;

	/**
	 * Package-private, so only classes in net.util can create one around a service.
	 */
	XmppAdapter(TalreraService service) {
		this.service = service;
	}

	/** Asks for the card of a user; it comes back as a GameRoomUserEntity.GameRoomUser. */
	public void xmppRequestMiniVcard(String jid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jid", jid);
		service.send("userController", "miniVcard", params);
	}

	/** Asks for my profile; it comes back as GET_MY_INFO and is saved. */
	public void xmppRequestMyInfo(String username) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		service.send("userController", "myInfo", params);
	}
}
