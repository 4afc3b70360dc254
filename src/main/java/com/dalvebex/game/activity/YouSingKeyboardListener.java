/*
 * Adjusts the sing-and-guess screen to the soft keyboard. The hint button hides while the keyboard
 * shows; when the keyboard hides, the chat list scrolls to the last message and the button
 * returns.
 */
package com.dalvebex.game.activity;

import android.view.View;

import com.dalvebex.game.view.SoftKeyboardLayout;

class YouSingKeyboardListener implements SoftKeyboardLayout.OnSoftKeyboardListener {

    final YouSingIGuessActivity activity;

    YouSingKeyboardListener(YouSingIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSoftKeyboardShown() {
        activity.hintButton.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardHidden() {
        activity.chatList.scrollToPosition(activity.chatMessages.size() - 1);
        activity.hintButton.setVisibility(View.VISIBLE);
    }
}
