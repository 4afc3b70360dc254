/*
 * Builds the request payloads the game client sends to its server and hands each one to the shared
 * IqAndMessageSendManager instance. Each method fills an entity and picks a controller and action
 * name from IqParserManager, so the server can route the request. Several payloads read the
 * current user and profile from AppConfig at call time, so those values must be set before these
 * methods run. Drawings and song recordings take separate send paths instead of the plain sendIq
 * call.
 */
package com.dalvebex.game.manager;

import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.entity.DrawContentEntity;
import com.dalvebex.game.entity.GameRecordEntity;
import com.dalvebex.game.entity.GiftNotice;
import com.dalvebex.game.entity.InviteFriendSend;
import com.dalvebex.game.entity.InvitedFriendsSend;
import com.dalvebex.game.entity.LoginSend;
import com.dalvebex.game.entity.RoomSend;
import com.dalvebex.game.entity.SendIqEntity;
import com.dalvebex.game.entity.UpdateUserInfoSend;
import com.dalvebex.game.entity.WordEntity;
import com.dalvebex.game.util.security.DES;

import java.util.List;

public class IqSendManager {
    public static void sendHomepageIq(){
        // Sends a null payload, so the controller and action names alone identify the request.
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.userController, IqParserManager.homepage,null);
    }
    public static void sendGifNoticeIq(String giftId, String roomId){
        GiftNotice giftNotice = new GiftNotice();
        giftNotice.setGiftId(giftId);
        giftNotice.setRoomId(roomId);
        // The sender is always the current user from AppConfig, not a parameter.
        giftNotice.setUserId(AppConfig.appuserId);
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.userController, IqParserManager.giftNotice,giftNotice);
    }
    public static void sendLoginIq(){
        LoginSend loginSend = new LoginSend();
        loginSend.setAppName(AppConfig.appName);
        // Only the password and user id are encrypted with DES.deskey; app name, client type and
        // version go as plain values.
        loginSend.setAppPassword(DES.encryptDES(AppConfig.appPassword, DES.deskey));
        loginSend.setAppUserId(DES.encryptDES(AppConfig.appuserId, DES.deskey));
        // The client type is fixed, so every login from this code reports the same platform.
        loginSend.setClientType("Android");
        loginSend.setVersion(AppConfig.curVersion);
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.userController, IqParserManager.login,loginSend);
    }
    public static void sendUploadUserInfoIq(){
        UpdateUserInfoSend updateUserInfoSend = new UpdateUserInfoSend();
        // Copies the profile fields as they stand in AppConfig; nothing here checks for null or
        // empty values.
        updateUserInfoSend.setNick(AppConfig.nick);
        updateUserInfoSend.setAvatar(AppConfig.avatar);
        updateUserInfoSend.setGendar(AppConfig.gendar);
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.userController, IqParserManager.updateUserInfo,updateUserInfoSend);
    }
    /**
     * Sender and receiver come from the caller, unlike the other user-scoped requests, which
     * always use AppConfig.appuserId.
     */
    public static void sendInvitedFriendsIq(String sender,String friend,String roomId,String game ){
        InvitedFriendsSend invitedFriendsSend = new InvitedFriendsSend();
        invitedFriendsSend.setFrom_user(sender);
        invitedFriendsSend.setRecv_user(friend);
        invitedFriendsSend.setRoomId(roomId);
        invitedFriendsSend.setGame_name(game);
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.userController, IqParserManager.inviteMsg,invitedFriendsSend);
    }
    /**
     * The start and end values go out unchecked, so the caller decides the range; for example 0
     * and 20 asks for that slice of the friend list.
     */
    public static void sendInviteFriend(int start,int end){
        InviteFriendSend inviteFriendSend = new InviteFriendSend();
        inviteFriendSend.setUserId(AppConfig.appuserId);
        inviteFriendSend.setStart(start);
        inviteFriendSend.setEnd(end);
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.userController, IqParserManager.inviteFriend,inviteFriendSend);
    }
    /**
     * The payload is passed through unchanged, so the caller decides its type and content.
     */
    public static void sendMatchRoomIq(Object obj){
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.roomController, IqParserManager.matchingTempRoom,obj);
    }
    public static void sendSearchRoomIq(String keyword){
        RoomSend roomSend = new RoomSend();
        roomSend.setKeyword(keyword);
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.roomController, IqParserManager.search,roomSend);
    }
    /**
     * Only the user id is set, so the server is asked for rooms tied to the current user.
     */
    public static void sendMyRoomIq(){
        RoomSend roomSend = new RoomSend();
        roomSend.setUserId(AppConfig.appuserId);
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.roomController, IqParserManager.myRoom,roomSend);
    }
    public static void sendEnterRoomIq(String roomId){
        RoomSend roomSend = new RoomSend();
        roomSend.setRoomId(roomId);
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.roomController, IqParserManager.enterRoom,roomSend);
    }
    public static void sendOutRoomIq(String roomId){
        RoomSend roomSend = new RoomSend();
        roomSend.setRoomId(roomId);
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.roomController, IqParserManager.outRoom,roomSend);
    }
    /**
     * The three adventure requests pass the caller's object through unchanged and differ only in
     * the action name.
     */
    public static void sendAdventureReadyIq(Object obj){
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.adventController, IqParserManager.AdventController.ready,obj);
    }
    public static void sendAdventureAdventureIq(Object obj){
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.adventController, IqParserManager.AdventController.adventure,obj);
    }
    public static void sendAdventureOutRoomIq(Object obj){
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.adventController, IqParserManager.AdventController.userOut,obj);
    }
    public static void sendDrawGuessReadyIq(String roomId){
        SendIqEntity sendIqEntity = new SendIqEntity();
        sendIqEntity.setRoomId(roomId);
        // Unlike the choose-word request, the ready request also carries the current user id.
        sendIqEntity.setUserId(AppConfig.appuserId);
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.guessPicController, IqParserManager.GuessPicController.ready,sendIqEntity);
    }
    public static void sendDrawGuessChangeWordsIq(String roomId, List<WordEntity> wordEntityList){
        SendIqEntity sendIqEntity = new SendIqEntity();
        sendIqEntity.setRoomId(roomId);
        // Word ids are filled only when the list holds exactly four entries; with null, three or
        // five words the request still goes out, carrying only the room id.
        if(wordEntityList!=null && wordEntityList.size()==4){
            sendIqEntity.setWord1(wordEntityList.get(0).getWordId());
            sendIqEntity.setWord2(wordEntityList.get(1).getWordId());
            sendIqEntity.setWord3(wordEntityList.get(2).getWordId());
            sendIqEntity.setWord4(wordEntityList.get(3).getWordId());
        }
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.guessPicController, IqParserManager.GuessPicController.changeWord,sendIqEntity);
    }
    public static void sendDrawGuessChooseWordsIq(String roomId,String wordId){
        SendIqEntity sendIqEntity = new SendIqEntity();
        sendIqEntity.setRoomId(roomId);
        sendIqEntity.setWordId(wordId);
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.guessPicController, IqParserManager.GuessPicController.chooseWord,sendIqEntity);
    }
    public static void sendDrawGuessMakePicIq(DrawContentEntity drawContentEntity, String roomId, String wordId){
        // The send method takes wordId before roomId, the reverse of this method's own parameters,
        // so keep that order when editing the call.
        IqAndMessageSendManager.getInstance().sendDrawContent(drawContentEntity,IqParserManager.guessPicController, IqParserManager.GuessPicController.makePic, wordId, roomId);
    }
    public static void sendSingGuessReadyIq(String roomId){
        SendIqEntity sendIqEntity = new SendIqEntity();
        sendIqEntity.setRoomId(roomId);
        // Mirrors the draw-guess ready request, but under the song-guess controller.
        sendIqEntity.setUserId(AppConfig.appuserId);
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.guessSongController, IqParserManager.GuessSongController.ready,sendIqEntity);
    }
    public static void sendChangeSongIq(String roomId,String songId){
        SendIqEntity sendIqEntity = new SendIqEntity();
        sendIqEntity.setRoomId(roomId);
        sendIqEntity.setSongId(songId);
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.guessSongController, IqParserManager.GuessSongController.changeSong,sendIqEntity);
    }
    public static void sendRecordSongIq(String fileUri,String audioLen,String songId, String roomId){
        GameRecordEntity recordEntity = new GameRecordEntity();
        // The file uri and length go into the record entity as given; song and room ids travel as
        // separate arguments.
        recordEntity.setAudioUrl(fileUri);
        recordEntity.setAudioTimeLen(audioLen);
        IqAndMessageSendManager.getInstance().sendRecordContent(recordEntity,IqParserManager.guessSongController, IqParserManager.GuessSongController.makeSong, songId, roomId);
    }
}
