/*
 * Handles the result of each connect attempt. Success is only logged. Failure schedules a
 * ConnectRetryTask on the failed channel's event loop three seconds later, which calls
 * ChatClient.doConnect again, so attempts repeat every three seconds until one succeeds.
 */
package com.dalvebex.game.net;

import android.util.Log;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import java.util.concurrent.TimeUnit;

import com.dalvebex.game.util.LogUtil;

/**
 * 连接服务器监听器
 */
final class ConnectListener implements ChannelFutureListener {
    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        handleConnectResult(future);
    }

    public void handleConnectResult(ChannelFuture future) {
        if (future.isSuccess()) {
            // 连接成功
            Log.e("连接服务器", ":.........连接服务器成功");
        } else {
            LogUtil.log("xmpp-tag:重新连接服务器失败");
            // 后3秒重试连接
            future.channel().eventLoop().schedule(new ConnectRetryTask(this), 3, TimeUnit.SECONDS);
        }
    }
}
