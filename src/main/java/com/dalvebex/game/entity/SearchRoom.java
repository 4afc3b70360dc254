/*
 * Wraps a single Room, unlike Rooms, which holds a list.
 */
package com.dalvebex.game.entity;

/**
 * The room found by a search.
 */
public class SearchRoom {
    private Room room;

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }
}
