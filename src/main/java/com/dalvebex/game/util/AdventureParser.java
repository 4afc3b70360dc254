/*
 * Maps a die value to its drawable: " 3 " trims to 3 and gives DICE[2]. Values outside 1 to 6 and
 * non-numbers throw.
 */
package com.dalvebex.game.util;

import com.dalvebex.game.R;

/**
 * The picture of a die's value ("1" to "6").
 */
public class AdventureParser {
    private static final int[] DICE = { R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4,
            R.drawable.dice5, R.drawable.dice6 };

    public static int parse(String value) {
        return DICE[Integer.parseInt(value.trim()) - 1];
    }
}
