/*
 * Handles inbound text lines from the chat connection and routes each one by its JSON shape. Each
 * line is logged and then parsed by msgRecive. A top-level stream object carries a channel id,
 * which is saved before the login request is sent. Otherwise the protocol inside value picks the
 * route: messages are posted on EventBus, and iq replies go to IqParserManager. The static context
 * holds the active channel for JsonUtil.sendJson. An inactive channel schedules a reconnect after
 * two seconds, and an all-idle event sends a ping iq.
 */
package com.dalvebex.game.net;

import android.util.Log;

import com.dalvebex.game.application.GameModule;
import com.dalvebex.game.entity.BaseAcceptEntity;
import com.dalvebex.game.entity.EventConstan;
import com.dalvebex.game.entity.IqEvent;
import com.dalvebex.game.entity.MessageEntity;
import com.dalvebex.game.manager.IqAndMessageSendManager;
import com.dalvebex.game.manager.IqParserManager;
import com.dalvebex.game.manager.IqSendManager;
import com.dalvebex.game.util.LogUtil;
import com.dalvebex.game.util.SharedPreference;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SecureChatClientHandler extends SimpleChannelInboundHandler {

    /**
     * Set in channelActive and cleared only in exceptionCaught, so after a plain inactive it still
     * holds the closed channel until the next channelActive.
     */
    public static Channel context;

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object o) throws Exception {
        // The cast expects an upstream decoder to produce String; any other message type throws,
        // and Netty routes that exception to exceptionCaught.
        handleText(ctx, (String) o);
    }

    @Override
    public void exceptionCaught(final ChannelHandlerContext ctx, final Throwable cause) {
        context = null;
        cause.printStackTrace();
        LogUtil.log("xmpp-tag:error" + cause.getMessage());
        // Closing here fires channelInactive, which schedules the reconnect.
        ctx.close();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // The event is passed on to later handlers before it is inspected here.
        super.userEventTriggered(ctx, evt);
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            if (e.state().equals(IdleState.READER_IDLE)) {
            } else if (e.state().equals(IdleState.WRITER_IDLE)) {
                //writer idle
            } else if (e.state().equals(IdleState.ALL_IDLE)) {
                // All-idle means neither a read nor a write happened within the idle handler's
                // period, so a ping iq is sent to put traffic on the link.
                IqAndMessageSendManager.getInstance().sendIq(IqParserManager.pingController, IqParserManager.pingRequestMethod, null);
            }
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        context = ctx.channel();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
       LogUtil.log("xmpp-tag:channelinactive重连");
        ctx.channel().eventLoop().schedule(new ReconnectOnInactiveTask(this), 2, TimeUnit.SECONDS);//往EventLoop中提交一个任务，该任务将在2秒后重新发起连接请求
        ctx.close();
    }

    protected void handleText(ChannelHandlerContext ctx, String line) throws Exception {
        LogUtil.log("xmpp-msg:" + line);
        msgRecive(ctx, line);
    }

    public void msgRecive(ChannelHandlerContext ctx, String result) {
        Log.e("server-client", "acceptData :" + result);
        try {
            // Text that is not valid JSON throws here; the catch only prints the error, and the
            // line is dropped.
            JSONObject json = new JSONObject(result);
            // value is read twice: as raw text for fastjson to map into entities, and as an object
            // for field lookups.
            String jsonValue = json.optString("value");
            JSONObject value = json.optJSONObject("value");
            JSONObject streamJson = json.optJSONObject("stream");
            // A stream object takes precedence over value. Without one, if value is missing or not
            // an object, reading protocol throws, and the line is dropped by the catch. optString
            // returns an empty string for a missing protocol, so unknown protocols fall through
            // with no action.
            if (streamJson != null) {//表示是channelid数据
                String channelId = streamJson.optString("channelId");
                SharedPreference.getInstance().saveString(GameModule.mContext, "channelId", channelId);
                //发送登录的iq数据
                IqSendManager.sendLoginIq();

            } else {
                //表示不是channelid数据,可能是普通IQ数据,也可能是其他数据
                String protocol = value.optString("protocol");
                if (protocol.equals("message")) {
                    // The whole value object is mapped onto MessageEntity fields by name.
                    MessageEntity acceptEntity = com.alibaba.fastjson.JSONObject.parseObject(jsonValue, MessageEntity.class);
                    IqEvent iqEvent = new IqEvent();
                    iqEvent.setEventId(EventConstan.MESSAGE);
                    iqEvent.setObject(acceptEntity);
                    EventBus.getDefault().post(iqEvent);
                } else if (protocol.equals("iq")) {
                    // org.json optString turns a nested object or array into its JSON text, so
                    // data and params reach the entity as strings, replacing whatever fastjson
                    // mapped for them.
                    String data = value.optString("data");
                    String params = value.optString("params");
                    BaseAcceptEntity acceptEntity = com.alibaba.fastjson.JSONObject.parseObject(jsonValue, BaseAcceptEntity.class);
                    acceptEntity.setData(data);
                    acceptEntity.setParams(params);
                    IqParserManager.getInstance().startParse(acceptEntity);
                } else if (protocol.equals("STREAM_ERROR")) {//接收的数据是错误类型数据

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
