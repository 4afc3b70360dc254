/*
 * The lobby's list of games, plus the string ids that identify each game.
 */
package com.dalvebex.game.entity;

import java.util.List;

/**
 * The games of the lobby; the constants are their ids.
 */
public class Games {
    /**
     * These ids are Strings. User keeps its own int constants for the same games with different
     * numbers (singing is "3" here but 2 there), so the two sets can't be swapped.
     */
    public static final String YOU_DRAW_I_GUESS = "1";
    public static final String ADVENTURE = "2";
    public static final String YOU_SING_I_GUESS = "3";
    public static final String TRUTHHEART = "4";

    private List<Game> game;

    public List<Game> getGame() {
        return game;
    }

    public void setGame(List<Game> game) {
        this.game = game;
    }
}
