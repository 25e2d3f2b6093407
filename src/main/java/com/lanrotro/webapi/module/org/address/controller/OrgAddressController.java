/*
 * Serves two POST endpoints that each return an organisation's pickup address as a one-item list,
 * one for shops and one for corps. Each parses the JSON body for orgId and orgType and rejects a
 * type that does not match its endpoint. It then loads the organisation and turns it into an
 * address view. A wrong type or a missing organisation comes back as code -11, and any exception
 * is logged and reported as the system error code with its message.
 */
package com.lanrotro.webapi.module.org.address.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.module.org.address.view.OrgAddressView;
import com.lanrotro.webapi.module.org.corp.logic.IOrgLogic;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 业务单位地址接口集合
 * 
 */
@Path("/silasmgr/eshop/address")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class OrgAddressController extends BaseController {
           protected static final Logger logger = LoggerFactory.getLogger(OrgAddressController.class);

           @Inject
           IOrgLogic _orgLogic;

           /**
            * Shop variant: the body's orgType must equal the shop index, and the shop found by
            * orgId becomes the single address in the list.
            */
           @POST
           @Path("pickup/findlist")
           @Produces(MediaType.APPLICATION_JSON)
           @RequiresPermissions("shop.pickup.addredss.view")
           @PermissionName(value = "获取企业取货地址")
           public MsgResponse getshopAddressList(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {

               ListMsgResponse msg = new ListMsgResponse();
               msg.setCode(0L);
               msg.setMsg("");
               try {
                   JSONObject queryObj = JSONObject.parseObject(queryString);

                   Long orgId = queryObj.getLong("orgId");
                   Integer orgType = queryObj.getInteger("orgType");

                   // orgType is unboxed for this comparison, so a body without orgType throws here
                   // and is answered by the catch block with the system error code rather than
                   // -11.
                   if (orgType != OrgTypeEnum.shop.getIndex()) {
                       msg.setCode(-11L);
                       msg.setMsg("参数错误");
                       return msg;
                   }

                   // The shop is read through _shopLogic, a field this class inherits rather than
                   // declares.
                   ShopInfoEntity shop = _shopLogic.get(orgId);
                   // count starts at zero and is raised once after the single view is added, so a
                   // successful response always reports a count of 1.
                   long count = 0L;
                   if (shop == null) {
                       msg.setCode(-11L);
                       msg.setMsg("门店不存在");
                       return msg;
                   }

                   OrgAddressView sview = OrgAddressView.copy2ViewShop(shop);

                   msg.getData().add(sview);

                   count++;

                   msg.setCount(count);

               } catch (Exception e) {
                   // Failures from parsing, lookup or view building all arrive here; the same
                   // response object is returned, now carrying the error code and the exception
                   // message.
                   logger.error(e.getMessage(), e);
                   msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
                   msg.setMsg(e.getMessage());
               }
               return msg;
}           
           /**
            * Same flow as the shop endpoint but for corps: the type must equal the corp index, the
            * organisation is loaded through the org logic by both type and id, and the count is
            * set straight to 1.
            */
           @POST
           @Path("pickup/corp/findlist")
           @Produces(MediaType.APPLICATION_JSON)
           @RequiresPermissions("corp.pickup.addredss.view")
           @PermissionName(value = "获取企业取货地址")
           public MsgResponse getCorpAddressList(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString) {

               ListMsgResponse msg = new ListMsgResponse();
               msg.setCode(0L);
               msg.setMsg("");
               try {
                   JSONObject queryObj = JSONObject.parseObject(queryString);

                   Long orgId = queryObj.getLong("orgId");
                   Integer orgType = queryObj.getInteger("orgType");

                   if (orgType != OrgTypeEnum.corp.getIndex()) {
                       msg.setCode(-11L);
                       msg.setMsg("参数错误");
                       return msg;
                   }

                   // orgType is passed through, and at this point it is known to equal the corp
                   // index.
                   OrgInfoEntity orgInfo = _orgLogic.getOrgInfo(orgType, orgId);
                   if (orgInfo == null) {
                       msg.setCode(-11L);
                       msg.setMsg("企业不存在");
                       return msg;
                   }
                   OrgAddressView sview = OrgAddressView.copy2ViewShop(orgInfo);
                   msg.getData().add(sview);
                   msg.setCount(1L);

               } catch (Exception e) {
                   logger.error(e.getMessage(), e);
                   msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
                   msg.setMsg(e.getMessage());
               }
               return msg;
}
}
