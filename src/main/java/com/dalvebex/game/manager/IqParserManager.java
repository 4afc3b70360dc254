/*
 * Routes each incoming server packet to the rest of the app over the default EventBus. startParse
 * joins the packet's controller and method into a "controller_method" key, compares it with a
 * fixed table of string constants built from the same parts, and the matching branch posts an
 * IqEvent carrying an EventConstan id and a payload. The payload is the raw packet, an object or
 * list parsed by fastjson from the params or data field, or nothing when that field is empty.
 * Before routing, every packet posts a code-only IqEvent, and a ping controller triggers an
 * immediate reply through IqAndMessageSendManager. The class keeps no per-packet state; its one
 * instance is created lazily through getInstance.
 */
package com.dalvebex.game.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dalvebex.game.entity.AdventureEntity;
import com.dalvebex.game.entity.BaseAcceptEntity;
import com.dalvebex.game.entity.DrawContentEntity;
import com.dalvebex.game.entity.EventConstan;
import com.dalvebex.game.entity.GameChangeSongEntity;
import com.dalvebex.game.entity.GameRecordEntity;
import com.dalvebex.game.entity.GameRoomUserEntity;
import com.dalvebex.game.entity.Games;
import com.dalvebex.game.entity.GiftEntity;
import com.dalvebex.game.entity.GiftNotice;
import com.dalvebex.game.entity.InviteFriendsEntity;
import com.dalvebex.game.entity.IqEvent;
import com.dalvebex.game.entity.RoomAccept;
import com.dalvebex.game.entity.Rooms;
import com.dalvebex.game.entity.SearchRoom;
import com.dalvebex.game.entity.TruthHeartEntity;
import com.dalvebex.game.entity.User;
import com.dalvebex.game.entity.WordEntity;
import com.dalvebex.game.entity.YouDrawIGuessEntity;
import com.dalvebex.game.entity.YouSingIGuessEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static routing keys and the lazily created instance, so each startParse call works
 * entirely from its argument and the helpers share nothing between packets.
 */
public class IqParserManager {

    /**
     * Controller name that marks a ping packet; checkPingPacket compares each packet's controller
     * with it and, on a match, replies using this same controller with pingResponseMethod as the
     * method.
     */
    public static String pingController = "pingController";
    public static String pingRequestMethod = "request";
    public static String pingResponseMethod = "response";

    /**
     * The single shared instance, left null until the first getInstance call creates it.
     */
    private static IqParserManager iqParseManager;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops a second thread that was waiting on the lock from building another
     * instance.
     */
    public static IqParserManager getInstance() {
        if (iqParseManager == null) {
            synchronized (IqParserManager.class) {
                if (iqParseManager == null) {
                    iqParseManager = new IqParserManager();
                }
            }
        }
        return iqParseManager;
    }

    /**
     * Private so that getInstance is the only place an instance is made.
     */
    private IqParserManager() {
    }

    /**
     * Method names used under userController; each is joined to its controller below to form the
     * keys startParse compares against.
     */
    public static String homepage = "homepage";
    public static String server_allGift = "server_allGift";
    public static String server_giftNotice = "server_giftNotice";
    public static String giftNotice = "giftNotice";


    public static String userController = "userController";
    /**
     * Keys follow the pattern controller + "_" + method, the same form startParse builds from a
     * packet, so "userController" with "homepage" yields "userController_homepage" and matches
     * here.
     */
    public static String userController_homepage = userController + "_" + homepage;
    public static String userController_server_allGift = userController + "_" + server_allGift;
    public static String userController_server_giftNotice = userController + "_" + server_giftNotice;


    public static String login = "login";
    public static String updateUserInfo = "updateUserInfo";
    public static String inviteFriend = "inviteFriend";
    public static String inviteMsg = "inviteMsg";
    public static String userController_login = userController + "_" + login;
    public static String userController_updateUserInfo = userController + "_" + updateUserInfo;
    public static String userController_inviteFriend = userController + "_" + inviteFriend;
    public static String userController_inviteMsg = userController + "_" + inviteMsg;


    public static String roomController = "roomController";
    public static String matchingTempRoom = "matchingTempRoom";
    public static String server_otherEnter = "server_otherEnter";
    public static String search = "search";
    public static String myRoom = "myRoom";
    public static String enterRoom = "enterRoom";
    public static String outRoom = "outRoom";
    public static String server_otherOut = "server_otherOut";
    public static String userInfo = "userInfo";

