/*
 * Exposes a single POST test endpoint that checks the request body parses as JSON and then fires
 * event 1 with an empty parameter object through the injected event manager. Any exception is
 * logged and returned as a system error response carrying the exception message.
 */
package com.lanrotro.webapi.module.common.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.event.IEventMgrService;
import com.lanrotro.walnut.basicservice.common.support.Param;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/api/common")
@Produces({ "application/json" })
@NettyController
public class CommonAPIController {
	protected static final Logger logger = LoggerFactory.getLogger(CommonAPIController.class);
	
    @Inject    
    IEventMgrService _eventService;
    
    @POST
    @Path("test")
    @Produces("application/json")
    public  MsgResponse test(@Context HttpRequest request,@HeaderParam(value="Authorization") String token, String jsonString,@Context HttpResponse response) {
    	ListMsgResponse msg = new ListMsgResponse();
    	msg.setCode(0L);
    	msg.setMsg("");
    	try 
    	{    			
    			// The parse result is discarded; the call only makes malformed JSON throw before
    			// the event is fired.
    			JSONObject.parseObject(jsonString);  
    			Param param = new Param();
    			// Event id and parameters are fixed; the request body does not influence what is
    			// fired.
    			_eventService.fire(1, param);
    			
    	}
    	catch(Exception ex)
		{
			logger.error(ex.getMessage(),ex);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
	    	msg.setMsg(ex.getMessage());
		}    	
    	return msg;
    }
    
}
