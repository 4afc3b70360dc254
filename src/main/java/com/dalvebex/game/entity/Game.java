/*
 * Bean for one lobby game: id, name, description and icon, with no behaviour.
 */
package com.dalvebex.game.entity;

/**
 * A game of the lobby.
 */
public class Game {
    /**
     * Matches the string ids in Games, for example "1" for YOU_DRAW_I_GUESS and "2" for ADVENTURE.
     */
    private String id;
    private String gamename;
    private String description;
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
