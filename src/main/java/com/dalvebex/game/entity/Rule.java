/*
 * One game rule with its number and text; nothing here orders the numbers or checks them.
 */
package com.dalvebex.game.entity;

/**
 * A numbered rule of a game.
 */
public class Rule {
    private int num;
    private String text;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
