/*
 * Serves three POST endpoints for promotion statistics. Each one parses the JSON body, finds the
 * caller from the Authorization header through getUserByToken and checkLogin, and requires both
 * startTime and endTime. Two of them page through PromotionUserFormEntity rows whose dayTime lies
 * strictly between those bounds and wrap each row in a PromotionUserFormView. One is limited to
 * the caller's own id; the other is limited to an orgId/orgType pair that the caller must belong
 * to. The reality endpoint instead builds a single view for the caller from grouped order and
 * WeChat-user queries. Each endpoint starts from code 0 and swaps in an error code and message
 * when validation fails or an exception is thrown.
 */
package com.lanrotro.webapi.module.statistics.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4WeixinEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.statistics.entity.PromotionUserFormEntity;
import com.lanrotro.webapi.module.statistics.logic.IStatisticsLogic;
import com.lanrotro.webapi.module.statistics.vo.PromotionUserFormView;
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
 * 推广员统计
 */
@Path("/silasmgr/statistic/promotion/")
@Produces("application/json")
@NettyController
public class PromotionUserStatisticsController extends BaseController
{
    /**
     * Used only inside the catch blocks, to log the full stack trace before the exception message
     * is sent back to the client.
     */
    protected final static Logger logger = LoggerFactory.getLogger(PromotionUserStatisticsController.class);

    /**
     * Used only by realityList, for the grouped order count and payment sum.
     */
    @Inject
    private IShopOrderLogic _shopOrderLogic;
    /**
     * Used only by realityList, for the grouped customer count.
     */
    @Inject
    private IOrgUser4WeixinLogic _orgUser4WechatLogic;

    /**
     * Supplies the PromotionUserFormEntity mapper that both list endpoints use for counting and
     * paging.
     */
    @Inject
    IStatisticsLogic _statisticsLogic;