    /**
     * Room keys; enterRoom and matchingTempRoom are routed through postRoomEvent so their reply
     * code travels with the parsed room data.
     */
    public static String roomController_matchingTempRoom = roomController + "_" + matchingTempRoom;
    public static String roomController_server_otherEnter = roomController + "_" + server_otherEnter;
    public static String roomController_search = roomController + "_" + search;
    public static String roomController_myRoom = roomController + "_" + myRoom;
    public static String roomController_enterRoom = roomController + "_" + enterRoom;
    public static String roomController_outRoom = roomController + "_" + outRoom;
    public static String roomController_server_otherOut = roomController + "_" + server_otherOut;
    public static String roomController_userInfo = roomController + "_" + userInfo;


    public static String adventController = "adventController";
    /**
     * These keys read method names from the nested AdventController class, whose static fields are
     * initialised when first accessed here, so each key holds the full string, e.g.
     * "adventController_ready".
     */
    public static String adventController_ready = adventController + "_" + AdventController.ready;
    public static String adventController_server_otherReady = adventController + "_" + AdventController.server_otherReady;
    public static String adventController_server_ready = adventController + "_" + AdventController.server_ready;
    public static String adventController_server_begin = adventController + "_" + AdventController.server_begin;
    public static String adventController_adventure = adventController + "_" + AdventController.adventure;
    public static String adventController_server_gameover = adventController + "_" + AdventController.server_gameOver;
    public static String adventController_server_blame = adventController + "_" + AdventController.server_blame;
    public static String adventController_server_blameOver = adventController + "_" + AdventController.server_blameOver;
    public static String adventController_userOut = adventController + "_" + AdventController.userOut;
    public static String adventController_server_readyCancel = adventController + "_" + AdventController.server_readyCancel;

    public static String guessPicController = "guessPicController";
    /**
     * Draw-and-guess keys, built from GuessPicController in the same way; the key text depends on
     * the nested field values, not on the field names.
     */
    public static String guessPicController_ready = guessPicController + "_" + GuessPicController.ready;
    public static String guessPicController_server_otherReady = guessPicController + "_" + GuessPicController.server_otherReady;
    public static String guessPicController_server_ready = guessPicController + "_" + GuessPicController.server_ready;
    public static String guessPicController_server_begin = guessPicController + "_" + GuessPicController.server_begin;
    public static String guessPicController_changeWord = guessPicController + "_" + GuessPicController.changeWord;
    public static String guessPicController_chooseWord = guessPicController + "_" + GuessPicController.chooseWord;
    public static String guessPicController_server_chooseWord = guessPicController + "_" + GuessPicController.server_chooseWord;
    public static String guessPicController_makePic = guessPicController + "_" + GuessPicController.makePic;
    public static String guessPicController_server_makePic = guessPicController + "_" + GuessPicController.server_makePic;
    public static String guessPicController_server_hintPicSec = guessPicController + "_" + GuessPicController.server_hintPicSec;
    public static String guessPicController_server_roundEnd = guessPicController + "_" + GuessPicController.server_roundEnd;
    public static String guessPicController_server_gameover = guessPicController + "_" + GuessPicController.server_gameover;
    public static String guessPicController_server_readyCancel = guessPicController + "_" + GuessPicController.server_readyCancel;

    public static String guessSongController = "guessSongController";
    /**
     * Song-guessing keys; every one of them is routed through postSongEvent, so each event also
     * carries the packet's code.
     */
    public static String guessSongController_ready = guessSongController + "_" + GuessSongController.ready;
    public static String guessSongController_server_otherReady = guessSongController + "_" + GuessSongController.server_otherReady;
    public static String guessSongController_server_ready = guessSongController + "_" + GuessSongController.server_ready;
    public static String guessSongController_server_begin = guessSongController + "_" + GuessSongController.server_begin;
    public static String guessSongController_changeSong = guessSongController + "_" + GuessSongController.changeSong;
    public static String guessSongController_server_chooseSong = guessSongController + "_" + GuessSongController.server_chooseSong;
    public static String guessSongController_makeSong = guessSongController + "_" + GuessSongController.makeSong;
    public static String guessSongController_server_roundEnd = guessSongController + "_" + GuessSongController.server_roundEnd;
    public static String guessSongController_server_gameOver = guessSongController + "_" + GuessSongController.server_gameOver;
    public static String guessSongController_server_readyCancel = guessSongController + "_" + GuessSongController.server_readyCancel;

