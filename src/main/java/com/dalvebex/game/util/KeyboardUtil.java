/*
 * Two methods do the work: hideKeyboard closes the keyboard of the activity's window, and
 * showSoftInput toggles it through the input method manager. The other four names only call one of
 * these two.
 */
package com.dalvebex.game.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard; the pairs of names do the same.
 */
public class KeyboardUtil {
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view, the decor view's token stands in, so the call still reaches this
        // window.
        manager.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        showSoftInput(activity);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * toggleSoftInput flips the keyboard's state, so a call while the keyboard is showing hides
     * it. SHOW_FORCED keeps a shown keyboard up until it is hidden explicitly.
     */
    public static void showSoftInput(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void showSoftKeyboard(Activity activity) {
        showSoftInput(activity);
    }
}
