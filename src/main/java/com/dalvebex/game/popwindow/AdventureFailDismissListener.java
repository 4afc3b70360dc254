/*
 * Runs whenever the failure dialog closes, including from an outside touch, and hides its view
 * through the owner's package-visible field.
 */
package com.dalvebex.game.popwindow;

import android.content.DialogInterface;

class AdventureFailDismissListener implements DialogInterface.OnDismissListener {
    final AdventureFailDialog owner;

    AdventureFailDismissListener(AdventureFailDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.view.hide();
    }
}