    public static String truthController = "truthController";
    /**
     * Only two truth keys exist; any other truthController method matches no branch and results in
     * nothing beyond the code event.
     */
    public static String truthController_server_status_change = truthController + "_" + TruthController.server_status_change;
    public static String truthController_truth = truthController + "_" + TruthController.truth;

    /**
     * Method names for the adventure game. Several of these strings repeat in the other nested
     * classes, so keys from different games differ only by their controller prefix.
     */
    public static class AdventController {
        public static String ready = "ready";
        public static String server_otherReady = "server_otherReady";
        public static String server_ready = "server_ready";
        public static String server_begin = "server_begin";
        public static String adventure = "adventure";
        public static String server_gameOver = "server_gameOver";
        public static String server_blame = "server_blame";
        public static String server_blameOver = "server_blameOver";
        public static String userOut = "userOut";
        public static String server_readyCancel = "server_readyCancel";
    }

    public static class GuessPicController {
        public static String ready = "ready";
        public static String server_otherReady = "server_otherReady";
        public static String server_ready = "server_ready";
        public static String server_begin = "server_begin";
        public static String changeWord = "changeWord";
        public static String chooseWord = "chooseWord";
        public static String server_chooseWord = "server_chooseWord";
        public static String makePic = "makePic";
        public static String server_makePic = "server_makePic";
        public static String server_hintPicSec = "server_hintPicSec";
        public static String server_roundEnd = "server_roundEnd";
        /**
         * The field is named server_gameover but holds "server_gameOver", so the key it forms is
         * "guessPicController_server_gameOver"; a packet must send that exact casing to match.
         */
        public static String server_gameover = "server_gameOver";
        public static String server_readyCancel = "server_readyCancel";
    }

    /**
     * Method names for the song game; changeSong and makeSong are the ones whose payloads are not
     * parsed as YouSingIGuessEntity or User.
     */
    public static class GuessSongController {
        public static String ready = "ready";
        public static String server_otherReady = "server_otherReady";
        public static String server_ready = "server_ready";
        public static String server_begin = "server_begin";
        public static String changeSong = "changeSong";
        public static String server_chooseSong = "server_chooseSong";
        public static String makeSong = "makeSong";
        public static String server_roundEnd = "server_roundEnd";
        public static String server_gameOver = "server_gameOver";
        public static String server_readyCancel = "server_readyCancel";
    }
    /**
     * Method names for the truth game; server_status_change is parsed from params, while truth is
     * posted as the raw packet.
     */
    public static class TruthController {
        public static String server_status_change = "server_status_change";
        public static String truth = "truth";
    }

