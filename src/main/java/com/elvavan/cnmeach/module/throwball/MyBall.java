/*
 * Holds one answer as a single public list, which starts empty rather than null.
 */
package com.elvavan.cnmeach.module.throwball;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted on EventBus 2 with the balls the user has thrown.
 */
public class MyBall {
    public List<Ball> balls = new ArrayList<Ball>();
}
