/*
 * Serializable bean for one truth question.
 */
package com.dalvebex.game.entity;

import java.io.Serializable;

/**
 * A truth question, with up to 4 choices (type 1) or a free answer (type 2).
 */
public class Truth implements Serializable {
    private String question;
    /**
     * Only used for type 1, with up to 4 entries; a type 2 question has a free answer and no
     * choices to show.
     */
    private String[] selector;
    private int type;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String[] getSelector() {
        return selector;
    }

    public void setSelector(String[] selector) {
        this.selector = selector;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