    /**
     * Processes one packet in three steps: post a code-only event, answer a ping, then route by
     * key. Only the first matching branch runs, and an unmatched key gets no routed event.
     * Example: controller "roomController" and method "enterRoom" give "roomController_enterRoom",
     * which reaches postRoomEvent with the packet's code and its data parsed as RoomAccept.
     */
    public void startParse(BaseAcceptEntity baseAcceptEntity) {
        // The code-only event is posted for every packet, whether it is a ping, a routed key or an
        // unknown one, and always before the routed event.
        showToastErrorCodeHint(baseAcceptEntity.getCode());
        checkPingPacket(baseAcceptEntity.getController());
        // Plain concatenation turns a null controller or method into the text "null", which
        // matches none of the keys, so such a packet produces only the code event.
        String inspection = baseAcceptEntity.getController() + "_" + baseAcceptEntity.getMethod();
        // Each branch chooses which of these two fields to parse; choosing the wrong one for a key
        // would leave subscribers with an empty or mismatched payload.
        String params = baseAcceptEntity.getParams();
        String data = baseAcceptEntity.getData();
        if (inspection.equals(userController_login)) {
            // The login reply is posted as the whole unparsed packet, so its subscriber reads the
            // code, params and data from the packet itself.
            postIqEvent(EventConstan.userController_login, baseAcceptEntity);
        } else if (inspection.equals(userController_server_allGift)) {
            postEvent(EventConstan.userController_server_allGift, params, GiftEntity.class);
        } else if (inspection.equals(userController_server_giftNotice)) {
            postEvent(EventConstan.userController_server_giftNotice, params, GiftNotice.class);
        } else if (inspection.equals(userController_homepage)) {
            postEvent(EventConstan.userController_homepage, data, Games.class);
        } else if (inspection.equals(userController_inviteFriend)) {
            postEvent(EventConstan.userController_inviteFriend, data, InviteFriendsEntity.class);
        } else if (inspection.equals(userController_inviteMsg)) {
            postIqEvent(EventConstan.userController_inviteMsg, baseAcceptEntity);
        }else if (inspection.equals(roomController_matchingTempRoom)) {
            // Room-matching replies go through postRoomEvent, which attaches the packet code and
            // parses data as RoomAccept, or leaves the object null when data is empty.
            postRoomEvent(EventConstan.roomController_matchingTempRoom, baseAcceptEntity.getCode(),data);
        } else if (inspection.equals(roomController_server_otherEnter)) {
            postEvent(EventConstan.roomController_server_otherEnter, params, User.class);
        } else if (inspection.equals(roomController_search)) {
            postEvent(EventConstan.roomController_search, data, SearchRoom.class);
        } else if (inspection.equals(roomController_myRoom)) {
            postEvent(EventConstan.roomController_myRoom, data, Rooms.class);
        } else if (inspection.equals(roomController_enterRoom)) {
            postRoomEvent(EventConstan.roomController_enterRoom, baseAcceptEntity.getCode(), data);
        } else if (inspection.equals(roomController_outRoom)) {
            postIqEvent(EventConstan.roomController_outRoom, baseAcceptEntity);
        } else if (inspection.equals(roomController_server_otherOut)) {
            // A user leaving a room is parsed from params as YouDrawIGuessEntity rather than User.
            postEvent(EventConstan.roomController_server_otherOut, params, YouDrawIGuessEntity.class);
        } else if (inspection.equals(roomController_userInfo)) {
            postEvent(EventConstan.roomController_userInfo, data, GameRoomUserEntity.class);
        }else if (inspection.equals(adventController_ready)) {
            postIqEvent(EventConstan.adventController_ready, baseAcceptEntity);
        } else if (inspection.equals(adventController_server_otherReady)) {
            postEvent(EventConstan.adventController_server_otherReady, params, User.class);
        } else if (inspection.equals(adventController_server_ready)) {
            // Adventure server pushes all go through postAdventureData, which parses params as
            // AdventureEntity without first checking that the text is non-empty.
            postAdventureData(EventConstan.adventController_server_ready, params);
        } else if (inspection.equals(adventController_server_begin)) {
            postAdventureData(EventConstan.adventController_server_begin, params);
        } else if (inspection.equals(adventController_adventure)) {
            postIqEvent(EventConstan.adventController_adventure, baseAcceptEntity);
        } else if (inspection.equals(adventController_server_gameover)) {
            postAdventureData(EventConstan.adventController_server_gameover, params);
        } else if (inspection.equals(adventController_server_blame)) {
            postAdventureData(EventConstan.adventController_server_blame, params);
        } else if (inspection.equals(adventController_server_blameOver)) {
            postAdventureData(EventConstan.adventController_server_blameover, params);
        } else if (inspection.equals(adventController_userOut)) {
            postIqEvent(EventConstan.adventController_userOut, baseAcceptEntity);
        } else if (inspection.equals(adventController_server_readyCancel)) {
            postAdventureData(EventConstan.adventController_server_readyCancel, params);

        } else if (inspection.equals(guessPicController_ready)) {
            // Passing a String instead of the packet selects the other postIqEvent overload, which
            // parses the text as YouDrawIGuessEntity. Here the ready reply uses data, while
            // server_ready and server_begin below use params.
            postIqEvent(EventConstan.guessPicController_ready, data);
        } else if (inspection.equals(guessPicController_server_otherReady)) {
            postEvent(EventConstan.guessPicController_server_otherReady, params, User.class);
        } else if (inspection.equals(guessPicController_server_ready)) {
            postIqEvent(EventConstan.guessPicController_server_ready, params);
        } else if (inspection.equals(guessPicController_server_begin)) {
            postIqEvent(EventConstan.guessPicController_server_begin, params);
        } else if (inspection.equals(guessPicController_changeWord)) {
            // changeWord data is a JSON array, parsed into a list of WordEntity and posted through
            // the Object overload of postEvent. Unlike the string helpers, no emptiness check runs
            // before the parse.
            List<WordEntity> wordEntities = JSONObject.parseArray(data, WordEntity.class);
            postEvent(EventConstan.guessPicController_changeWord, wordEntities);
        } else if (inspection.equals(guessPicController_chooseWord)) {
            postEvent(EventConstan.guessPicController_chooseWord, data, WordEntity.class);
        } else if (inspection.equals(guessPicController_server_chooseWord)) {
            postIqEvent(EventConstan.guessPicController_server_chooseWord, params);
        } else if (inspection.equals(guessPicController_makePic)) {
            // The drawing itself arrives in params and is parsed as DrawContentEntity for the
            // drawing view's subscribers.
            postEvent(EventConstan.guessPicController_makePic, params, DrawContentEntity.class);
        } else if (inspection.equals(guessPicController_server_hintPicSec)) {
            postEvent(EventConstan.guessPicController_server_hintPicSec, params, YouDrawIGuessEntity.class);
        } else if (inspection.equals(guessPicController_server_roundEnd)) {
            postEvent(EventConstan.guessPicController_server_roundEnd, params, YouDrawIGuessEntity.class);
        } else if (inspection.equals(guessPicController_server_gameover)) {
            postEvent(EventConstan.guessPicController_server_gameover, params, YouDrawIGuessEntity.class);
        } else if (inspection.equals(guessPicController_server_readyCancel)) {
            postEvent(EventConstan.guessPicController_server_readyCancel, params, YouDrawIGuessEntity.class);
        } else if (inspection.equals(guessSongController_ready)) {
            // Song events all carry the packet code. The target class varies by key: User for
            // otherReady, GameChangeSongEntity for changeSong, GameRecordEntity for makeSong, and
            // YouSingIGuessEntity for the rest.
            postSongEvent(EventConstan.guessSongController_ready, baseAcceptEntity.getCode(), data, YouSingIGuessEntity.class);
        } else if (inspection.equals(guessSongController_server_otherReady)) {
            postSongEvent(EventConstan.guessSongController_server_otherReady, baseAcceptEntity.getCode(), params, User.class);
        } else if (inspection.equals(guessSongController_server_ready)) {
            postSongEvent(EventConstan.guessSongController_server_ready, baseAcceptEntity.getCode(), params, YouSingIGuessEntity.class);
        } else if (inspection.equals(guessSongController_server_begin)) {
            postSongEvent(EventConstan.guessSongController_server_begin, baseAcceptEntity.getCode(), params, YouSingIGuessEntity.class);
        } else if (inspection.equals(guessSongController_changeSong)) {
            postSongEvent(EventConstan.guessSongController_changeSong, baseAcceptEntity.getCode(), data, GameChangeSongEntity.class);
        } else if (inspection.equals(guessSongController_server_chooseSong)) {
            postSongEvent(EventConstan.guessSongController_server_chooseSong, baseAcceptEntity.getCode(), params, YouSingIGuessEntity.class);
        } else if (inspection.equals(guessSongController_makeSong)) {
            postSongEvent(EventConstan.guessSongController_makeSong, baseAcceptEntity.getCode(), params, GameRecordEntity.class);
        } else if (inspection.equals(guessSongController_server_roundEnd)) {
            postSongEvent(EventConstan.guessSongController_server_roundEnd, baseAcceptEntity.getCode(), params, YouSingIGuessEntity.class);
        } else if (inspection.equals(guessSongController_server_gameOver)) {
            postSongEvent(EventConstan.guessSongController_server_gameOver, baseAcceptEntity.getCode(), params, YouSingIGuessEntity.class);
        } else if (inspection.equals(guessSongController_server_readyCancel)) {
            postSongEvent(EventConstan.guessSongController_server_readyCancel, baseAcceptEntity.getCode(), params, YouSingIGuessEntity.class);
        } else if (inspection.equals(truthController_server_status_change)) {
            // Truth status changes are parsed from params as TruthHeartEntity; empty params leave
            // the event's object unset.
            postEvent(EventConstan.truthController_server_status_change, params, TruthHeartEntity.class);
        } else if (inspection.equals(truthController_truth)) {
            postIqEvent(EventConstan.truthController_truth, baseAcceptEntity);
        }

    }

