/*
 * A room that was entered, together with its current player list; both are Serializable so they
 * can be written out as one unit.
 */
package com.dalvebex.game.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A room entered, with its players.
 */
public class RoomAccept implements Serializable {
    private Room room;
    /**
     * Room.MAX_COUNT suggests at most 6 entries, but nothing here checks the size.
     */
    private List<User> players;

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public List<User> getPlayers() {
        return players;
    }

    public void setPlayers(List<User> players) {
        this.players = players;
    }
}
