package server;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The throw-ball game of the backend stand-in: the balls on the map (the system's prizes and the
 * balls users threw, with where they lie, their picture or voice, who threw them), each user's
 * free throws a day and the price of another, the daily picks, and the last balls picked up.
 */
class BallPool {
	/** A ball on the map; owner is null for a system ball. */
	static class BallState {
		String ballid;
		String owner;
		double lat;
		double lng;
		String addr;
		String picture;
		String voice;
		String awardType;
	}

	/** How far the pool reaches, how close a pick must be, and how close two throws may be (m). */
	static final double POOL_METERS = 5000, PICK_METERS = 1000, THROW_METERS = 500;
	/** Picks a day: everyone, VIP2 and VIP3 members. */
	static final int PICKS = 3, PICKS_VIP2 = 8, PICKS_VIP3 = 18;

	private final BackendServer server;
	private final Map<String, BallState> balls = new LinkedHashMap<String, BallState>();
	private final LinkedList<JSONObject> lastPicks = new LinkedList<JSONObject>();
	/** Where each user last was, and their throws and picks of the day: {epochDay, count}. */
	private final Map<String, double[]> places = new LinkedHashMap<String, double[]>();
	private final Map<String, long[]> throwsToday = new LinkedHashMap<String, long[]>();
	private final Map<String, long[]> picksToday = new LinkedHashMap<String, long[]>();
	private final AtomicInteger nextBallId = new AtomicInteger(1);
	private final String icon;
	int freeThrows = 3;
	int price = 10;
	String moneyType = "gold";
	JSONObject event;

	BallPool(BackendServer server) {
		this.server = server;
		icon = server.putFile(picture(new Color(224, 122, 95)));
	}

