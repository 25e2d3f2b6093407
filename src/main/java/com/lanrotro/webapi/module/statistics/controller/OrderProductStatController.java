/*
 * Serves two POST endpoints that total order-product prices over a time window for statistics
 * screens. Each handler parses the JSON body, resolves the user from the Authorization header and
 * returns early on a failed login or bad parameters. It then builds a Wheres filter, stores the
 * match count, runs a grouped sum query through the order-product logic, and turns each group into
 * a JSON row with a name looked up for that row. The corp endpoint groups by the organization of
 * each shop under orgId; the shop endpoint groups by day and goods. Any exception becomes a
 * system-error response carrying its message.
 */
package com.lanrotro.webapi.module.statistics.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.UserWealthDoTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.webapi.api.controller.ApiBaseController;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderProductLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.product.logic.IGoodsLogic;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.org.corp.logic.IOrgLogic;

import java.util.List;
import java.util.Map;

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
 * Handlers return the ListMsgResponse they build: code 0 with an empty msg on success, -1 on a
 * parameter problem, and data holding one JSON object per reported group.
 */
@Path(value = "/silasmgr/statistic/orderproduct")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class OrderProductStatController extends ApiBaseController {
    protected static final Logger logger = LoggerFactory.getLogger(OrderProductStatController.class);

    @Inject
    private IShopOrderLogic _shopOrderLogic;

    @Inject
    private IOrderProductLogic _orderProductLogic;

    @Inject
    IOrgLogic _orgLogic;

    @Inject
    IGoodsLogic _goodsLogic;

    /**
     * Returns price totals per shop organization for the shops under a corp. Results are limited
     * to one kind of user operation, which is buy when none is given, plus optional goods and
     * customer filters.
     */
    @POST
    @Path("/corp/shop/orderproduct")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = { "statistics.order.product.view" })
    @PermissionName("订单产品的统计")
    public MsgResponse shopOrderProductOnCorp(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
            String queryString) {
        // Code 0 and an empty message are preset, so only the failure paths need to overwrite
        // them.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            PlatformUserEntity loginUser = getUserByToken(cookie);
            // On a failed login the response is returned as checkLogin left it.
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            // Paging falls back to page 0 and AppConstant.PAGE_MAX_SIZE when the body omits these
            // keys. The values are cast directly, so they must arrive as JSON integers.
            Integer pageNum = (Integer) queryObj.getOrDefault("pageNum", 0);
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);

            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            Integer userType = queryObj.getInteger("userType");
            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");
            // startTime is mandatory; endTime may be absent.
            if (startTime == null) {
                msg.setCode(-1L);
                msg.setMsg("请选择开始时间");
                return msg;
            }

            // Only requests that declare the corp organization type and carry a userType get past
            // this check.
            if (orgType == null || orgType != OrgTypeEnum.corp.getIndex() || userType == null) {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }
            Long goodsId = queryObj.getLong("goodsId");
            Integer goodsType = queryObj.getInteger("goodsType"); // 物品的类别
            Integer customerType = queryObj.getInteger("customerType"); // 购买人的类别
            Integer userDoType = queryObj.getInteger("userDoType"); // 操作的类型
            // Without an explicit operation type, the totals cover purchases only.
            if (userDoType == null) {
                userDoType = UserWealthDoTypeEnum.buy.getIndex();
            }
            // The shop ids of orgId are copied into a fresh list, so a null lookup result leaves
            // an empty list rather than null for the in() filter.
            List<Object> shopIdList = Lists.newArrayList();
            List<Long> shopId2List = _corpLogic.getShopIds(orgId);
            if (shopId2List != null) {
                shopIdList.addAll(shopId2List);
            }

            logger.info(queryString + "  {}", JSONUtil.obj2Json(shopId2List));

            // Both time bounds are strict, so records created exactly at startTime or endTime are
            // excluded. Grouping by org_id,org_type yields one row per organization, and the in()
            // filter limits those rows to the corp's shops.
            Wheres where = Wheres.where().equal("userDoType", userDoType).equal("goodsId", goodsId)
                    .equal("goodsType", goodsType).equal("customerType", customerType).lt("createTime", endTime)
                    .gt("createTime", startTime).groupBy("org_id,org_type").orderDesc("orgId");
            where = where.in("orgId", shopIdList);
            // The count is taken with the same filter before the paged query. It is set on the
            // response regardless of how many rows the page returns.
            msg.setCount(_orderProductLogic.getWhereCount(OrderProductEntity.class, where));
            // The select list aliases columns to entity property names, so each grouped result
            // maps onto OrderProductEntity as orgId, orgType and the summed price.
            List<OrderProductEntity> orderProductList = _orderProductLogic.getDaoMapper()
                    .getWhereEntityWithGroupBy(OrderProductEntity.class, where, null,
                            "org_id as orgId,org_type as orgType,sum(price) as price", null, pageNum, pageSize);
            Map<String, OrgInfoEntity> orgMap = Maps.newHashMap();
            for (OrderProductEntity orgProduct : orderProductList) {
                // Groups lacking an org id or type cannot be resolved and are dropped from the
                // output.
                if (orgProduct.getOrgId() == null || orgProduct.getOrgType() == null) {
                    continue;
                }
                // The key joins type and id as text; for example, type 2 and id 15 give "215".
                String orgKey = orgProduct.getOrgType() + "" + orgProduct.getOrgId();
                OrgInfoEntity orgInfo = orgMap.get(orgKey);
                // On a cache miss, the organization info is fetched from the org logic.
                if (orgInfo == null) {
                    orgInfo = _orgLogic.getOrgInfo(orgProduct.getOrgType(), orgProduct.getOrgId());

                }
                // Organizations that cannot be found are logged and skipped. The put below runs
                // only after this check, so failed lookups are not cached and are fetched again
                // for later rows.
                if (orgInfo == null) {
                    logger.error("have not org: {} {}", orgProduct.getOrgType(), orgProduct.getOrgId());
                    continue;
                }
                orgMap.put(orgKey, orgInfo);
                // Each output row carries the summed price plus the organization id, type and name
                // taken from the resolved org info.
                JSONObject obj = new JSONObject();
                obj.put("price", orgProduct.getPrice());
                obj.put("orgId", orgInfo.getId());
                obj.put("orgType", orgInfo.getType());
                obj.put("orgName", orgInfo.getName());
                msg.getData().add(obj);
            }

        } catch (Exception e) {
            // Any failure, including a malformed body, replaces the code with the system error
            // code and exposes the exception message.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * Returns daily price totals per goods item for one shop, optionally narrowed by goods, goods
     * type, operation type and customer type.
     */
    @POST
    @Path("/shop/orderproduct")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = { "statistics.order.product.view" })
    @PermissionName("订单产品的统计")
    public MsgResponse shopOrderProduct(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
            String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            Integer pageNum = (Integer) queryObj.getOrDefault("pageNum", 0);
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);

            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            Integer userType = queryObj.getInteger("userType");
            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");
            if (startTime == null) {
                msg.setCode(-1L);
                msg.setMsg("请选择开始时间");
                return msg;
            }

            // Same validation as the corp endpoint, except the organization type must be the shop
            // type.
            if (orgType == null || orgType != OrgTypeEnum.shop.getIndex() || userType == null) {
                msg.setCode(-1L);
                msg.setMsg("参数错误");
                return msg;
            }
            logger.info(queryString);

            Long goodsId = queryObj.getLong("goodsId");
            Integer goodsType = queryObj.getInteger("goodsType"); // 物品的类别
            Integer customerType = queryObj.getInteger("customerType"); // 购买人的类别
            // Unlike the corp endpoint, no default operation type is applied here.
            Integer userDoType = queryObj.getInteger("userDoType"); // 操作的类型

            // Records are filtered to this shop's orgId and orgType and grouped by calendar day
            // and goods. create_time is in milliseconds, so it is divided by 1000 before
            // FROM_UNIXTIME turns it into a timestamp.
            Wheres where = Wheres.where().equal("orgId", orgId).equal("orgType", orgType).equal("goodsId", goodsId)
                    .equal("goodsType", goodsType).equal("userDoType", userDoType).equal("customerType", customerType)
                    .lt("createTime", endTime).gt("createTime", startTime)
                    .groupBy("DATE(FROM_UNIXTIME(create_time/1000)),goods_id,goods_type").orderDesc("orgId");
            msg.setCount(_orderProductLogic.getWhereCount(OrderProductEntity.class, where));
            // Each group exposes dayTime, a createTime taken from the group, the goods id and
            // type, and the price sum, all aliased to entity properties.
            List<OrderProductEntity> orderProductList = _orderProductLogic.getDaoMapper()
                    .getWhereEntityWithGroupBy(OrderProductEntity.class, where, null,
                            "DATE(FROM_UNIXTIME(create_time/1000)) as dayTime,create_time as createTime, goods_id as goodsId,goods_type as goodsType,sum(price) as price",
                            null, pageNum, pageSize);
            for (OrderProductEntity orgProduct : orderProductList) {
                // Groups missing goods identity or lacking a positive createTime are skipped.
                if (orgProduct.getGoodsId() == null || orgProduct.getGoodsType() == null
                        || orgProduct.getCreateTime() == null || orgProduct.getCreateTime() < 1) {
                    continue;
                }
                // Goods are looked up once per grouped row without caching, and unknown goods are
                // logged and left out.
                GoodsInfoEntity goodsInfo = _goodsLogic.getGoods(orgProduct.getGoodsType(), orgProduct.getGoodsId());
                if (goodsInfo == null) {
                    logger.error("物品错误{}-{}", orgProduct.getGoodsType(), orgProduct.getGoodsId());
                    continue;
                }
                // Each output row gives the day, the summed price, and the goods id, type and
                // name.
                JSONObject obj = new JSONObject();
                obj.put("dayTime", orgProduct.getDayTime());
                obj.put("price", orgProduct.getPrice());
                obj.put("goodsId", orgProduct.getGoodsId());
                obj.put("goodsType", orgProduct.getGoodsType());
                obj.put("goodsName", goodsInfo.getName());
                msg.getData().add(obj);

            }

        } catch (Exception e) {
            // Failures are reported the same way as in the corp endpoint.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

}
