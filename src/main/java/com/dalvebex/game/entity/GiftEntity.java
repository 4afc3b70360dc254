/*
 * Holds the list of GameGift objects; the list stays null until it is set.
 */
package com.dalvebex.game.entity;

import java.util.List;

public class GiftEntity {
    private List<GameGift> gameGifts;

    public List<GameGift> getGameGifts() {
        return gameGifts;
    }

    public void setGameGifts(List<GameGift> gameGifts) {
        this.gameGifts = gameGifts;
    }
}
