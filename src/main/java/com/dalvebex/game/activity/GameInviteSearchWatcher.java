/*
 * Runs the invite search as the query changes. A non-empty query shows the clear icon, runs the
 * search and switches to tab 2. An empty query hides the icon, clears the results and returns to
 * tab 1.
 */
package com.dalvebex.game.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class GameInviteSearchWatcher implements TextWatcher {

    final GameInviteFriendsActivity activity;

    GameInviteSearchWatcher(GameInviteFriendsActivity activity) {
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
        // The text is read from searchEdit and trimmed, so a query made only of spaces counts as
        // empty.
        activity.searchText = activity.searchEdit.getText().toString().trim();

        if (activity.searchText.length() > 0) {
            activity.clearSearchIcon.setVisibility(View.VISIBLE);
            activity.doSearch(activity.searchText);
            activity.selectDefaultTab(2);
        } else {
            activity.clearSearchIcon.setVisibility(View.GONE);
            activity.searchResults.clear();
            activity.selectDefaultTab(1);
        }
    }
}