    /**
     * 检查是否是ping包，是则回复ping包
     */
    private void checkPingPacket(String controller) {
        // Calling equals on the constant means a null controller simply fails to match. A ping
        // packet still continues through routing afterwards, but a "pingController_..." key
        // matches no branch there.
        if (pingController.equals(controller)) {
            // The reply sends no params, only the ping controller and the response method.
            IqAndMessageSendManager.getInstance().sendIq(pingController, pingResponseMethod, null);
        }
    }

    /**
     * Posts the packet unchanged as the event object, leaving the subscriber to read whichever of
     * its fields it needs.
     */
    private void postIqEvent(int eventId, BaseAcceptEntity acceptEntity) {
        IqEvent iqEvent = new IqEvent();
        iqEvent.setEventId(eventId);
        iqEvent.setObject(acceptEntity);
        EventBus.getDefault().post(iqEvent);
    }

    /**
     * Parses the text as YouDrawIGuessEntity when it is non-empty; for null or empty text the
     * event is still posted, with a null object, so subscribers must check for null.
     */
    private void postIqEvent(int eventId, String data) {
        YouDrawIGuessEntity entity = null;
        if (!TextUtils.isEmpty(data)) {
            entity = JSONObject.parseObject(data, YouDrawIGuessEntity.class);
        }
        IqEvent iqEvent = new IqEvent();
        iqEvent.setEventId(eventId);
        iqEvent.setObject(entity);
        EventBus.getDefault().post(iqEvent);
    }

