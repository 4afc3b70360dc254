/*
 * Carries one nearby-balls answer as public fields for subscribers to read. The three lists start
 * empty, while events and the text fields stay null until they are filled.
 */
package com.elvavan.cnmeach.module.throwball;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted on EventBus 2 with the balls near the user: the system's and the users', the last ones
 * picked up, the free throws left today (of freeBallTotalNum) and the price of another, and an
 * event banner.
 */
public class HydrangeaPool {
    public Events events;
    public ArrayList<Ball> lastBalls = new ArrayList<Ball>();
    public List<Ball> systemBalls = new ArrayList<Ball>();
    public List<Ball> userBalls = new ArrayList<Ball>();
    /**
     * The counts and the price are strings, not numbers, so a reader must convert them to compare.
     */
    public String freeBallNum;
    public String freeBallTotalNum;
    /** "gold", or silver. */
    public String moneyType;
    public String price;

    /** A banner at position "1", "2" or "3", its picture, and where a tap leads. */
    public static class Events {
        public String position;
        public String fileid;
        public String url;
    }
}
