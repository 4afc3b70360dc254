package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * Stand-in for the game server, which can't be had: TLS on this machine, one JSON object a line.
 * It greets each connection with its stream line, signs players in against the backend
 * replacement's accounts and keeps the rooms (id, game, owner, players, their roles, status) in
 * memory. It relays each chat message to the room's other players and answers the rooms'
 * requests; the rounds' pushes it sends when its API is told to, one call a push, judging nothing. Rooms
 * that the matching makes are temporary (ids starting with 1) and go when the last player leaves;
 * rooms made with addRoom (ids starting with 2) stay and are found by search.
 *
 * Its certificate is made with the JDK's keytool on the first start and written, as the one
 * certificate to trust, to the trust store that the setting javax.net.ssl.trustStore names (with
 * javax.net.ssl.trustStorePassword), where the app's TLS looks for it.
 */
public class GameServer {
	static final int MAX_COUNT = 6;
	private static final String DES_KEY = "cnmeach1";
	private static final String[][] GAMES = { { "1", "Draw and Guess", "One draws, the others guess the word." },
			{ "2", "Adventure", "Roll the dice; the lowest takes a dare." },
			{ "3", "Sing and Guess", "One sings, the others guess the song." },
			{ "4", "Truth or Heart", "Ask a question and hear the truth." } };
	private static final String[][] GIFTS = { { "game_gift_rose", "Rose" }, { "game_gift_egg", "Egg" } };
	/** The words to draw, their id the place in this list. */
	static final String[] WORDS = { "apple", "cat", "house", "moon", "bicycle", "umbrella", "fish", "tree", "clock",
			"train", "flower", "guitar" };
	/** The songs to sing: name, singer, a line of the lyric. */
	static final String[][] SONGS = { { "Twinkle Twinkle", "Folk", "Twinkle, twinkle, little star" },
			{ "Happy Birthday", "Folk", "Happy birthday to you" }, { "Jingle Bells", "Pierpont", "Jingle bells, jingle bells" },
			{ "Frere Jacques", "Folk", "Are you sleeping, brother John" } };

	/** A room and its players, in the order they came. */
	static class Room {
		String id;
		String gameId;
		String owner;
		int status;
		long time;
		final List<String> players = new ArrayList<String>();
		/** Each player's role: 0 not ready, 2 ready. */
		final Map<String, Integer> roles = new ConcurrentHashMap<String, Integer>();
	}

	private final BackendServer backend;
	private final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
	private final Map<String, Writer> sessions = new ConcurrentHashMap<String, Writer>();
	private final List<String> invitations = Collections.synchronizedList(new ArrayList<String>());
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	/** The chat messages relayed to each player, as they were sent. */
	private final Map<String, List<JSONObject>> inboxes = new ConcurrentHashMap<String, List<JSONObject>>();
	private final AtomicInteger nextTempRoom = new AtomicInteger(10001);
	private final AtomicInteger nextRoom = new AtomicInteger(20001);
	private SSLServerSocket socket;

	public GameServer(BackendServer backend) {
		this.backend = backend;
	}

