/*
 * Serves a POST endpoint that counts non-cancelled shop orders per shop within a time window for a
 * given corp and returns them as a paged list ranked by order count. The JSON request body
 * supplies paging, time bounds and the corp id, and login plus an organization check against the
 * corp type run before any query. Two grouped queries share one filter: the unpaged one yields the
 * total number of shops, and the paged one yields the rows, each joined to its shop name. Any
 * exception is logged and turned into a system-error response.
 */
package com.lanrotro.webapi.module.statistics.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrderProgressEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4WeixinLogic;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 后台API订单统计汇总
 */
@Path("/silasmgr/statistic/order")
@Produces("application/json")
@NettyController
public class OrderStatisticsController extends BaseController {

    protected static final Logger logger = LoggerFactory.getLogger(OrderStatisticsController.class);

    @Inject
    private IShopOrderLogic _shopOrderLogic;
    
    @Inject
    private IOrgUser4WeixinLogic _orgUser4WechatLogic;
  
    @POST
    @Path("/corp/shoporder")
    @Produces("application/json")
    @RequiresPermissions("statistics.user.promotion.view")
    @PermissionName(value="推广员个人查看自己的统计")
    public MsgResponse getlist(@Context final HttpRequest request,
                               @HeaderParam("Authorization") final String cookie,
                               String queryString) {

        // Code 0 with an empty message is the success default; early returns and the catch block
        // overwrite it.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {

            //分页参数
            JSONObject queryObj = JSONObject.parseObject(queryString);
            PlatformUserEntity loginUser = getUserByToken(cookie);
            //检测登陆
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            // getOrDefault returns a raw Object, so a value fastjson did not parse as Integer,
            // such as a quoted "2", throws ClassCastException and is reported through the catch
            // block. A missing pageNum defaults to 0.
            Integer pageNum = (Integer)queryObj.getOrDefault("pageNum",0);
            Integer pageSize = (Integer)queryObj.getOrDefault("pageSize",AppConstant.PAGE_MAX_SIZE);
            //时间
            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");
            //orgId和orgType
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // A missing orgId or a failed corp-type org check returns code -1 before any query
            // runs.
            if (orgId == null || !isOrgUser(loginUser, orgId, OrgTypeEnum.corp.getIndex())) {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }


            // Both time bounds are strict, so an order created exactly at startTime or endTime is
            // not counted.
            Wheres wheres = Wheres.where().equal("corpId",orgId)
                    .gt("createTime",startTime)
                    .lt("createTime",endTime)
                    .notEqual("progressStatus", OrderProgressEnum.CANCLE.getCode());
            //先按店铺汇总订单数，用于总条数
            List<ShopOrderEntity> shopOrderCountList = _shopOrderLogic.getDaoMapper().getWhereEntityWithGroupBy(ShopOrderEntity.class, wheres, null,"org_id as orgId, count(*) as count","group by org_id", null, null);
            // The total is the number of shop groups, not orders: three shops with 10, 5 and 2
            // orders give a count of 3.
            msg.setCount((long)shopOrderCountList.size());
            //再取出分页数据
            List<ShopOrderEntity> shoporderList = _shopOrderLogic.getDaoMapper().getWhereEntityWithGroupBy(ShopOrderEntity.class, wheres, "order by count desc","org_id as orgId, count(*) as count","group by org_id", pageNum, pageSize);

            // Rows arrive ordered by order count, highest first, so page 0 holds the busiest
            // shops.
            for (ShopOrderEntity shopOrder : shoporderList) {
                // The shop is looked up separately for each row, one call per shop on the page.
                ShopInfoEntity shop = _shopLogic.get(shopOrder.getOrgId());
                JSONObject obj = new JSONObject();
                obj.put("count",shopOrder.getCount());
                obj.put("shopId",shopOrder.getOrgId());
                obj.put("shopName",shop.getName());
                msg.getData().add(obj);
            }

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            // The exception message itself is sent back to the client as the response message.
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

}
