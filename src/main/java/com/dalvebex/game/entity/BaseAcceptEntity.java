/*
 * Holds one incoming packet. Protocol, controller and method name the call and code reports its
 * outcome. Data and params stay as text, so the caller must parse them into the matching entity.
 */
package com.dalvebex.game.entity;

/**
 * An iq from the game server; data and params keep their raw JSON text.
 */
public class BaseAcceptEntity {
    private String protocol;
    private String controller;
    private String method;
    /**
     * Read against the codes in IqEvent; values such as 401 or 4001 name specific errors there.
     */
    private int code;
    private String data;
    private String params;

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getController() {
        return controller;
    }

    public void setController(String controller) {
        this.controller = controller;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
