/*
 * Turns each recommendation and throw-ball request into a controller, a method and name-value
 * pairs, and sends them through the static TalreraService.instance. Replies come back later
 * through TalreraService.dispatch as broadcasts or EventBus posts, never to the caller. Every
 * method returns void, so a caller cannot tell whether its request went out.
 */
package net.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the recommendations and of the throw-ball game, sent over TalreraService's socket.
 * Nothing is sent while the service has no connection.
 */
public class RecommendRequests {
	/**
	 * Reads the pairs two at a time: ("stage","1","first","a") gives {stage=1, first=a}. An
	 * unpaired trailing name is dropped, and a repeated name keeps its last value.
	 */
	private static void send(String controller, String method, String... namesAndValues) {
		TalreraService service = TalreraService.instance;
		// With no running service the request is dropped silently. If the service has no
		// connection, its send returns false, and that result is ignored here as well.
		if (service == null) {
			return;
		}
		// A HashMap, so the order of the parameters inside the sent JSON is not fixed.
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			params.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		service.send(controller, method, params);
	}

	/** Asks for the recommendation of a stage ("1" to "3"), given the ones before it. */
	public static void requestRecommend(String stage, String first, String second) {
		// dispatch stores the reply's stage and jid in the recommend preferences and keeps its
		// data as App.reconmendInfo.
		send("recommendController", "recommend", "stage", stage, "first", first, "second", second);
	}

	public static void requestOrgRecommend() {
		send("recommendController", "orgRecommend");
	}

	public static void requestPlazaGift() {
		send("recommendController", "plazaGift");
	}

	public static void requestPointRecommend() {
		send("recommendController", "pointRecommend");
	}

	/** Invites friends to a game room. */
	public static void requestGameInvite(String type, String gameId, String roomId) {
		// The reply code reaches GameBaseActivity as a GameInviteResponend event.
		send("recommendController", "gameInvite", "type", type, "gameId", gameId, "roomId", roomId);
	}

	/** Tells whether the user is on the throw-ball map. */
	public static void reportStatus(String uid, String status) {
		send("ballController", "status", "uid", uid, "status", status);
	}

	/** Tells where the user is; the ball pool near there and the user's balls come back. */
	public static void reportLocation(String uid, String lat, String lng) {
		// The reply's data may hold a "pool" object and holds a "myBalls" object; onBallReply
		// posts each of them on EventBus.
		send("ballController", "location", "uid", uid, "lat", lat, "lng", lng);
	}

	/** Asks for my balls; they come back as MyBall. */
	public static void requestMyBalls(String uid) {
		send("ballController", "myBalls", "uid", uid);
	}

	/** Asks what a ball holds: its thrower and picture or voice, or a system ball's award. */
	public static void requestBallDetail(String uid, String ballId) {
		// Only a reply with code 0 is handled. It posts a UserThrowBallBean when data has "user",
		// and otherwise a SystemThrowBallBean read from "system".
		send("ballController", "detail", "uid", uid, "ballId", ballId);
	}

	/** Throws a ball from where the user is to the throw point. */
	public static void reportThrowLocation(String uid, String myLat, String myLng, String myAddr, String throwLat,
			String throwLng, String throwAddr, String extra) {
		// The reply's data is posted as a ThrowBean; a reply without data is ignored.
		send("ballController", "throw", "uid", uid, "myLat", myLat, "myLng", myLng, "myAddr", myAddr, "throwLat",
				throwLat, "throwLng", throwLng, "throwAddr", throwAddr, "extra", extra);
	}

	/** Picks up (likes) a ball, from where the user is. */
	public static void requestPickBall(String uid, String ballId, String lat, String lng, String addr) {
		// Replies to both pick and take are posted as GET_THROW_BALL, so a listener cannot tell
		// them apart by event type.
		send("ballController", "pick", "uid", uid, "ballId", ballId, "lat", lat, "lng", lng, "addr", addr);
	}

	/** Moves a ball to another point. */
	public static void requestMoveBall(String uid, String ballId, String lat, String lng, String addr) {
		// Replies to both move and kick are posted as THROW_AWAY_BALL.
		send("ballController", "move", "uid", uid, "ballId", ballId, "lat", lat, "lng", lng, "addr", addr);
	}

	/** Takes a ball from the pick screen, from where the user is. */
	public static void sendBallPosition(String uid, String ballId, String lat, String lng, String addr) {
		send("ballController", "take", "uid", uid, "ballId", ballId, "lat", lat, "lng", lng, "addr", addr);
	}

	/** Kicks a ball away to another point. */
	public static void sendKickBall(String uid, String ballId, String lat, String lng, String addr) {
		send("ballController", "kick", "uid", uid, "ballId", ballId, "lat", lat, "lng", lng, "addr", addr);
	}
}
