/*
 * REST diagnostics endpoints under /{corp}/{product}/test that return JSON describing the caller:
 * the two path segments, the client IP as resolved by IpAddressUtil and, for "config", every
 * request header.
 */
package com.lanrotro.webapi.api.controller;

import com.google.common.collect.Maps;
import com.my.mycommon.utils.JSONUtil;
import com.my.mycommon.utils.JacksonUtil;
import com.lanrotro.webapi.common.utils.IpAddressUtil;
import com.lanrotro.webapi.service.global.impl.GlobalServiceImpl;

import java.util.HashMap;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;

@WebService
@Path("/{corp}/{product}/test")
@Produces(MediaType.APPLICATION_JSON)
public class AdTestController {
	protected static final Logger logger = GlobalServiceImpl.TestLogger;
	
	/**
	 * ret 0 marks success; "ip2" holds all request headers serialized to JSON, which helps show
	 * where the resolved IP came from.
	 */
	@GET
    @Path("config")
    public String test(@Context HttpRequest request, @PathParam("corp")String corpuuid, @PathParam("product")String productuuid,  @Context HttpResponse response )
        throws Exception 
    {
		HashMap<String, Object> map = Maps.newHashMap();
		
		map.put("ret", 0);
		map.put("corp", corpuuid);
		map.put("product", productuuid);
		String remoteIp = IpAddressUtil.getIpAddr(request);
		
		map.put("ip", remoteIp);
		map.put("ip2", JSONUtil.obj2Json(request.getHttpHeaders().getRequestHeaders()));
		
		return JacksonUtil.toJson(map);
    }
	
	/**
	 * The class path still requires the corp and product segments, but this method ignores them
	 * and returns only ret and the resolved IP under the key "ip2".
	 */
	@GET
    @Path("config2")
    public String test3(@Context HttpRequest request, @Context HttpResponse response )
        throws Exception 
    {
		HashMap<String, Object> map = Maps.newHashMap();
		
		map.put("ret", 0);
		String remoteIp = IpAddressUtil.getIpAddr(request);
		
		map.put("ip2", remoteIp);
		
		return JacksonUtil.toJson(map);
    }
	
	
}
