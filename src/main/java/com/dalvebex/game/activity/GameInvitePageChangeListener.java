/*
 * Forwards only page-selected events from the invite view pager to the activity's onPageSelected;
 * scroll progress and scroll-state changes are ignored.
 */
package com.dalvebex.game.activity;

import android.support.v4.view.ViewPager;

class GameInvitePageChangeListener implements ViewPager.OnPageChangeListener {

    final GameInviteFriendsActivity activity;

    GameInvitePageChangeListener(GameInviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
