/*
 * Static holder for server addresses, account credentials and the user's profile, shared across
 * the whole process. The set methods write these fields and any code can read them, with no
 * synchronization. Fields without a default stay null until their setter runs, so readers depend
 * on that setter having been called first.
 */
package com.dalvebex.game.application;

import android.text.TextUtils;

public class AppConfig {
    public static String curVersion;// 当前程序版本
    public static int socketPort;
    public static String socketIp;
    public static String appName = "duimian";
    public static String appPassword;
    public static String appuserId;
    public static String token;
    public static String nick;
    public static String gendar;
    public static String avatar;
    public static String sendGiftUrl;
    // 头像地址
    public static String AVATAR_ADDR = "/MediaServerMblove/servlet/Proxy/PhotoServlet/";
    //      七牛图片DomainName
    public static String DOMAIN_NAME;
    // 图片地址
    public static String PHOTO_ADDR = "/MediaServerMblove/servlet/Proxy/FileServlet/";
    // 语音地址
    public static String AUDIO_ADDR = "/MediaServerMblove/servlet/Proxy/AudioServlet/";

    /**
     * 七牛IP 端口号
     */
    public static String QINIU_IP;
    public static String QINIU_PORT;
    public static String NEW_QINIU_IP;
    //App IP 端口号
    public static String APP_IP;
    public static String APP_PORT;

    /**
     * 获取七牛Ip
     * 兼容端口号为空的情况
     *
     * @return String
     */
    public static String getQiniuIpAndPort() {
        String ip;
        // Precedence: a non-empty DOMAIN_NAME wins outright; otherwise the port is appended only
        // when it is non-empty. With QINIU_IP "host" and QINIU_PORT "8080" the result is
        // "host:8080", and with an empty port it is just "host".
        if (!TextUtils.isEmpty(DOMAIN_NAME)) {
            ip = DOMAIN_NAME;
        } else if (!TextUtils.isEmpty(QINIU_PORT)) {
            ip = QINIU_IP + ":" + QINIU_PORT;
        } else {
            ip = QINIU_IP;
        }
        return ip;
    }


    /**
     * All three credentials are replaced together, so a null argument clears that field.
     */
    public static void setAccountInfo(String account, String password, String token) {
        AppConfig.appuserId = account;
        AppConfig.appPassword = password;
        AppConfig.token = token;
    }

    public static void setVcardInfo(String nick, String gendar, String avator) {
        AppConfig.nick = nick;
        AppConfig.gendar = gendar;
        AppConfig.avatar = avator;
    }

    /**
     * DOMAIN_NAME is not touched here, so getQiniuIpAndPort keeps returning any domain that was
     * set elsewhere, whatever IP and port are passed in.
     */
    public static void setServerInfo(String giftUrl, String qiniuIP, String qiniuPort, String newQiNiuIP, String appIp, String appPort) {
        AppConfig.sendGiftUrl = giftUrl;
        AppConfig.QINIU_IP = qiniuIP;
        AppConfig.QINIU_PORT = qiniuPort;
        AppConfig.NEW_QINIU_IP = newQiNiuIP;
        AppConfig.APP_IP = appIp;
        AppConfig.APP_PORT = appPort;
    }

}
