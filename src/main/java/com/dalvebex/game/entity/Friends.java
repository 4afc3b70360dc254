/*
 * One page of Invitee entries together with a paging flag.
 */
package com.dalvebex.game.entity;

import java.util.List;

/**
 * A page of friends to invite; more when another page follows.
 */
public class Friends {
    /**
     * When false, this page is the last one, so no further start-to-end request is needed.
     */
    private boolean more;
    private List<Invitee> result;

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<Invitee> getResult() {
        return result;
    }

    public void setResult(List<Invitee> result) {
        this.result = result;
    }
}
