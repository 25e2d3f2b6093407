/*
 * Serves two POST endpoints for mountaineering-activity rewards. Each parses a JSON body string
 * and answers with a ListMsgResponse whose code is 0 on success. rewardloglist filters and pages
 * reward logs, then joins each with its participant and uploaded files. sendreward, for a
 * logged-in platform user, either rejects a submission with a WeChat template message or delivers
 * the stored prize: a red packet through the global service, or goods by updating the log. It
 * looks up the activity, reward log, WeChat user and lucky-draw log first, then runs every check
 * and write under a per-reward lock.
 */
package com.lanrotro.webapi.module.activity.mountaineering.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.data.center.zeroc.core.centerCore.ZerocResponse;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityRewardLogEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityUserEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityUserUploadFilesEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.SilasActivityInfoEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.item.GoodsItemEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.item.WechatRedMoneyItemEntity;
import com.lanrotro.walnut.basicservice.module.activity.luckydraw.entity.UserLuckyDrawLogEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.WeixinUserInfoEntity;
import com.lanrotro.walnut.basicservice.module.wechat.bean.WechatTemplateMsg;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.activity.common.logic.IActivityInfoLogic;
import com.lanrotro.webapi.module.activity.mountaineering.vo.ActivityUserUploadFilesView;
import com.lanrotro.webapi.module.activity.mountaineering.vo.ActivityUserView;
import com.lanrotro.webapi.module.activity.mountaineering.vo.MountainActivityRewardLogView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.user.common.logic.IWeixinUserLogic;
import com.lanrotro.webapi.service.global.IGlobalService;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 登山活动奖励管理
 */
@Path("/silasmgr/activity/mountain")
@Produces({"application/json"})
@NettyController
@DefinePermission(name = "登山活动")
public class MountaineeringController extends BaseController {
    protected static final Logger logger = LoggerFactory.getLogger(MountaineeringController.class);

    @Inject
    IActivityInfoLogic _activityInfoLogic;
    // Sends WeChat template messages and red packets; a response with code 0 is treated as
    // success.
    @Inject
    IGlobalService _globalService;
    @Inject
    IWeixinUserLogic _weixinUserLogic;