	/** Starts on this port (0 for any free one). */
	public GameServer start(int port) throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		File keys = certificate(password);
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			store.load(in, password);
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(managers.getKeyManagers(), null, null);
		socket = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(new Runnable() {
			@Override
			public void run() {
				accept();
			}
		}, "GameServer");
		acceptor.setDaemon(true);
		acceptor.start();
		return this;
	}

	/**
	 * The server's key pair beside the trust store, made once with keytool; the trust store gets
	 * its certificate.
	 */
	private static synchronized File certificate(char[] password) throws Exception {
		String trustPath = System.getProperty("javax.net.ssl.trustStore");
		if (trustPath == null) {
			throw new IllegalStateException("javax.net.ssl.trustStore names no trust store");
		}
		File trust = new File(trustPath).getAbsoluteFile();
		File keys = new File(trust.getParentFile(), "game-server.p12");
		if (!keys.exists() || !trust.exists()) {
			trust.getParentFile().mkdirs();
			keys.delete();
			trust.delete();
			File cert = new File(trust.getParentFile(), "game-server.cer");
			String pass = new String(password);
			keytool("-genkeypair", "-alias", "game", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
					"-keystore", keys.getPath(), "-storepass", pass, "-keypass", pass);
			keytool("-exportcert", "-alias", "game", "-keystore", keys.getPath(), "-storepass", pass, "-file", cert.getPath());
			keytool("-importcert", "-noprompt", "-alias", "game", "-storetype", "PKCS12", "-keystore", trust.getPath(),
					"-storepass", pass, "-file", cert.getPath());
			cert.delete();
		}
		return keys;
	}

	private static void keytool(String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
		Collections.addAll(command, args);
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (process.waitFor() != 0) {
			throw new IOException("keytool failed: " + output);
		}
	}

	public void stop() throws IOException {
		socket.close();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	/** A lasting room of a game, owned by a user, with these players in it; returns its id. */
	public synchronized String addRoom(String gameId, String owner, String... players) {
		Room room = new Room();
		room.id = String.valueOf(nextRoom.getAndIncrement());
		room.gameId = gameId;
		room.owner = owner;
		Collections.addAll(room.players, players);
		rooms.put(room.id, room);
		return room.id;
	}

	public synchronized void setRoomStatus(String roomId, int status) {
		rooms.get(roomId).status = status;
	}

	/** Another player joins the room; the others are told. */
	public synchronized void join(String roomId, String userId) {
		Room room = rooms.get(roomId);
		leave(userId, room);
		room.players.add(userId);
		push(room, userId, "roomController", "server_otherEnter", user(room, userId));
	}

	/** A player leaves their room; the others are told. */
	public synchronized void leave(String userId) {
		leave(userId, null);
	}

	/** A chat message from a player of the room, relayed to the others. */
	public synchronized void say(String roomId, String userId, JSONObject message) {
		message.put("userId", userId);
		JSONObject entity = new JSONObject();
		entity.put("protocol", "message");
		entity.put("messageType", "groupchat");
		entity.put("chatType", 1);
		entity.put("roomId", roomId);
		entity.put("message", message);
		relay(rooms.get(roomId), userId, entity);
	}

	/** A push to everyone in the room, its content in params. */
	public synchronized void push(String roomId, String controller, String method, Object params) {
		JSONObject push = iq(controller, method, 200);
		push.put("params", params);
		for (String player : rooms.get(roomId).players) {
			send(player, push);
		}
	}

	/** A push to one player, its content in data. */
	public void pushData(String userId, String controller, String method, Object data) {
		JSONObject push = iq(controller, method, 200);
		push.put("data", data);
		send(userId, push);
	}

	/** A message of the room (chatType 2 for the game's own) to everyone in it. */
	public synchronized void pushMessage(String roomId, int chatType, JSONObject message) {
		JSONObject entity = new JSONObject();
		entity.put("protocol", "message");
		entity.put("messageType", "groupchat");
		entity.put("chatType", chatType);
		entity.put("roomId", roomId);
		entity.put("message", message);
		relay(rooms.get(roomId), null, entity);
	}

	/** The chat messages that were relayed to a player. */
	public List<JSONObject> inbox(String userId) {
		List<JSONObject> inbox = inboxes.get(userId);
		return inbox == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(inbox);
	}

	/** The players of a room, or null when there is no such room. */
	public synchronized List<String> players(String roomId) {
		Room room = rooms.get(roomId);
		return room == null ? null : new ArrayList<String>(room.players);
	}

	/** The room a player is in, or null. */
	public synchronized String roomOf(String userId) {
		for (Room room : rooms.values()) {
			if (room.players.contains(userId)) {
				return room.id;
			}
		}
		return null;
	}

	/** The invitations sent: "from to roomId game". */
	public List<String> getInvitations() {
		return new ArrayList<String>(invitations);
	}

	/** How many requests of "controller/method" came. */
	public int received(String request) {
		return Collections.frequency(new ArrayList<String>(received), request);
	}

	/** Whether a player is signed in on the socket. */
	public boolean isOnline(String userId) {
		return sessions.containsKey(userId);
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				final Socket client = socket.accept();
				Thread reader = new Thread(new Runnable() {
					@Override
					public void run() {
						serve(client);
					}
				}, "GameServer-client");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		String userId = null;
		Writer out = null;
		try {
			out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8);
			JSONObject stream = new JSONObject();
			stream.put("channelId", UUID.randomUUID().toString());
			JSONObject greeting = new JSONObject();
			greeting.put("stream", stream);
			writeLine(out, greeting);
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				JSONObject request = JSON.parseObject(line).getJSONObject("value");
				if ("message".equals(request.getString("protocol")) && userId != null) {
					synchronized (this) {
						Room room = rooms.get(request.getString("roomId"));
						JSONObject wrapped = request.getJSONObject("message").getJSONObject("value");
						if (wrapped != null && "iq".equals(wrapped.getString("protocol"))) {
							// strokes and songs ride in a message: the others get them as the iq inside
							received.add(wrapped.getString("controller") + "/" + wrapped.getString("method"));
							push(room, userId, wrapped.getString("controller"), wrapped.getString("method"),
									wrapped.getJSONObject("params"));
						} else {
							relay(room, userId, request);
						}
					}
					continue;
				}
				if (!"iq".equals(request.getString("protocol"))) {
					continue;
				}
				String route = request.getString("controller") + "/" + request.getString("method");
				received.add(route);
				JSONObject params = request.getJSONObject("params");
				if ("userController/login".equals(route)) {
					userId = login(params, out);
				} else if (userId != null) {
					answer(route, params == null ? new JSONObject() : params, userId, out);
				}
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			if (userId != null && sessions.get(userId) == out) {
				sessions.remove(userId);
			}
		}
	}

	private String login(JSONObject params, Writer out) {
		String userId = decrypt(params.getString("appUserId"));
		boolean known = userId != null && backend.checkPassword(userId, decrypt(params.getString("appPassword")));
		send(out, iq("userController", "login", known ? 200 : 401));
		if (!known) {
			return null;
		}
		sessions.put(userId, out);
		JSONArray gifts = new JSONArray();
		for (String[] gift : GIFTS) {
			JSONObject item = new JSONObject();
			item.put("id", gift[0]);
			item.put("name", gift[1]);
			Integer price = backend.getPropPrice(gift[0]);
			item.put("price", price == null ? 0 : price);
			gifts.add(item);
		}
		JSONObject catalogue = new JSONObject();
		catalogue.put("gameGifts", gifts);
		JSONObject push = iq("userController", "server_allGift", 200);
		push.put("params", catalogue);
		send(out, push);
		return userId;
	}

	/** DES (CBC, the key as IV) in Base64, as the client writes its credentials. */
	private static String decrypt(String text) {
		try {
			byte[] key = DES_KEY.getBytes("UTF-8");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
					new IvParameterSpec(key, 0, 8));
			return new String(cipher.doFinal(Base64.getDecoder().decode(text)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private void answer(String route, JSONObject params, String userId, Writer out) {
		String controller = route.substring(0, route.indexOf('/'));
		String method = route.substring(route.indexOf('/') + 1);
		if ("pingController".equals(controller)) {
			if ("request".equals(method)) {
				send(out, iq(controller, "response", 200));
			}
			return;
		}
		JSONObject reply = iq(controller, method, 200);
		synchronized (this) {
			if ("userController/homepage".equals(route)) {
				JSONArray games = new JSONArray();
				for (String[] game : GAMES) {
					JSONObject item = new JSONObject();
					item.put("id", game[0]);
					item.put("gamename", game[1]);
					item.put("description", game[2]);
					item.put("icon", "game_icon_" + game[0]);
					games.add(item);
				}
				reply.put("data", new JSONObject(Collections.<String, Object>singletonMap("game", games)));
			} else if ("roomController/matchingTempRoom".equals(route)) {
				Room room = match(params.getString("gameId"), userId);
				reply.put("data", roomAccept(room));
			} else if ("roomController/enterRoom".equals(route)) {
				Room room = rooms.get(params.getString("roomId"));
				if (room == null) {
					reply.put("code", 4001);
				} else if (!room.players.contains(userId) && room.players.size() >= MAX_COUNT) {
					reply.put("code", 4004);
				} else {
					leave(userId, room);
					if (!room.players.contains(userId)) {
						room.players.add(userId);
						push(room, userId, "roomController", "server_otherEnter", user(room, userId));
					}
					reply.put("data", roomAccept(room));
				}
			} else if ("roomController/outRoom".equals(route)) {
				leave(userId, null);
			} else if ("roomController/search".equals(route)) {
				Room room = rooms.get(params.getString("keyword"));
				if (room == null) {
					reply.put("code", 4001);
				} else {
					reply.put("data", new JSONObject(Collections.<String, Object>singletonMap("room", room(room))));
				}
			} else if ("roomController/myRoom".equals(route)) {
				JSONArray mine = new JSONArray();
				for (Room room : rooms.values()) {
					if (userId.equals(room.owner)) {
						mine.add(room(room));
					}
				}
				reply.put("data", new JSONObject(Collections.<String, Object>singletonMap("room", mine)));
			} else if ("userController/inviteFriend".equals(route)) {
				List<String> friends = backend.friends(userId);
				int start = params.getIntValue("start");
				int end = Math.min(params.getIntValue("end"), friends.size() - 1);
				JSONArray result = new JSONArray();
				for (int i = start; i <= end; i++) {
					JSONObject friend = backend.player(friends.get(i));
					friend.remove("gendar");
					result.add(friend);
				}
				JSONObject page = new JSONObject();
				page.put("more", end + 1 < friends.size());
				page.put("result", result);
				reply.put("data", new JSONObject(Collections.<String, Object>singletonMap("friend", page)));
			} else if ("adventController/ready".equals(route)) {
				Room room = rooms.get(params.getString("roomId"));
				room.roles.put(userId, 2);
				push(room, userId, "adventController", "server_otherReady", user(room, userId));
			} else if ("guessPicController/ready".equals(route) || "guessSongController/ready".equals(route)) {
				Room room = rooms.get(params.getString("roomId"));
				room.roles.put(userId, 2);
				reply.put("data", new JSONObject(Collections.<String, Object>singletonMap("userNum", room.players.indexOf(userId) + 1)));
				push(room, userId, controller, "server_otherReady", user(room, userId));
			} else if ("guessPicController/changeWord".equals(route)) {
				List<String> shown = new ArrayList<String>();
				for (int i = 1; i <= 4; i++) {
					shown.add(params.getString("word" + i));
				}
				JSONArray words = new JSONArray();
				for (int i = 0; i < WORDS.length && words.size() < 4; i++) {
					if (!shown.contains(String.valueOf(i))) {
						words.add(word(i));
					}
				}
				reply.put("data", words);
			} else if ("guessPicController/chooseWord".equals(route)) {
				reply.put("data", word(Integer.parseInt(params.getString("wordId"))));
			} else if ("guessSongController/changeSong".equals(route)) {
				int next = (Integer.parseInt(params.getString("songId")) + 1) % SONGS.length;
				reply.put("data", new JSONObject(Collections.<String, Object>singletonMap("songInfo", song(next))));
			} else if ("userController/giftNotice".equals(route)) {
				Room room = rooms.get(params.getString("roomId"));
				push(room, null, "userController", "server_giftNotice", params);
			} else if ("adventController/adventure".equals(route) || "adventController/userOut".equals(route)
					|| "truthController/truth".equals(route)) {
				// answered; what follows is the round's pushes
			} else if ("userController/inviteMsg".equals(route)) {
				for (String to : params.getString("recv_user").split(",")) {
					if (!to.isEmpty()) {
						invitations.add(params.getString("from_user") + " " + to + " " + params.getString("roomId") + " "
								+ params.getString("game_name"));
					}
				}
			} else {
				return;
			}
		}
		send(out, reply);
	}

	/** A waiting room of the game with space, or a new temporary one. */
	private Room match(String gameId, String userId) {
		for (Room room : rooms.values()) {
			if (room.gameId.equals(gameId) && room.status == 0 && room.players.size() < MAX_COUNT
					&& !room.players.contains(userId)) {
				return room;
			}
		}
		Room room = new Room();
		room.id = String.valueOf(nextTempRoom.getAndIncrement());
		room.gameId = gameId;
		room.owner = userId;
		rooms.put(room.id, room);
		return room;
	}

	/** Takes the player out of the room they are in, unless it is the one kept. */
	private void leave(String userId, Room kept) {
		for (Room room : new ArrayList<Room>(rooms.values())) {
			if (room != kept && room.players.remove(userId)) {
				room.roles.remove(userId);
				push(room, userId, "roomController", "server_otherOut",
						new JSONObject(Collections.<String, Object>singletonMap("userId", userId)));
				if (room.players.isEmpty() && room.id.startsWith("1")) {
					rooms.remove(room.id);
				}
			}
		}
	}

	/** A word to draw: {wordId, wordText}. */
	public static JSONObject word(int id) {
		JSONObject word = new JSONObject();
		word.put("wordId", String.valueOf(id));
		word.put("wordText", WORDS[id]);
		return word;
	}

	/** A song to sing: {songId, name, singer, lyric}. */
	public static JSONObject song(int id) {
		JSONObject song = new JSONObject();
		song.put("songId", String.valueOf(id));
		song.put("name", SONGS[id][0]);
		song.put("singer", SONGS[id][1]);
		song.put("lyric", SONGS[id][2]);
		return song;
	}

	private JSONObject roomAccept(Room room) {
		JSONObject accept = new JSONObject();
		accept.put("room", room(room));
		JSONArray players = new JSONArray();
		for (String player : room.players) {
			players.add(user(room, player));
		}
		accept.put("players", players);
		return accept;
	}

	private JSONObject room(Room room) {
		JSONObject json = new JSONObject();
		json.put("id", room.id);
		json.put("gameId", room.gameId);
		json.put("gameName", GAMES[Integer.parseInt(room.gameId) - 1][1]);
		json.put("icon", "game_icon_" + room.gameId);
		json.put("userCount", room.players.size());
		json.put("status", room.status);
		json.put("time", room.time);
		json.put("owner", room.owner);
		return json;
	}

	private JSONObject user(Room room, String userId) {
		JSONObject user = backend.player(userId);
		user.put("isOwner", String.valueOf(userId.equals(room.owner)));
		Integer role = room.roles.get(userId);
		user.put("role", role == null ? 0 : role);
		user.put("userNum", room.players.indexOf(userId) + 1);
		return user;
	}

	/** Sends a push to everyone in the room but one. */
	private void push(Room room, String except, String controller, String method, JSONObject params) {
		JSONObject push = iq(controller, method, 200);
		push.put("params", params);
		for (String player : room.players) {
			if (!player.equals(except)) {
				send(player, push);
			}
		}
	}

	/** A message entity to everyone in the room but its sender, kept in their inboxes. */
	private void relay(Room room, String sender, JSONObject entity) {
		if (room == null) {
			return;
		}
		for (String player : room.players) {
			if (!player.equals(sender)) {
				inboxes.computeIfAbsent(player, k -> Collections.synchronizedList(new ArrayList<JSONObject>()))
						.add(entity.getJSONObject("message"));
				send(player, entity);
			}
		}
	}

	private void send(String userId, JSONObject value) {
		Writer out = sessions.get(userId);
		if (out != null) {
			send(out, value);
		}
	}

	private static JSONObject iq(String controller, String method, int code) {
		JSONObject iq = new JSONObject();
		iq.put("protocol", "iq");
		iq.put("controller", controller);
		iq.put("method", method);
		iq.put("code", code);
		return iq;
	}

	private static void send(Writer out, JSONObject value) {
		JSONObject line = new JSONObject();
		line.put("value", value);
		writeLine(out, line);
	}

	private static void writeLine(Writer out, JSONObject line) {
		try {
			synchronized (out) {
				out.write(line.toJSONString() + "\n");
				out.flush();
			}
		} catch (IOException e) {
			// the client went away
		}
	}
}
