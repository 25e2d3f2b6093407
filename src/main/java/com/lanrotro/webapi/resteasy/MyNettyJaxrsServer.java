/*
 * Starts the RESTEasy Netty HTTP server with its own channel pipeline. start() creates two event
 * loop groups and starts the deployment. For each connection it installs the HTTP codec, the
 * aggregator, RESTEasy's decoder and encoder, the custom handlers, and a RequestHandler on the
 * separate executor group that clears Shiro's thread context around dispatch. It then binds and
 * blocks until the bind completes. The handler list is read each time a connection is set up, so a
 * later setCustomHandlers call affects only later connections; stop() shuts down both groups.
 */
package com.lanrotro.webapi.resteasy;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpRequestDecoder;
import io.netty.handler.codec.http.HttpResponseEncoder;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;

import org.apache.shiro.util.ThreadContext;
import org.jboss.resteasy.plugins.server.netty.NettyJaxrsServer;
import org.jboss.resteasy.plugins.server.netty.RequestDispatcher;
import org.jboss.resteasy.plugins.server.netty.RestEasyHttpRequestDecoder;
import org.jboss.resteasy.plugins.server.netty.RestEasyHttpResponseEncoder;
import org.jboss.resteasy.plugins.server.netty.RequestHandler;

/**
 * NettyJaxrsServer 的自定义处理器放在 RESTEasy 请求解码之后、请求处理之前，
 * 这样 CORS 与 OPTIONS 处理器拿到的是 NettyHttpRequest。
 */
public class MyNettyJaxrsServer extends NettyJaxrsServer {
    /**
     * Two threads per available processor; for example, 8 processors give 16. The single group
     * serves both accepting connections and channel I/O.
     */
    private final int ioWorkerCount = Runtime.getRuntime().availableProcessors() * 2;
    /**
     * The RequestHandler runs on this fixed pool, so at most 16 requests are being dispatched into
     * resource code at once.
     */
    private final int executorThreadCount = 16;
    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes; HttpObjectAggregator refuses a request body larger than
     * this.
     */
    private final int maxRequestSize = 1024 * 1024 * 10;
    /**
     * The empty default lets start() run when no handlers are set, and the setter maps null back
     * to it, so this field is never null.
     */
    private List<ChannelHandler> customHandlers = Collections.emptyList();
    private EventLoopGroup eventLoopGroup;
    private EventLoopGroup eventExecutor;

    public void setCustomHandlers(List<ChannelHandler> customHandlers) {
        this.customHandlers = customHandlers == null ? Collections.<ChannelHandler>emptyList() : customHandlers;
    }

    @Override
    public void start() {
        eventLoopGroup = new NioEventLoopGroup(ioWorkerCount);
        eventExecutor = new NioEventLoopGroup(executorThreadCount);
        // deployment comes from the superclass and must be started before createRequestDispatcher
        // below reads from it.
        deployment.start();
        final RequestDispatcher dispatcher = createRequestDispatcher();
        bootstrap = new ServerBootstrap();
        // The listening socket gets a backlog of 128 pending connections, and each accepted socket
        // gets TCP keep-alive.
        bootstrap.group(eventLoopGroup)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    public void initChannel(SocketChannel ch) {
                        ChannelPipeline pipeline = ch.pipeline();
                        // Netty limits: a request line of 4096 bytes, headers of 8192 bytes and
                        // chunks of 8192 bytes.
                        pipeline.addLast(new HttpRequestDecoder(4096, 8192, 8192));
                        // It must follow the decoder, because it merges the decoded parts into one
                        // full request before RESTEasy's decoder sees it.
                        pipeline.addLast(new HttpObjectAggregator(maxRequestSize));
                        pipeline.addLast(new HttpResponseEncoder());
                        // root is the superclass context path that RESTEasy strips when it builds
                        // its request object.
                        pipeline.addLast(new RestEasyHttpRequestDecoder(dispatcher.getDispatcher(), root,
                                RestEasyHttpRequestDecoder.Protocol.HTTP));
                        pipeline.addLast(new RestEasyHttpResponseEncoder());
                        // The same handler instances go into every connection's pipeline, so Netty
                        // requires each one to be @Sharable; list order becomes pipeline order.
                        pipeline.addLast(customHandlers.toArray(new ChannelHandler[0]));
                        // Registered on eventExecutor, so resource methods run on those 16 threads
                        // instead of blocking the I/O loop.
                        pipeline.addLast(eventExecutor, new RequestHandler(dispatcher) {
                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
                                // each request gets its own Shiro subject: one left bound to this pooled thread
                                // would hand its session id (the token) to the next login served here
                                ThreadContext.remove();
                                try {
                                    super.channelRead0(ctx, msg);
                                } finally {
                                    // Runs in finally so the thread is cleared even when dispatch
                                    // throws.
                                    ThreadContext.remove();
                                }
                            }
                        });
                    }
                })
                .option(ChannelOption.SO_BACKLOG, 128)
                .childOption(ChannelOption.SO_KEEPALIVE, true);
        // A null or empty hostname binds every local address on configuredPort; otherwise the
        // server binds only the address that hostname resolves to.
        InetSocketAddress address = hostname == null || hostname.isEmpty() ? new InetSocketAddress(configuredPort)
                : new InetSocketAddress(hostname, configuredPort);
        // Blocks until the bind completes and rethrows a bind failure, such as a port already in
        // use, out of start().
        bootstrap.bind(address).syncUninterruptibly();
    }

    @Override
    public void stop() {
        // The null checks let stop() run before start(); shutdownGracefully returns at once and
        // lets queued tasks finish.
        if (eventLoopGroup != null) {
            eventLoopGroup.shutdownGracefully();
        }
        if (eventExecutor != null) {
            eventExecutor.shutdownGracefully();
        }
    }
}
