/*
 * Both methods return a new DividerLine on each call, so every list gets its own decoration; the
 * two methods can stand in for each other.
 */
package com.dalvebex.game.util;

import android.support.v7.widget.RecyclerView;

import com.dalvebex.game.view.DividerLine;

/**
 * The dividers of the game's lists.
 */
public class ItemDecorationUtil {
    public static RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerLine();
    }

    public static RecyclerView.ItemDecoration createDivider() {
        return new DividerLine();
    }
}
