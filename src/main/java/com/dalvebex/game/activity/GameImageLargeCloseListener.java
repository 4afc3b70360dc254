/*
 * Finishes the large-image screen when its zoom view reports a close.
 */
package com.dalvebex.game.activity;

import com.dalvebex.game.view.ZoomImageView;

class GameImageLargeCloseListener implements ZoomImageView.ZoomImageListener {

    final GameImageLargeActivity activity;

    GameImageLargeCloseListener(GameImageLargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
