/*
 * Answers CORS preflight OPTIONS requests with status 200 and CORS headers, and passes every
 * request on down the pipeline. Other methods go through untouched.
 */
package com.lanrotro.webapi.resteasy.handle;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.util.List;

import org.jboss.resteasy.plugins.server.netty.NettyHttpRequest;
import org.jboss.resteasy.plugins.server.netty.NettyHttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ChannelHandler.Sharable
public class OPTIONHandler extends SimpleChannelInboundHandler<NettyHttpRequest> {
    protected static final Logger logger = LoggerFactory.getLogger(OPTIONHandler.class);

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, NettyHttpRequest request) throws Exception {
        // The method name is upper-cased before comparing, so a lowercase options request also
        // matches.
        if ("OPTIONS".equals(request.getHttpMethod().toUpperCase())) {
            NettyHttpResponse response = request.getResponse();
            // The reset drops anything already set on the response, so the status and the CORS
            // headers are set again after it.
            response.reset();
            response.setStatus(HttpResponseStatus.OK.code());

            List<String> requestHeader = request.getMutableHeaders().get("Origin");

            String host = "*";
            if (requestHeader != null && !requestHeader.isEmpty()) {
                host = requestHeader.get(0);
            }
            response.getOutputHeaders()
                    .add("Access-Control-Allow-Credentials", true);
            response.getOutputHeaders()
                    .add("Access-Control-Allow-Origin", host);
            response.getOutputHeaders()
                    .add("Access-Control-Allow-Methods", "GET,POST,PUT,DELETE,OPTIONS");

            // Unlike the list in the CORS handler, this one leaves out Origin.
            response.getOutputHeaders()
                    .add("Access-Control-Allow-Headers", "X-Requested-With, Content-Type," + " Content-Length"
                            + ",Version_dd,AccessKeyId_dd,Signature_dd,Authorization");

            // The response is finished here unless the request was suspended for async processing.
            if (!request.getAsyncContext().isSuspended()) response.finish();

        }

        // Even after finishing, the request is forwarded, so the downstream handlers also see
        // OPTIONS requests.
        ctx.fireChannelRead(request);
    }
}
