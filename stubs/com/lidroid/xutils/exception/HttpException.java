package com.lidroid.xutils.exception;

/**
 * Replacement for xUtils 2.x: a request that failed.
 */
public class HttpException extends Exception {
    public HttpException(Throwable cause) {
        super(cause);
    }
}
