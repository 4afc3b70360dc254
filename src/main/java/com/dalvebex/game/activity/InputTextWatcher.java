/*
 * On every edit, swaps which of the chat bar's two buttons is shown, looking both views up again
 * through the hosting Activity each time.
 */
package com.dalvebex.game.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalvebex.game.R;

/**
 * The rooms' chat input: the send button shows while there is text, the photo button while
 * there is none.
 */
class InputTextWatcher implements TextWatcher {
    /**
     * The Activity must hold views with the ids sendMsgTv and photoIv; otherwise findViewById
     * returns null and afterTextChanged fails.
     */
    final Activity activity;

    InputTextWatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes input of only spaces count as empty, so typing "  " keeps the photo
        // button showing.
        boolean empty = s.toString().trim().length() == 0;
        activity.findViewById(R.id.sendMsgTv).setVisibility(empty ? View.GONE : View.VISIBLE);
        activity.findViewById(R.id.photoIv).setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
