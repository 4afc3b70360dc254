/*
 * Scheduled retry step whose run starts a new connect through ChatClient.doConnect.
 */
package com.dalvebex.game.net;

class ConnectRetryTask implements Runnable {
    final ConnectListener listener;

    ConnectRetryTask(ConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ChatClient.doConnect();
    }
}
