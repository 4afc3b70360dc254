package com.lidroid.xutils.http;

/**
 * Replacement for xUtils 2.x: what a request got.
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
