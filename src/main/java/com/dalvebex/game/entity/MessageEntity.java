/*
 * One room chat message: routing fields (game id, room id, protocol and messageType) around a
 * Message body.
 */
package com.dalvebex.game.entity;

/**
 * A chat message of a room, both ways; chatType 1 is a player's, any other a system one.
 */
public class MessageEntity {
    /**
     * Has the same six fields as SendDrawContentEntity, in the same order; only the type of the
     * message field differs.
     */
    private String messageType;
    private String protocol;
    private int chatType;
    private String gameId;
    private String roomId;
    /**
     * Typed as Message here, while SendDrawContentEntity keeps its message as an Object so that it
     * can carry strokes or a song record.
     */
    private Message message;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
