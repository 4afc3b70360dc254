/*
 * Runs whenever the win dialog closes, including from an outside touch, and hides its view through
 * the owner's package-visible field.
 */
package com.dalvebex.game.popwindow;

import android.content.DialogInterface;

class AdventureWinDismissListener implements DialogInterface.OnDismissListener {
    final AdventureWinDialog owner;

    AdventureWinDismissListener(AdventureWinDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.view.hide();
    }
}
