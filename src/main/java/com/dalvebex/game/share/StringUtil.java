/*
 * True for null or a zero-length string; a string of spaces is not empty.
 */
package com.dalvebex.game.share;

class StringUtil {
    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