    /**
     * Returns the caller's own statistics rows within a time range, with the total row count,
     * keyed by the logged-in user's id and not by anything in the body.
     */
    @POST
    @Path("/user/findlist")
    @Produces("application/json")
    @RequiresPermissions("statistics.user.promotion.view")
    @PermissionName("推广员个人查看自己的统计")
    public MsgResponse getlist(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie, String queryString) {
        // Success values are preset here, so the normal path only has to fill in the count and
        // data.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            // The body is parsed before the login check, so malformed JSON is reported as a system
            // error even when the token is bad.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            PlatformUserEntity loginUser = getUserByToken(cookie);
            // When checkLogin fails, the response goes back as checkLogin left it.
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            // These are casts, not conversions: pageNum defaults to 0 and pageSize to
            // PAGE_MAX_SIZE, but a value sent as a JSON string such as "1" throws
            // ClassCastException, which ends up as a system error.
            Integer pageNum =(Integer) queryObj.getOrDefault("pageNum", 0);
            Integer pageSize = (Integer)queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");
            Long userid = loginUser.getId();
            //校验时间参数
            if(startTime == null || endTime == null){
                // The code -100 marks a missing time range, and nothing is queried when either
                // bound is absent.
                msg.setCode(-100L);
                msg.setMsg("请选择查询时间");
                return msg;
            }

            // gt and lt are exclusive, so startTime=100 and endTime=200 match dayTime 101 through
            // 199 but not the bounds themselves.
            Wheres wheres = Wheres.where().equal("userid", userid).gt("dayTime", startTime).lt("dayTime",endTime);
            //查询总数
            long ncount = _statisticsLogic.getPromotionUserFormMapper().getCountWhere(PromotionUserFormEntity.class, wheres);
            // The count is taken with the same conditions before paging, so it is the total number
            // of matches, not the size of this page.
            msg.setCount(ncount);

            List<PromotionUserFormEntity> formlist = _statisticsLogic.getPromotionUserFormMapper().getWhereEntityList(PromotionUserFormEntity.class, wheres, pageNum, pageSize);

            for(PromotionUserFormEntity userForm : formlist){
                // Each entity is converted one to one, so the data list keeps the mapper's order.
                PromotionUserFormView view = new PromotionUserFormView(userForm);
                msg.getData().add(view);
            }

        } catch (Exception e) {
            // The raw exception message is also put in the response text below.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }


    /**
     * Builds one summary view for the caller: order count, order payment and customer count, all
     * attributed to the caller as promoter within the time range.
     */
    @POST
    @Path("/user/reality")
    @Produces("application/json")
    @RequiresPermissions("statistics.user.promotion.view")
    @PermissionName("推广员个人查看自己的统计")
    public MsgResponse realityList(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie, String queryString) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            Integer pageNum =(Integer) queryObj.getOrDefault("pageNum", 0);
            Integer pageSize = (Integer)queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");
            //校验时间参数
            if(startTime == null || endTime == null){
                msg.setCode(-100L);
                msg.setMsg("请选择查询时间");
                return msg;
            }

            Long userid = loginUser.getId();
            // Only id and name are set up front, so when no rows match, the money and count fields
            // keep whatever defaults PromotionUserFormView gives them.
            PromotionUserFormView promotionView = new PromotionUserFormView();
            promotionView.setUserid(loginUser.getId());
            promotionView.setUserName(loginUser.getName());

            // The filter names the field promotionUser while the select and group by use the
            // column promotion_user_id; grouping under an equality filter on the same key gives at
            // most one row.
            Wheres wheres = Wheres.where().equal("promotionUser", userid).gt("createTime",startTime).lt("createTime", endTime);
            List<ShopOrderEntity> orderlist = _shopOrderLogic.getDaoMapper().
                    getWhereEntityWithGroupBy(ShopOrderEntity.class, wheres, null,"promotion_user_id as promotionUser," + " count(*) as count,sum(payment) as payment",
                            "group by promotion_user_id",pageNum,pageSize);
            if(orderlist != null && orderlist.size() > 0){
                ShopOrderEntity order = orderlist.get(0);
                // The payment sum is divided by 100 as a double, so a sum of 12345 becomes 123.45.
                promotionView.setOrderMoney((order.getPayment()) * 1.0f/100.0);
                promotionView.setShopOrderCount(order.getCount());
            }

            // A fresh Wheres is built with the same conditions for the WeChat user table, instead
            // of reusing the one passed to the order query.
            wheres = Wheres.where().equal("promotionUser", userid).gt("createTime",startTime).lt("createTime", endTime);
            List<OrgUser4WeixinEntity> orgUserList = _orgUser4WechatLogic.getDaoMapper()
                    .getWhereEntityWithGroupBy(OrgUser4WeixinEntity.class, wheres, null,"promotion_user_id as promotionUser," + " count(*) as count",
                            "group by promotion_user_id",pageNum,pageSize);

            // Only the first group is read, which matches the single promoter being filtered on.
            if(orgUserList != null && orgUserList.size() > 0){
                OrgUser4WeixinEntity orgUser = orgUserList.get(0);
                promotionView.setCustomerCount(orgUser.getCount());
            }
            // Data is set even when both queries return nothing, so the caller still gets its id
            // and name back.
            msg.setData(promotionView);


        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 单位组织查看统计
     */
    @POST
    @Path("/org/findlist")
    @Produces("application/json")
    @RequiresPermissions("statistics.org.promotion.view")
    @PermissionName("单位组织查看所有推广员的统计")
    public MsgResponse getlistbyOrg(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie, String queryString) {
        // Lists all promoters' statistics rows for an organization chosen in the body, after
        // checking that the caller belongs to it.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }

            Integer pageNum =(Integer) queryObj.getOrDefault("pageNum", 0);
            Integer pageSize = (Integer)queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");
            // orgId can be null here; it is handed to isOrgUser as is.
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");

            // A missing orgType is rejected before isOrgUser is called, and membership is checked
            // before the time range, so a non-member gets -1 even when the times are missing.
            if(orgType == null || !isOrgUser(loginUser, orgId, orgType)){
                msg.setCode(-1L);
                msg.setMsg("你不属于任何单位");
                return msg;
            }
            //校验时间参数
            if(startTime == null || endTime == null){
                msg.setCode(-100L);
                msg.setMsg("请选择查询时间");
                return msg;
            }

            // The filter uses the orgId/orgType pair and no user id, so rows for every promoter in
            // the organization are counted and paged.
            Wheres wheres = Wheres.where().equal("orgId",orgId).equal("orgType", orgType)
                                                                .gt("dayTime", startTime).lt("dayTime",endTime);
            //查询总数
            long ncount = _statisticsLogic.getPromotionUserFormMapper().getCountWhere(PromotionUserFormEntity.class, wheres);
            msg.setCount(ncount);

            //查询列表
            List<PromotionUserFormEntity> formlist = _statisticsLogic.getPromotionUserFormMapper().getWhereEntityList(PromotionUserFormEntity.class, wheres, pageNum, pageSize);

            for(PromotionUserFormEntity userForm : formlist){
                PromotionUserFormView view = new PromotionUserFormView(userForm);
                msg.getData().add(view);
            }

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
}
