/*
 * Params of the login request: the app's name and password, the app user's id, the client type and
 * a version string. All are plain String fields with no checks, so any value, null included, is
 * passed through unchanged.
 */
package com.dalvebex.game.entity;

/**
 * Params of the login iq.
 */
public class LoginSend {
    private String appName;
    private String appPassword;
    private String appUserId;
    /**
     * The client type and version are free strings; nothing here limits them to a set of allowed
     * values.
     */
    private String clientType;
    private String version;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPassword() {
        return appPassword;
    }

    public void setAppPassword(String appPassword) {
        this.appPassword = appPassword;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
