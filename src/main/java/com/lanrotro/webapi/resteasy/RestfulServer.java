/*
 * Runs an embedded RESTEasy server on Netty as a lifecycle service. execStart calls Start, which
 * builds a deployment, registers each Guice binding qualified with the NettyController annotation
 * as a resource, adds the exception mapper and a request filter, and starts Netty with the CORS
 * and OPTIONS handlers in its pipeline. The server and the deployment it reports are kept in
 * fields so that execStop can stop the deployment first and then the server. execStop expects
 * Start to have set _deployment.
 */
package com.lanrotro.webapi.resteasy;

import com.google.common.collect.Lists;
import com.google.inject.Binding;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.service.ILifeService;
import com.my.mycommon.service.LifeServiceSupport;
import com.lanrotro.webapi.common.annotation.NoPermession;
import com.lanrotro.webapi.resteasy.exception.ApplicationExceptionHandler;
import com.lanrotro.webapi.resteasy.handle.CorsHeadersChannelHandler;
import com.lanrotro.webapi.resteasy.handle.OPTIONHandler;

import io.netty.channel.ChannelHandler;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;

import org.jboss.resteasy.core.Headers;
import org.jboss.resteasy.core.ResourceMethodInvoker;
import org.jboss.resteasy.core.ServerResponse;
import org.jboss.resteasy.plugins.guice.GuiceResourceFactory;
import org.jboss.resteasy.plugins.server.embedded.SecurityDomain;
import org.jboss.resteasy.spi.ResteasyDeployment;
import org.jboss.resteasy.spi.ResteasyProviderFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestfulServer extends LifeServiceSupport implements ILifeService {

    private final Logger logger = LoggerFactory.getLogger(RestfulServer.class);

    public final static String AUTHORIZATION_PROPERTY = "Authorization";

    private final static ServerResponse ACCESS_DENIED = new ServerResponse("Access denied for this resource", 401, new Headers());

    private final String _serverIP;

    /**
     * Port handed to the Netty server; _serverIP is used only in the startup log message.
     */
    private final int _port;

    /**
     * Returned by getName and put in front of every log message.
     */
    private String _name = "restfulServer";

    /**
     * Replaced on each start call and set to null by stop, so a second stop call does nothing.
     */
    private MyNettyJaxrsServer _netty;

    /**
     * Deployment as reported by the Netty server after start; execStop stops it before stopping
     * the server.
     */
    private ResteasyDeployment _deployment;

    private Injector _injector;


    public RestfulServer(String ip, int port, Injector injector) {
        this._serverIP = ip;
        this._port = port;
        this._injector = injector;
    }

    /**
     * An empty root path and no security domain mean resources are served from the root of the
     * port.
     */
    public void Start() throws Exception {
        this._deployment = start("", null);
        log("Listening on:" + this._serverIP + ":" + this._port);
        log("has stared");
    }

    /**
     * The message is built and logged only when info level is enabled.
     */
    private void log(String msg) {
        if (logger.isInfoEnabled())
            logger.info("RestfulServer process [" + this._name + "]:" + msg);
    }

    /**
     * Starts a Netty server on a ready deployment at the root path with the CORS and OPTIONS
     * handlers, but registers no resources or request filter.
     */
    private void start(ResteasyDeployment deployment) throws Exception {
        _netty = new MyNettyJaxrsServer();
        _netty.setDeployment(deployment);
        _netty.setPort(_port);
        _netty.setRootResourcePath("");
        _netty.setSecurityDomain(null);
        List<ChannelHandler> customHandlers = Lists.newArrayList(new CorsHeadersChannelHandler(), new OPTIONHandler());
        _netty.setCustomHandlers(customHandlers);
        _netty.start();
    }

    /**
     * Builds a fresh deployment with security enabled and the application exception mapper, adds
     * the resources, then hands it on to be started.
     */
    private ResteasyDeployment start(String bindPath, SecurityDomain domain)
            throws Exception {
        ResteasyDeployment deployment = new ResteasyDeployment();
        deployment.setSecurityEnabled(true);
        // The process-wide provider factory is used, so the filter registered later is shared with
        // any other deployment that uses this instance.
        deployment.setProviderFactory(ResteasyProviderFactory.getInstance());
        deployment.setProviders(Lists.<Object>newArrayList(new ApplicationExceptionHandler()));

        // register every binding annotated with @NettyController as a resource
        Map<Key<?>, Binding<?>> bindings = _injector.getBindings();
        for (Key<?> key : bindings.keySet()) {
            // A key bound without an annotation has a null annotation type and is skipped, as is
            // any key with a different annotation.
            Type annotationType = key.getAnnotationType();
            if (annotationType != null && annotationType == NettyController.class) {
                // These casts need the bound type to be a plain class. Each resource instance then
                // comes from the Guice provider, so its scope follows the binding.
                Type type = key.getTypeLiteral().getType();
                deployment.getResourceFactories().add(
                        new GuiceResourceFactory(_injector.getProvider((Class<?>) type), (Class<?>) type));
            }

        }
        return start(bindPath, domain, deployment);
    }

    /**
     * The filter and the handlers are set before start, because the server begins serving as soon
     * as start returns.
     */
    private ResteasyDeployment start(String bindPath, SecurityDomain domain, ResteasyDeployment deployment) throws Exception {
        _netty = new MyNettyJaxrsServer();
        _netty.setDeployment(deployment);
        _netty.setPort(_port);
        _netty.setRootResourcePath(bindPath);
        _netty.setSecurityDomain(domain);
        deployment
                .getProviderFactory()
                .getContainerRequestFilterRegistry()
                .registerSingleton(
                        new ContainerRequestFilter() {
                            @Override
                            public void filter(ContainerRequestContext requestContext) throws IOException {
                                Method method = null;
                                // RESTEasy stores the matched resource method under this property
                                // name, which gives the filter the Java method that was targeted.
                                ResourceMethodInvoker methodInvoker = (ResourceMethodInvoker) requestContext.getProperty(ResourceMethodInvoker.class.getName());
                                method = methodInvoker.getMethod();

                                if (method.isAnnotationPresent(NoPermession.class)) {
                                    return;
                                }
                            }
                        });

        // The CORS handler comes first. OPTIONHandler resets the response and then adds its own
        // CORS headers.
        List<ChannelHandler> customHandlers = Lists.newArrayList(new CorsHeadersChannelHandler(), new OPTIONHandler());
        _netty.setCustomHandlers(customHandlers);
        _netty.start();
        return _netty.getDeployment();
    }

    /**
     * Errors thrown while stopping are printed, not rethrown, and the field is cleared either way.
     */
    public void stop() {
        if (this._netty != null)
            try {
                this._netty.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        this._netty = null;
    }

    @Override
    public String getName() {

        return this._name;
    }

    @Override
    protected void execStart() {
        try {
            // A startup failure is printed, not rethrown, so the lifecycle goes on without a
            // running server.
            this.Start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void execStop() {
        try {
            // The deployment stops before Netty. Both calls share one try, so an exception from
            // the first skips the second.
            _deployment.stop();
            this.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
