/*
 * Click handler that closes the owning AdventureWinDialog, whose dismiss hides the view before
 * closing the dialog.
 */
package com.dalvebex.game.popwindow;

import android.view.View;

class AdventureWinClickListener implements View.OnClickListener {
    final AdventureWinDialog owner;

    AdventureWinClickListener(AdventureWinDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
