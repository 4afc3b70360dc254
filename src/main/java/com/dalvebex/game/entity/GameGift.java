/*
 * A gift item with an id, a display name and an integer price.
 */
package com.dalvebex.game.entity;

/**
 * A gift that can be given in a game.
 */
public class GameGift {
    /**
     * The two gift ids the code names directly; compare them with getId() or with GiftNotice's
     * giftId.
     */
    public static final String EGG_ID = "game_gift_egg";
    public static final String ROSE_ID = "game_gift_rose";

    private String id;
    private String name;
    private int price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
