/*
 * One GET endpoint, /ip/test2, that returns the request's User-Agent header as JSON under the key
 * "ua".
 */
package com.lanrotro.webapi.api.controller;

import com.google.common.collect.Maps;

import java.util.HashMap;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/ip")
@Produces(MediaType.APPLICATION_JSON)
public class IPController {
    protected final static Logger logger = LoggerFactory.getLogger(IPController.class);
    protected final static String COOKIE_TOKEN_NAME = "stats_1222323221212343";

	@Path("test2")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public HashMap<String, Object> test(@Context HttpRequest request) {
		HashMap<String, Object> result = Maps.newHashMap();
		try
		{
			// A request without a User-Agent header yields a null value under "ua".
			String ua = request.getHttpHeaders().getHeaderString(HttpHeaders.USER_AGENT);
			result.put("ua" , ua);
			return result;
		}
		catch(Exception e){
			e.printStackTrace();
			logger.error(e.getMessage());
			// On any failure the partial result is cleared and only "relt" with -1000 is returned.
			result.clear();
			result.put("relt", -1000);
			return result;
		}
	}

}
