/*
 * Outgoing counterpart of BaseAcceptEntity: protocol, controller and method name the call, and
 * params carries a request object such as LoginSend or RoomSend.
 */
package com.dalvebex.game.entity;

/**
 * An iq to the game server.
 */
public class BaseSendEntity {
    private String protocol;
    private String controller;
    private String method;
    /**
     * Typed as Object so one envelope fits every request; unlike the incoming params, it holds an
     * object, not text.
     */
    private Object params;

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

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }
}
