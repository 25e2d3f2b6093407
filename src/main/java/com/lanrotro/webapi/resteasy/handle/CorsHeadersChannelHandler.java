/*
 * A Netty inbound handler that adds CORS response headers to each RESTEasy request and then passes
 * the request down the pipeline. It keeps no per-request state, which lets it be marked sharable
 * and used by many channels at once.
 */
package com.lanrotro.webapi.resteasy.handle;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.List;

import org.jboss.resteasy.plugins.server.netty.NettyHttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ChannelHandler.Sharable
public class CorsHeadersChannelHandler extends SimpleChannelInboundHandler<NettyHttpRequest>
{
    protected static final Logger logger = LoggerFactory.getLogger(CorsHeadersChannelHandler.class);

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, NettyHttpRequest request) throws Exception {
        List<String> requestHeader = request.getMutableHeaders().get("Origin");

        // Echoes the first Origin value back and falls back to * when the header is absent or
        // empty. For example, two Origin values give back only the first one.
        String host = "*";
        if (requestHeader != null && !requestHeader.isEmpty()) {
            host = requestHeader.get(0);
        }
        request.getResponse()
                .getOutputHeaders()
                .add("Access-Control-Allow-Origin", host);
        request.getResponse()
                .getOutputHeaders()
                .add("Access-Control-Allow-Credentials", true);
        request.getResponse()
                .getOutputHeaders()
                .add("Access-Control-Allow-Methods", "GET,POST,PUT,DELETE,OPTIONS");

        request.getResponse()
                .getOutputHeaders()
                .add("Access-Control-Allow-Headers", "X-Requested-With, Content-Type," + "Origin, Content-Length"
                        + ",Version_dd,AccessKeyId_dd,Signature_dd,Authorization");

        // Forwarding is required, or the request would never reach the next handler or the
        // resource dispatcher.
        ctx.fireChannelRead(request);
    }
}
