package com.dalvebex.game.activity;

import com.dalvebex.game.entity.Invitee;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class InviteeNickComparator implements Comparator {

    final GameInviteFriendsActivity activity;

    InviteeNickComparator(GameInviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Invitee m1 = (Invitee) lhs;
        Invitee m2 = (Invitee) rhs;
        // Null nicks compare as empty strings, so they sort ahead of named ones.
        String nick1 = m1.getNick() == null ? "" : m1.getNick();
        String nick2 = m2.getNick() == null ? "" : m2.getNick();
        // Orders nicks by Chinese-locale collation instead of raw char codes.
        Comparator cmp = Collator.getInstance(Locale.CHINA);
        return cmp.compare(nick1, nick2);
    }
}
