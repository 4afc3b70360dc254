/*
 * Task scheduled two seconds after the channel goes inactive; run starts a new connect through
 * ChatClient.doConnect.
 */
package com.dalvebex.game.net;

/**
 * 服务端关闭后客户端断开连接时会触发这个任务
 * 重试连接服务端
 */
class ReconnectOnInactiveTask implements Runnable {
    final SecureChatClientHandler handler;

    ReconnectOnInactiveTask(SecureChatClientHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ChatClient.doConnect(); // 重连
    }
}