    @POST
    @Path("reward/findlist")
    @Produces({"application/json"})
    @RequiresPermissions({"mountain.activity.reward.view"})
    @PermissionName("登山运营活动-奖励列表")
    public MsgResponse rewardloglist(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                                     @Context HttpResponse response,
                                     String queryString) {
        // Code 0 with an empty message is the success default, and only the catch block changes
        // it.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNo = queryObj.getInteger("pageNum");
            // pageSize falls back to AppConstant.PAGE_MAX_SIZE when absent; a missing pageNum
            // stays null and is passed on as is.
            Integer PageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            Long activityId = queryObj.getLong("activityId");

            Long startTime = queryObj.getLong("startTime");
            Long endTime = queryObj.getLong("endTime");
            Long receiveTime_startTime = queryObj.getLong("receiveTime_startTime");
            Long receiveTime_endTime = queryObj.getLong("receiveTime_endTime");

            Wheres where = Wheres.where()
                    .equal("activityId", activityId)
                    .gt("senderTime", startTime)
                    .lt("senderTime", endTime)
                    .gt("receiveTime", receiveTime_startTime)
                    .lt("receiveTime", receiveTime_endTime).orderDesc("id");

            // The count comes from the same filter before paging, and before any rows are skipped
            // below, so it can exceed the number of entries actually returned.
            msg.setCount(_activityInfoLogic.getRewardLogMapper().getCountWhere(ActivityRewardLogEntity.class, where));

            List<ActivityRewardLogEntity> activityRewardLogList = _activityInfoLogic.getActivityRewardLog(where, pageNo, PageSize);

            for (ActivityRewardLogEntity log : activityRewardLogList) {
                MountainActivityRewardLogView view = new MountainActivityRewardLogView(log);

                // A log whose user has no participant record for the activity is logged and left
                // out, so a page can hold fewer than pageSize entries.
                ActivityUserEntity actUser = _activityInfoLogic.getActUserEntity(log.getActivityId(), log.getWeixinUserId());
                if (actUser == null) {
                    logger.info("用户没有参加活动 {} - {}", log.getActivityId(), log.getWeixinUserId());
                    continue;
                }
                view.setActUser(new ActivityUserView(actUser));
                // Upload files are matched by activity, user and the log's senderTime; when none
                // match, the view is added without them.
                ActivityUserUploadFilesEntity userfiles = _activityInfoLogic.getActUserUploadFiles(log.getActivityId(), log.getWeixinUserId(), log.getSenderTime());
                if (userfiles != null) {
                    view.setUploadFileView(new ActivityUserUploadFilesView(userfiles));
                }

                msg.getData().add(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }


    @POST
    @Path("reward/sendreward")
    @Produces({"application/json"})
    @RequiresPermissions({"mountain.activity.reward.edit"})
    @PermissionName("登山运营活动-后台发放奖励")
    public MsgResponse sendreward(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                                  @Context HttpResponse response,
                                  String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            // Taken once, so the already-received check and every stamp written below use the same
            // instant.
            long timeNow  = System.currentTimeMillis();
            // The caller must resolve to a platform user from the Authorization header; otherwise
            // -1 is returned before the body is read.
            PlatformUserEntity platformUser = getUserByToken(token);
            if (platformUser == null) {
                msg.setCode(-1L);
                msg.setMsg("请先登录");
                return msg;
            }

            JSONObject queryObj = JSONObject.parseObject(queryString);

            Long activityId = queryObj.getLong("activityId");
            Long rewardId = queryObj.getLong("rewardId");
            Long dologId = queryObj.getLong("dologId");
            // issend defaults to 1. Only the value 2 takes the rejection path below, and any other
            // value delivers the prize.
            Integer isSend = queryObj.getInteger("issend");
            if(isSend == null){
                isSend = 1;
            }

            // The activity is checked first (-10), then the reward log (-20), the WeChat user
            // named by the log (-21) and the lucky-draw log (-30); the first missing one decides
            // the response.
            ActivityRewardLogEntity rewardLog = _activityInfoLogic.getRewardLog(rewardId);
            SilasActivityInfoEntity activityInfo = _activityInfoLogic.get(activityId);

            if (activityInfo == null) {
                msg.setCode(-10L);
                msg.setMsg("活动不存在");
                return msg;
            }
            if (rewardLog == null) {
                msg.setCode(-20L);
                msg.setMsg("无领奖记录");
                return msg;
            }
            WeixinUserInfoEntity weixinUser = _weixinUserLogic.get(rewardLog.getWeixinUserId());
            if (weixinUser == null) {
                msg.setCode(-21L);
                msg.setMsg("不存在该微信用户");
                return msg;
            }

            UserLuckyDrawLogEntity logEntity = _activityInfoLogic.getLuckyDrawLog(dologId);
            if (logEntity == null) {
                msg.setCode(-30L);
                msg.setMsg("无领奖记录");
                return msg;
            }
            // intern() yields one shared String per reward id within this JVM. Concurrent requests
            // for the same reward therefore run this block one at a time, while different rewards
            // do not block each other.
            synchronized (("mountainRewardLog:" + rewardLog.getId()).intern()){
                // Re-read inside the lock so the checks below see any receiveTime written by a
                // request that held the lock just before.
                rewardLog = _activityInfoLogic.getRewardLog(rewardId);
                // The supplied dologId must be the lucky-draw log recorded on this reward log;
                // otherwise -200.
                if (!logEntity.getId().equals(rewardLog.getDologId())) {
                    msg.setCode(-200L);
                    msg.setMsg("无领奖记录");
                    return msg;
                }

                Long rewardReceiveTime = rewardLog.getReceiveTime();
                // A positive receiveTime earlier than now means the reward was already handled,
                // while null or 0 lets it through. For example, receiveTime 1000 with timeNow 2000
                // returns -300. Both the rejection and delivery paths set receiveTime, so a repeat
                // call stops here.
                if(rewardReceiveTime!=null&&rewardReceiveTime>0L&&rewardReceiveTime<timeNow){
                    msg.setCode(-300L);
                    msg.setMsg("用户已经领取");
                    return msg;
                }

                // Only logs with senderType 2 are handled here; any other value returns -300, the
                // same code as an already received reward.
                if (rewardLog.getSenderType().intValue() != 2) {
                    msg.setCode(-300L);
                    msg.setMsg("该奖励是在线领取，不是后台领取，谢谢");
                    return msg;
                }
                if(isSend.intValue() == 2){ //审核不通过

                    // The message carries the user's weixinId, a template id and a greeting with
                    // the nickname. It is sent as JSON through the activity's WeChat account to
                    // the user's openid.
                    WechatTemplateMsg templateMsg = new WechatTemplateMsg();
                    templateMsg.setWeixinId(weixinUser.getWeixinId());
                    templateMsg.setTemplateId("YOUR_WECHAT_TEMPLATE_ID");
                    templateMsg.setHead(weixinUser.getNickName() + " 您好，你提交的照片不符合活动规则。请您明天重新参与！");

                    ZerocResponse response1 = _globalService.sendWechatTemplateMsg(activityInfo.getWeixinId(), weixinUser.getOpenid(), JSONUtil.obj2Json(templateMsg));
                    // The log is stamped, with decide 0, only when the send returns code 0; on
                    // failure nothing is written, so the request can be retried.
                    if (response1 != null && response1.code == 0) {
                        rewardLog.setReceiveTime(timeNow);
                        rewardLog.setSenderId(platformUser.getId());
                        rewardLog.setSenderName(platformUser.getName());
                        rewardLog.setDecide(0);
                        _activityInfoLogic.updateRewardLog(rewardLog);
                        msg.setCode(0L);
                        msg.setMsg("发送成功！");
                        return msg;
                    } else {
                        msg.setCode(-1L);
                        msg.setMsg("发送失败！");
                        return msg;
                    }
                }else {
                    // The prize is rebuilt from the class name and JSON stored on the log; an
                    // unknown class name throws and ends in the catch block.
                    String rewardClassName = rewardLog.getClassName();
                    String rewardContentJs = rewardLog.getContentJson();
                    Class rewardClass = Class.forName(rewardClassName);
                    Object item = JSONUtil.json2Obj(rewardContentJs, rewardClass);

                    // Stays 0 unless one of the two branches below succeeds, so an item of any
                    // other type is reported as a failure and the log is left unchanged.
                    long uprelt = 0L;
                    if (item instanceof WechatRedMoneyItemEntity) {
                        WechatRedMoneyItemEntity rewardItem = (WechatRedMoneyItemEntity) item;

                        ZerocResponse centerResp = _globalService.sendRedPacket(
                                activityInfo.getWeixinId(),
                                weixinUser.getOpenid(),
                                rewardLog.getId(),
                                JSONUtil.obj2Json(rewardItem)
                        );
                        logger.info("sendRedPacket: weixinid:{} openId:{} status:{}:",
                                activityInfo.getWeixinId(),
                                weixinUser.getOpenid(), centerResp == null ? null : centerResp.code);

                        // A null response or a non-zero code returns -1 with the service's own
                        // message when there is one, and the log stays unstamped.
                        if (centerResp == null || centerResp.code != 0) {
                            msg.setCode(-1L);
                            msg.setMsg(centerResp == null ? "奖励发送失败！" : centerResp.msg);
                            return msg;
                        }
                        rewardLog.setReceiveTime(timeNow);
                        rewardLog.setSenderId(platformUser.getId());
                        rewardLog.setSenderName(platformUser.getName());
                        rewardLog.setDecide(1);
                        _activityInfoLogic.updateRewardLog(rewardLog);
                        // Set to 1 whatever updateRewardLog returns, since the packet has already
                        // been sent.
                        uprelt = 1L;
                    } else if (item instanceof GoodsItemEntity) {
                        // Goods need no external call: marking the log with decide 1 is the whole
                        // delivery, and the update's return value decides success.
                        rewardLog.setReceiveTime(timeNow);
                        rewardLog.setSenderId(platformUser.getId());
                        rewardLog.setSenderName(platformUser.getName());
                        rewardLog.setDecide(1);
                        uprelt = _activityInfoLogic.updateRewardLog(rewardLog);

                    }
                    if (uprelt > 0L) {
                        msg.setCode(0L);
                        msg.setMsg("奖励发送成功！");
                    } else {
                        msg.setCode(-1L);
                        msg.setMsg("奖励发送失败！");
                    }

                }

            }

        } catch (Exception e) {
            // The exception message set first is replaced by the fixed text below, so the client
            // sees only that text while the detail goes to the log.
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            msg.setMsg("奖励发送失败！请联系相关人员");
        }
        return msg;
    }
}
