/*
 * Sets up every new game channel with one shared TLS context, line framing, UTF-8 strings, an idle
 * timer and the game handler, in that order. Inbound bytes are decrypted, cut into lines, turned
 * into strings and handed on; outbound strings are encoded and then encrypted.
 */
package com.dalvebex.game.net;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;

import javax.net.ssl.SSLException;

/**
 * Pipeline of the game socket: TLS (trusting what the platform trusts), one UTF-8 JSON object a
 * line both ways, a ping after a quiet minute, then SecureChatClientHandler.
 */
public class ChatClientInitializer extends ChannelInitializer<SocketChannel> {
    /**
     * 1,048,576 bytes; a longer line makes the decoder throw TooLongFrameException.
     */
    private static final int MAX_LINE = 1024 * 1024;
    private static final int PING_SECONDS = 60;
    private final SslContext sslContext;

    public ChatClientInitializer() throws SSLException {
        // Built once and reused for every channel this initializer sets up.
        sslContext = SslContextBuilder.forClient().build();
    }

    @Override
    protected void initChannel(SocketChannel channel) {
        ChannelPipeline pipeline = channel.pipeline();
        // First in the pipeline so every later handler sees plain bytes; the host and port go to
        // the TLS engine for the handshake.
        pipeline.addLast(sslContext.newHandler(channel.alloc(), ChatClient.HOST, ChatClient.PORT));
        pipeline.addLast(new LineBasedFrameDecoder(MAX_LINE));
        pipeline.addLast(new StringDecoder(CharsetUtil.UTF_8));
        // Adds no line end, so each outgoing string must carry its own.
        pipeline.addLast(new StringEncoder(CharsetUtil.UTF_8));
        // Only the all-idle timeout is set: 60 s with neither a read nor a write sends an
        // IdleStateEvent to the handler after it.
        pipeline.addLast(new IdleStateHandler(0, 0, PING_SECONDS));
        pipeline.addLast(new SecureChatClientHandler());
    }
}
