/*
 * Declares a JSON controller at /silasmgr/giftbag/user that defines no endpoints, only a logger.
 */
package com.lanrotro.webapi.module.wealth.giftbag.controller;

import com.my.mycommon.annotation.NettyController;
import com.lanrotro.webapi.api.controller.BaseController;

import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NettyController
@Path(value = "/silasmgr/giftbag/user")
@Produces("application/json")
public class UserGiftBagController  extends BaseController{
	protected static final Logger logger = LoggerFactory.getLogger(UserGiftBagController.class);
	
	
}
