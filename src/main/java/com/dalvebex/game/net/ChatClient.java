/*
 * Opens and keeps a Netty TCP client connection to the host and port from AppConfig, with all
 * connection state held in static fields that the reconnect helpers share. connectSSL builds a new
 * event loop group and bootstrap, then calls doConnect. doConnect starts the connect, attaches the
 * shared ConnectListener and blocks until the attempt ends. The listener and the handler's
 * inactive callback both call doConnect again, so doConnect needs connectSSL to have set bootstrap
 * first. disconnect detaches the listener from the last connect future, then closes the channel
 * and shuts the group down.
 */
package com.dalvebex.game.net;

import android.util.Log;

import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.util.LogUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;

import javax.net.ssl.SSLException;

public class ChatClient {
    /**
     * HOST and PORT are read on every doConnect, so changing them affects the next connect
     * attempt.
     */
    public static String HOST = AppConfig.socketIp;
    public static int PORT = AppConfig.socketPort;
    /**
     * Set only after sync succeeds; a failed attempt leaves the previous value in place.
     */
    static Channel channel = null;
    static EventLoopGroup eventLoopGroup = null;
    private static Bootstrap bootstrap = null;
    private static ChannelFutureListener connectListener;
    private static ChannelFuture connectFuture;

    /**
     * Any exception is printed here rather than rethrown to the caller.
     */
    public static void connectSSL() throws SSLException, InterruptedException {
        try {
            eventLoopGroup = new NioEventLoopGroup();
            bootstrap = new Bootstrap();
            bootstrap.group(eventLoopGroup)
                    .channel(NioSocketChannel.class)
                    .handler(new ChatClientInitializer());
            // TCP_NODELAY sends each small chat line at once instead of batching it, and
            // SO_KEEPALIVE lets the OS probe an idle connection.
            bootstrap.option(ChannelOption.TCP_NODELAY, true);
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            connectListener = new ConnectListener();
            doConnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void doConnect() {
        Log.e("doConnect", "doConnect\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
        try {
            // connect is asynchronous, and the listener added next still fires if the future has
            // already completed.
            connectFuture = bootstrap.connect(new InetSocketAddress(ChatClient.HOST, ChatClient.PORT));
            connectFuture.addListener(connectListener);
            // sync blocks the calling thread and rethrows on failure; the catch then logs it while
            // the listener schedules the retry.
            channel = connectFuture.sync().channel();
        } catch (Exception e) {

            e.printStackTrace();
            LogUtil.log("xmpp-tag:关闭连接");
        }
    }

    //关闭XMPP连接
    public static void disconnect() {
        // Without these checks, calling disconnect before connectSSL would throw, so it does
        // nothing instead.
        if (eventLoopGroup != null && connectFuture != null) {
            connectFuture.removeListener(connectListener);//移除重连监听器
            if (channel != null) {
                channel.disconnect();
                channel.close();
            }
            eventLoopGroup.shutdownGracefully();
        }
    }
}
