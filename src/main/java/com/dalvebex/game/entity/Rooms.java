/*
 * A plain list of Room entries; unlike Friends, it has no paging flag.
 */
package com.dalvebex.game.entity;

import java.util.List;

/**
 * The rooms of the user.
 */
public class Rooms {
    private List<Room> room;

    public List<Room> getRoom() {
        return room;
    }

    public void setRoom(List<Room> room) {
        this.room = room;
    }
}
