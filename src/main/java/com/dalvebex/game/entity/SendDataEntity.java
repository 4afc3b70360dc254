/*
 * Once built, the value can't change, since the constructor sets it and there is no setter; a new
 * envelope is made for each line sent.
 */
package com.dalvebex.game.entity;

/**
 * The envelope of every line sent to the game server: {"value": ...}.
 */
public class SendDataEntity {
    private Object value;

    public SendDataEntity(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