	/** A plain round picture of the ball. */
	private static byte[] picture(Color color) {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(color);
		graphics.fillOval(0, 0, 48, 48);
		graphics.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	synchronized String addBall(String owner, double lat, double lng, String addr, String picture, String voice,
			String awardType) {
		BallState ball = new BallState();
		ball.ballid = String.valueOf(nextBallId.getAndIncrement());
		ball.owner = owner;
		ball.lat = lat;
		ball.lng = lng;
		ball.addr = addr;
		ball.picture = picture;
		ball.voice = voice;
		ball.awardType = awardType;
		balls.put(ball.ballid, ball);
		return ball.ballid;
	}

	synchronized boolean has(String ballid) {
		return balls.containsKey(ballid);
	}

	synchronized double[] position(String ballid) {
		BallState ball = balls.get(ballid);
		return new double[] { ball.lat, ball.lng };
	}

	/** Metres between two points, near enough at the sizes of the game. */
	static double meters(double lat1, double lng1, double lat2, double lng2) {
		double dy = (lat1 - lat2) * 111320;
		double dx = (lng1 - lng2) * 111320 * Math.cos(Math.toRadians((lat1 + lat2) / 2));
		return Math.sqrt(dx * dx + dy * dy);
	}

	private JSONObject json(BallState ball) {
		JSONObject json = new JSONObject();
		json.put("ballid", ball.ballid);
		json.put("lat", String.valueOf(ball.lat));
		json.put("lng", String.valueOf(ball.lng));
		json.put("fileid", icon);
		json.put("ball_addr", ball.addr);
		if (ball.owner != null) {
			BackendServer.Account thrower = server.account(ball.owner);
			json.put("throw_nick", thrower.nick);
			json.put("throw_avatar", thrower.avatar);
			int near = 0;
			for (Map.Entry<String, double[]> place : places.entrySet()) {
				if (!place.getKey().equals(ball.owner)
						&& meters(ball.lat, ball.lng, place.getValue()[0], place.getValue()[1]) <= POOL_METERS) {
					near++;
				}
			}
			json.put("receive_num", String.valueOf(near));
		}
		return json;
	}

	private static long count(Map<String, long[]> counts, String username) {
		long[] day = counts.get(username);
		return day != null && day[0] == LocalDate.now().toEpochDay() ? day[1] : 0;
	}

	private static void add(Map<String, long[]> counts, String username) {
		counts.put(username, new long[] { LocalDate.now().toEpochDay(), count(counts, username) + 1 });
	}

	/** Answers a ballController request of a signed-in user. */
	synchronized void answer(String method, JSONObject params, BackendServer.Account me, JSONObject reply) {
		reply.put("code", 0);
		if ("location".equals(method)) {
			places.put(me.username, new double[] { params.getDoubleValue("lat"), params.getDoubleValue("lng") });
			JSONObject data = new JSONObject();
			data.put("pool", pool(me));
			data.put("myBalls", myBalls(me));
			reply.put("data", data);
		} else if ("myBalls".equals(method)) {
			JSONObject data = new JSONObject();
			data.put("myBalls", myBalls(me));
			reply.put("data", data);
		} else if ("detail".equals(method)) {
			detail(params.getString("ballId"), reply);
		} else if ("throw".equals(method)) {
			reply.put("data", throwBall(me, params));
		} else if ("pick".equals(method) || "take".equals(method)) {
			pick(me, params, reply);
		} else if ("move".equals(method) || "kick".equals(method)) {
			BallState ball = balls.get(params.getString("ballId"));
			if (ball == null) {
				reply.put("code", 101);
				return;
			}
			ball.lat = params.getDoubleValue("lat");
			ball.lng = params.getDoubleValue("lng");
			ball.addr = params.getString("addr");
		}
	}

	private JSONObject pool(BackendServer.Account me) {
		double[] here = places.get(me.username);
		JSONObject pool = new JSONObject();
		List<JSONObject> system = new ArrayList<JSONObject>();
		List<JSONObject> users = new ArrayList<JSONObject>();
		for (BallState ball : balls.values()) {
			if (!me.username.equals(ball.owner) && meters(here[0], here[1], ball.lat, ball.lng) <= POOL_METERS) {
				(ball.owner == null ? system : users).add(json(ball));
			}
		}
		pool.put("systemBalls", system);
		pool.put("userBalls", users);
		pool.put("lastBalls", new ArrayList<JSONObject>(lastPicks));
		pool.put("freeBallNum", String.valueOf(Math.max(0, freeThrows - count(throwsToday, me.username))));
		pool.put("freeBallTotalNum", String.valueOf(freeThrows));
		pool.put("moneyType", moneyType);
		pool.put("price", String.valueOf(price));
		pool.put("events", event);
		return pool;
	}

	private JSONObject myBalls(BackendServer.Account me) {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (BallState ball : balls.values()) {
			if (me.username.equals(ball.owner)) {
				mine.add(json(ball));
			}
		}
		JSONObject myBalls = new JSONObject();
		myBalls.put("balls", mine);
		return myBalls;
	}

	/** The thrower and content of a user's ball, or the award of a system ball. */
	private void detail(String ballid, JSONObject reply) {
		BallState ball = balls.get(ballid);
		if (ball == null) {
			reply.put("code", 101);
			return;
		}
		JSONObject data = new JSONObject();
		if (ball.owner == null) {
			JSONObject system = new JSONObject();
			system.put("award_type", ball.awardType);
			data.put("system", system);
		} else {
			BackendServer.Account thrower = server.account(ball.owner);
			JSONObject user = new JSONObject();
			user.put("username", thrower.username + "@mk");
			user.put("nick", thrower.nick);
			user.put("avatar", thrower.avatar);
			user.put("sex", thrower.sex);
			user.put("viplevel", thrower.vipLevel);
			user.put("picture", ball.picture);
			user.put("voice", ball.voice);
			data.put("user", user);
		}
		reply.put("data", data);
	}

	/**
	 * A throw: 103 when two of my balls already lie within 500 m of the point; otherwise a free
	 * throw, or one paid in gold or silver (102 when the balance is short).
	 */
	private JSONObject throwBall(BackendServer.Account me, JSONObject params) {
		JSONObject bean = new JSONObject();
		double lat = params.getDoubleValue("throwLat");
		double lng = params.getDoubleValue("throwLng");
		int near = 0;
		for (BallState ball : balls.values()) {
			if (me.username.equals(ball.owner) && meters(lat, lng, ball.lat, ball.lng) <= THROW_METERS) {
				near++;
			}
		}
		if (near >= 2) {
			bean.put("code", "103");
			return bean;
		}
		if (count(throwsToday, me.username) >= freeThrows) {
			synchronized (me) {
				boolean gold = "gold".equals(moneyType);
				if ((gold ? me.balance : me.silver) < price) {
					bean.put("code", "102");
					return bean;
				}
				if (gold) {
					me.balance -= price;
				} else {
					me.silver -= price;
				}
			}
		}
		add(throwsToday, me.username);
		String ballid = addBall(me.username, lat, lng, params.getString("throwAddr"), null, null, null);
		bean.put("code", "0");
		bean.put("ball", json(balls.get(ballid)));
		bean.put("free_num", String.valueOf(Math.max(0, freeThrows - count(throwsToday, me.username))));
		return bean;
	}

	/**
	 * A pick (a like of a user's ball, or taking a system ball): 101 gone, 105 my own, 111 too
	 * far, 107, 108 or 102 past the picks of the day by VIP level; otherwise the ball is mine, a
	 * system ball's award is paid, and the thrower is told.
	 */
	private void pick(BackendServer.Account me, JSONObject params, JSONObject reply) {
		BallState ball = balls.get(params.getString("ballId"));
		if (ball == null) {
			reply.put("code", 101);
			return;
		}
		if (me.username.equals(ball.owner)) {
			reply.put("code", 105);
			return;
		}
		if (meters(params.getDoubleValue("lat"), params.getDoubleValue("lng"), ball.lat, ball.lng) > PICK_METERS) {
			reply.put("code", 111);
			return;
		}
		int limit = me.vipLevel >= 3 ? PICKS_VIP3 : me.vipLevel == 2 ? PICKS_VIP2 : PICKS;
		if (count(picksToday, me.username) >= limit) {
			if (me.vipLevel < 2) {
				reply.put("code", 107);
				reply.put("data1", String.valueOf(PICKS_VIP2 - PICKS));
			} else if (me.vipLevel == 2) {
				reply.put("code", 108);
				reply.put("data1", String.valueOf(PICKS_VIP3 - PICKS));
			} else {
				reply.put("code", 102);
				reply.put("data2", String.valueOf(limit));
			}
			return;
		}
		add(picksToday, me.username);
		balls.remove(ball.ballid);
		if (ball.owner == null) {
			synchronized (me) {
				if ("gold".equals(ball.awardType)) {
					me.balance += price;
				} else if ("silver".equals(ball.awardType)) {
					me.silver += price;
				}
			}
			return;
		}
		BackendServer.Account thrower = server.account(ball.owner);
		JSONObject picked = json(ball);
		picked.put("receive_nick", me.nick);
		picked.put("receive_avatar", me.avatar);
		picked.put("receive_addr", params.getString("addr"));
		lastPicks.addFirst(picked);
		if (lastPicks.size() > 5) {
			lastPicks.removeLast();
		}
		JSONObject news = new JSONObject();
		news.put("code", 0);
		news.put("data", picked);
		server.send(thrower.username, "ballController", "picked", news);
	}
}
