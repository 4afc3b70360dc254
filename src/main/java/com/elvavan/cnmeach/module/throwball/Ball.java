/*
 * Holds one ball's map data as public strings with a few accessors. equals and hashCode both go by
 * ballid when it is set, so the same ball loaded twice counts as one in sets and maps. A ball
 * whose ballid is null equals only itself, and its hash falls back to the identity hash to match.
 */
package com.elvavan.cnmeach.module.throwball;

import java.io.Serializable;

/**
 * A ball on the map: where it lies, its picture, who threw it, and who picked it up last.
 */
public class Ball implements Serializable {
    public String lat;
    public String lng;
    public String fileid;
    public String ball_addr;
    public String receive_num;
    public String receive_nick;
    public String receive_addr;
    public String receive_avatar;
    public String throw_nick;
    public String throw_avatar;
    public String ballid;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getBallid() {
        return ballid;
    }

    public void setBall_addr(String ball_addr) {
        this.ball_addr = ball_addr;
    }

    /** Balls are the same when their ids are, whichever copy holds them. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Both ids must be non-null, so two balls with null ids never match each other; an
        // instance of a subclass with the same id does match.
        return other instanceof Ball && ballid != null && ballid.equals(((Ball) other).ballid);
    }

    @Override
    public int hashCode() {
        // ballid must not change while the ball sits in a hash set or map, because the hash
        // changes with it.
        return ballid != null ? ballid.hashCode() : System.identityHashCode(this);
    }
}
