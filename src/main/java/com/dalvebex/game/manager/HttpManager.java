/*
 * Static HTTP calls for the game. connetDispatch fetches an XML reply from the dispatcher.
 * parseImServerInfo then copies the chat server host and port into ChatClient and the media server
 * fields into AppConfig. Only after that is the caller's listener told of success. sendGift posts
 * a gift transfer with a token header, and attend sends a follow request as a GET whose query is
 * built by concatenation. All calls report results through the listener they are given.
 */
package com.dalvebex.game.manager;

import android.util.Log;
import android.util.Xml;

import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;
import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.net.ChatClient;
import com.dalvebex.game.util.LogUtil;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpManager {

    public static String dispatchUrl = "http://dispatcher.example:19425/query?platform=Android&version=1.0";
    /**
     * This URL is built once, when the class loads, from AppConfig.sendGiftUrl, so later changes
     * to that value do not reach it.
     */
    public static String sendGiftUrl = AppConfig.sendGiftUrl + "/Charge/giftsend.action"; //赠送礼物网络接口地址
    public static String attendUrl = "http://203.0.113.4:5559/crm?"; //添加关注网络接口地址

    public static void connetDispatch(final OnTalreraResponseListener listener) {
        //创建分发器 请求对象的实例,传入请求的url
        TalreraRequestParams params = new TalreraRequestParams(dispatchUrl);
        //得到TalreraHttp实例,执行get请求
        TalreraHttp.createHttp().get(params, String.class, new OnTalreraResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(TalreraResponse response) {
                // The request asked for String.class, so the body is cast to String here.
                String msg = (String) response.get();
                LogUtil.log("分发器 msg： 。。。。。" + msg);
                // Parsing runs before listener.onSucceed, so code in the listener already sees the
                // updated ChatClient and AppConfig values.
                parseImServerInfo(msg);
                if (listener != null) {
                    listener.onSucceed(response);
                }
            }

            @Override
            public void onFailed(Exception e, int statusCode) {
                // On failure, parsing is skipped, so the values this class writes stay as they
                // were.
                if (listener != null) {
                    listener.onFailed(e, statusCode);
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Walks the XML with a pull parser and reacts only to start tags named imserver or
     * mediaserver, reading their attributes; all other events are skipped. For example, an
     * imserver tag with ip h and port 9000 sets ChatClient.HOST to h and PORT to 9000.
     */
    static void parseImServerInfo(String xml) {
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            // If setting the input fails, the error is only printed, and the loop below still runs
            // on the parser.
            xmlPullParser.setInput(new StringReader(xml));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        try {
            int event = xmlPullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("imserver".equals(xmlPullParser.getName())) {
                            String host = xmlPullParser.getAttributeValue(null, "ip");
                            // A missing or non-numeric port makes parseInt throw before either
                            // assignment. The outer catch logs it and parsing stops, so neither
                            // HOST nor PORT changes, and later tags are not read.
                            int port = Integer.parseInt(xmlPullParser.getAttributeValue(null, "port"));
                            ChatClient.HOST = host;
                            ChatClient.PORT = port;
                            Log.e("ip/port：", "host:" + ChatClient.HOST + ".........port:" + ChatClient.PORT);
                        } else if ("mediaserver".equals(xmlPullParser.getName())) {
                            String url = xmlPullParser.getAttributeValue(null, "ip");
                            // For mediaserver, the ip attribute goes to DOMAIN_NAME, and serverip
                            // and port go to the other two fields. getAttributeValue returns null
                            // for a missing attribute, and that null is stored as is.
                            AppConfig.DOMAIN_NAME = url;
                            AppConfig.QINIU_IP = xmlPullParser.getAttributeValue(null, "serverip");
                            AppConfig.QINIU_PORT = xmlPullParser.getAttributeValue(null, "port");
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        break;
                    case XmlPullParser.TEXT:// 文本信息
                        break;
                    default:
                        break;
                }
                // Every tag is processed in document order, so a repeated imserver or mediaserver
                // tag overwrites earlier values and the last one wins.
                event = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("Exception: " + e);
        }
    }

    /**
     * 游戏乐园赠送礼物网络接口
     *
     * @param from     给谁赠送
     * @param to       赠送给谁
     * @param token    口令
     * @param propid   对应什么礼物对应的ID
     * @param listener 两个接口的回调
     */
    public static void sendGift(String from, String to, String token, String propid, OnTalreraResponseListener listener) {
        //创建请求对象的实例,传入请求的url
        TalreraRequestParams params = new TalreraRequestParams(sendGiftUrl);
        //设置token
        params.setHeader("token", token);
        //设置请求的参数
        params.add("from", from);
        params.add("to", to);
        params.add("propid", propid);
        // intimate, notify and free are sent as the fixed values -1, false and false for every
        // gift.
        params.add("intimate", -1);
        params.add("notify", false);
        params.add("free", false);
        //得到TalreraHttp实例,执行post请求
        TalreraHttp.createHttp().post(params, String.class, listener);

    }

    /**
     * 添加关注
     *
     * @param fromUser
     * @param toUser
     * @param listener
     */
    public static void attend(String fromUser, String toUser, OnTalreraResponseListener listener) {
        //创建添加关注 请求对象的实例,传入请求的url
        String url = attendUrl + "type=favorites_add&from_user=" + fromUser + "&to_user=" + toUser;
        TalreraRequestParams params = new TalreraRequestParams(url);
        //得到TalreraHttp实例,执行get请求
        TalreraHttp.createHttp().get(params, String.class, listener);
    }


}
