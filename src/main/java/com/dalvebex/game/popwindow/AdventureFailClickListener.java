/*
 * Click handler that closes the owning AdventureFailDialog through its dismiss method, which hides
 * the view before closing the dialog.
 */
package com.dalvebex.game.popwindow;

import android.view.View;

class AdventureFailClickListener implements View.OnClickListener {
    final AdventureFailDialog owner;

    AdventureFailClickListener(AdventureFailDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
