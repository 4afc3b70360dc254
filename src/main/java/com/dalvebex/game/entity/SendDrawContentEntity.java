/*
 * An outgoing room message whose body can be any object, so strokes or a song record travel in the
 * same envelope that chat uses.
 */
package com.dalvebex.game.entity;

/**
 * A message that carries an iq to the other players of a room (strokes, a song record).
 */
public class SendDrawContentEntity {
    private String messageType;
    private String protocol;
    /**
     * Has the same fields as MessageEntity, including chatType; only the message field differs.
     */
    private int chatType;
    private String gameId;
    private String roomId;
    /**
     * Untyped, so a reader has to know the expected type before it can use the body.
     */
    private Object message;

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

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }
}
