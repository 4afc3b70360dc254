/*
 * Orders invitees by nickname using collation for the Chinese locale, with a missing nickname
 * sorted as an empty string.
 */
package com.dalvebex.game.activity;

import com.dalvebex.game.entity.Invitee;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class InviteeNickComparator implements Comparator<Invitee> {

    final GameInviteFriendsActivity activity;

    InviteeNickComparator(GameInviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Invitee lhs, Invitee rhs) {
        String nick1 = lhs.getNick() == null ? "" : lhs.getNick();
        String nick2 = rhs.getNick() == null ? "" : rhs.getNick();
        // A new Collator is fetched for each comparison.
        Collator cmp = Collator.getInstance(Locale.CHINA);
        return cmp.compare(nick1, nick2);
    }
}
