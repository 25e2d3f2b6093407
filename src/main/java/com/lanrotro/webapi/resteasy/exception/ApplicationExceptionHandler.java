/*
 * Maps any exception that escapes a resource to an HTTP 200 JSON ObjMsgResponse, so clients read
 * the outcome from the code and message in the body rather than from the status.
 */
package com.lanrotro.webapi.resteasy.exception;

import com.lanrotro.walnut.basicservice.common.constants.CoreLoggers;
import com.lanrotro.webapi.api.response.ObjMsgResponse;

import javax.ws.rs.NotAllowedException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.shiro.authz.AuthorizationException;
import org.jboss.resteasy.spi.DefaultOptionsMethodException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Provider
public class ApplicationExceptionHandler implements ExceptionMapper<Exception> {
    protected static final Logger logger = LoggerFactory.getLogger(ApplicationExceptionHandler.class);

    @Override
    public Response toResponse(Exception exception) {
        ObjMsgResponse r = new ObjMsgResponse();
        // OPTIONS defaults and method-not-allowed cases return an empty body with status 200 and
        // are not logged.
        if (exception instanceof DefaultOptionsMethodException) {
            return Response.status(Response.Status.OK).entity(r).type("application/json").build();
        }
        if (exception instanceof NotAllowedException) {
            return Response.status(Response.Status.OK).entity(r).type("application/json").build();
        }

        // Shiro authorization failures get code -30001 and every other exception gets -10000. Both
        // kinds are then logged with their stack trace to the app error logger.
        if (exception instanceof AuthorizationException) {
            r.setCode(-30001L);
            r.setMsg("权限不足，请联系管理员");
        } else {
            r.setCode(-10000L);
            r.setMsg("服务器异常!");
        }
        CoreLoggers.app_Error.error(exception.getMessage(), exception);
        return Response.status(Response.Status.OK).entity(r).type("application/json").build();
    }
}
