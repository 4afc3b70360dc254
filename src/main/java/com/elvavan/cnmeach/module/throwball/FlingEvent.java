/*
 * Plain holder of the final x and y, finaX and finaY, where a flung ball stops.
 */
package com.elvavan.cnmeach.module.throwball;

/**
 * Where a flung ball comes to rest, in the throw layout's pixels.
 */
public class FlingEvent {
    public int finaX;
    public int finaY;
}
