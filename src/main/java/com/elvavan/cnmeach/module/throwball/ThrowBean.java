/*
 * Public fields filled from one throw answer; code and free_num are text, and every field is null
 * until set.
 */
package com.elvavan.cnmeach.module.throwball;

/**
 * Posted on EventBus 2 with the outcome of a throw: the ball thrown and the free throws left, or
 * an error code (101 to 103, 10001 to 10004) with its text.
 */
public class ThrowBean {
    public String code;
    public String errorDesc;
    public String free_num;
    public Ball ball;
}
