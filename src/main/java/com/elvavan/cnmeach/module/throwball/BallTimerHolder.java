package com.elvavan.cnmeach.module.throwball;

/**
 * Declares an empty package-private class with no members.
 */
class BallTimerHolder {
}
