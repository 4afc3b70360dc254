/*
 * Serializes objects to JSON with fastjson and sends them as newline-terminated text on the
 * channel the handler last recorded as active.
 */
package com.dalvebex.game.net;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import io.netty.channel.Channel;

/**
 * 格式化输出
 *
 */
public class JsonUtil {

    public static String toJson(Object object) {
        String result;
        // Dates use this pattern, and with circular-reference detection off, a shared object is
        // written in full each time it appears.
        result = JSONObject.toJSONStringWithDateFormat(object, "yyyy-MM-dd HH:mm:ss",
                SerializerFeature.DisableCircularReferenceDetect);
        return result;
    }

    public static String sendJson(Object obj) {
        String result = toJson(obj);
        Channel context = SecureChatClientHandler.context;
        if (context != null) {
            // If no channel is recorded, nothing is sent, but the JSON is still returned.
            context.writeAndFlush(result + "\n");
        }
        return result;
    }
}
