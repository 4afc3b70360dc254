/*
 * Hides the hint button while the soft keyboard is up. Once the keyboard hides, it shows the
 * button again and scrolls the chat list to the last message.
 */
package com.dalvebex.game.activity;

import android.view.View;

import com.dalvebex.game.view.SoftKeyboardLayout;

/**
 * 软键盘监听
 */
class DrawSoftKeyboardListener implements SoftKeyboardLayout.OnSoftKeyboardListener {

    final YouDrawIGuessActivity activity;

    DrawSoftKeyboardListener(YouDrawIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSoftKeyboardShown() {
        activity.hintBtn.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardHidden() {
        // With an empty message list, this asks for position -1.
        activity.chatList.scrollToPosition(activity.messages.size() - 1);
        activity.hintBtn.setVisibility(View.VISIBLE);
    }

}