    /**
     * Parses with no emptiness check, so this helper relies on the pushed params always holding
     * adventure JSON, unlike postEvent and postRoomEvent.
     */
    private void postAdventureData(int eventId, String data) {
        AdventureEntity adventureEntity = JSONObject.parseObject(data, AdventureEntity.class);
        IqEvent iqEvent = new IqEvent();
        iqEvent.setEventId(eventId);
        iqEvent.setObject(adventureEntity);
        EventBus.getDefault().post(iqEvent);
    }

    /**
     * Sets the code as well as the id, so a subscriber can tell a failed room request from a
     * successful one; with empty data the object stays null and only the code describes the
     * result.
     */
    private void postRoomEvent(int eventId, int code, String data) {
        RoomAccept entry = null;
        if (!TextUtils.isEmpty(data)) {
            entry = JSONObject.parseObject(data, RoomAccept.class);
        }
        IqEvent iqEvent = new IqEvent();
        iqEvent.setCode(code);
        iqEvent.setEventId(eventId);
        iqEvent.setObject(entry);
        EventBus.getDefault().post(iqEvent);
    }

    /**
     * The target class is passed raw, so the parsed object is posted as a plain Object and the
     * subscriber must cast it to the class used here. When data is null or empty, setObject is
     * never called.
     */
    private void postEvent(int eventId, String data, Class clazz) {
        IqEvent iqEvent = new IqEvent();
        iqEvent.setEventId(eventId);
        if (!TextUtils.isEmpty(data)) {
            Object object = JSONObject.parseObject(data, clazz);
            iqEvent.setObject(object);
        }
        EventBus.getDefault().post(iqEvent);
    }

    /**
     * Posts an already built payload as-is; startParse uses this overload only for the parsed list
     * of words.
     */
    private void postEvent(int eventId, Object data) {
        IqEvent iqEvent = new IqEvent();
        iqEvent.setEventId(eventId);
        iqEvent.setObject(data);
        EventBus.getDefault().post(iqEvent);
    }

    /**
     * Same as the parsing postEvent but also copies the packet code; with empty data only the id
     * and code are set on the event.
     */
    private void postSongEvent(int eventId, int code, String data, Class clazz) {
        IqEvent iqEvent = new IqEvent();
        iqEvent.setEventId(eventId);
        iqEvent.setCode(code);
        if (!TextUtils.isEmpty(data)) {
            Object object = JSONObject.parseObject(data, clazz);
            iqEvent.setObject(object);
        }
        EventBus.getDefault().post(iqEvent);
    }

    /**
     * 发送带有code的事件，用于提示错误信息
     */
    private void showToastErrorCodeHint(int code) {
        // No event id is set on this event, so it carries only the code; subscribers that switch
        // on the event id must handle this extra event posted for every packet.
        IqEvent iqEvent = new IqEvent();
        iqEvent.setCode(code);
        EventBus.getDefault().post(iqEvent);
    }
}
