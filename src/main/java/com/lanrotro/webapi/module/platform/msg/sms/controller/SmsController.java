/*
 * Exposes the shop SMS endpoints: sending a message checked against an approved template, and
 * listing, saving, reviewing and deleting templates. Each handler starts from a code-0 response,
 * resolves the caller from the Authorization header with getUserByToken and checkLogin (the
 * listing skips this), and returns early with a negative code on the first failed check. Templates
 * pass through a review state: saves reset check_state to 0, the review endpoint updates a
 * template without touching its content, and sendSMS refuses templates whose check_state is below
 * 1. Sending also consumes a monthly per-shop free quota kept by ISmsMgrLogic.
 */
package com.lanrotro.webapi.module.platform.msg.sms.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.basicservcie.INameResourceService;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.annotation.ServiceSms;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.sms.ISMS;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.log.LogReasons;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.platform.msg.sms.entity.SmsContentTemplateEntity;
import com.lanrotro.webapi.module.platform.msg.sms.entity.SmsMgrEntity;
import com.lanrotro.webapi.module.platform.msg.sms.logic.ISmsMgrLogic;
import com.lanrotro.webapi.module.platform.msg.sms.view.SmsContentTemplateView;
import com.lanrotro.webapi.module.platform.permission.annotation.PermissionName;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/sms")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
@DefinePermission(name = "短信")
public class SmsController extends BaseController {

    protected static final Logger logger = LoggerFactory.getLogger(SmsController.class);

    /**
     * Named-resource registry of SMS senders; getSmsService picks the entry called default_sms.
     */
    @Inject
    @ServiceSms
    protected INameResourceService<ISMS> _smsProcess;

    /**
     * Provides template storage, the monthly send counters and the generic where/count queries
     * used by the handlers below.
     */
    @Inject
    ISmsMgrLogic _smsMgrLogic;

    /**
     * 发送短信
     */
    @POST
    @Path("sendsms")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"center.sms.send"})
    @PermissionName("短信发送")
    public MsgResponse sendSMS(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie,
                               @QueryParam("shopId") Long shopId,
                               @QueryParam("templateId") Long templateId,
                               String sendContent,
                               @Context HttpResponse response){
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            // The body is JSON with content and mobile; both must be non-empty (code -10) before
            // any login, quota or template work is done.
            JSONObject smsInfo = JSONObject.parseObject(sendContent);
            String smsContent = smsInfo.getString("content");
            String mobile = smsInfo.getString("mobile");
            if(StringUtils.isEmpty(smsContent)){
                msg.setCode(-10L);
                msg.setMsg("发送内容为空");
                return msg;
            }
            if(StringUtils.isEmpty(mobile)){
                msg.setCode(-10L);
                msg.setMsg("发送号码为空");
                return msg;
            }

            // checkLogin is given msg, and on false the response is returned exactly as checkLogin
            // left it.
            PlatformUserEntity platformUser = getUserByToken(cookie);
            if(!checkLogin(platformUser,msg)){
                return msg;
            }
            //确定免费条数
            Calendar _calendar = Calendar.getInstance();
            _calendar.setTimeInMillis(System.currentTimeMillis());
            // The month key is the year's digits followed by the unpadded month number: the third
            // month of year Y gives Y then 3, the twelfth gives Y then 12, so the key gains one
            // digit from the tenth month on.
            String TimeMonth = _calendar.get(Calendar.YEAR)+""+(_calendar.get(Calendar.MONTH) + 1);
            long time_month= Long.parseLong(TimeMonth);
            // The counter row is per shop and month key; when no row exists yet, no free limit is
            // applied and sending goes ahead.
            SmsMgrEntity mgrSmsEntity = _smsMgrLogic.getSmsMgr(shopId,time_month);
            // With free_count 100, a row at send_count 99 may still send; at 100 the request stops
            // with -20.
            if(mgrSmsEntity != null && mgrSmsEntity.getSend_count() >= mgrSmsEntity.getFree_count()){
                msg.setCode(-20L);
                msg.setMsg("免费条数已经用完！");
                return msg;
            }
            //获取短信模版进行校验
            SmsContentTemplateEntity smsTemplateEntity = _smsMgrLogic.get(templateId);
            // A missing template and one with empty content both give -30; a template whose
            // check_state is below 1, meaning not yet approved, gives -31.
            if(smsTemplateEntity == null || StringUtils.isEmpty(smsTemplateEntity.getContent())){
                msg.setCode(-30L);
                msg.setMsg("短信模版不存在！");
                return msg;
            }
            if(smsTemplateEntity.getCheck_state() < 1){
                msg.setCode(-31L);
                msg.setMsg("短信模版没有审核通过！");
                return msg;
            }

            try {
                //进行内容校验-校验成功的进行内容发送
                MessageFormat msgformate = new MessageFormat(smsTemplateEntity.getContent());
                // The template is used as a MessageFormat pattern: parse pulls the placeholder
                // values out of the content and format rebuilds the text, and only an exact round
                // trip passes. With pattern 'Your code is {0}', content 'Your code is 1234' parses
                // to ['1234'] and rebuilds identically. Content not starting with the fixed text
                // makes parse throw, and an invalid pattern throws in the constructor; both are
                // caught as -41, while a rebuilt text that differs gives -40.
                Object[] objs = msgformate.parse(smsContent);
                if(objs == null || !msgformate.format(objs).equals(smsContent)){
                    //校验失败
                    msg.setCode(-40L);
                    msg.setMsg("短信内容与模版不符！");
                    return msg;
                }
            }catch (Exception ep){
                msg.setCode(-41L);
                msg.setMsg("短信内容与模版不符！");
                return msg;
            }
            //发送短信
            ISMS _smsprocess = getSmsService();
            // obj is passed to sendMsg and its text is appended to the -100 failure message, so
            // the reply carries whatever detail the sender put there.
            JSONObject obj = new JSONObject();
            boolean isok = _smsprocess.sendMsg(mobile,smsContent,obj);
            if(isok){
                // Only an accepted send bumps the shop's monthly counter and writes an SMS_SEND
                // operation log with template id, mobile, content and count 1; a failed send
                // leaves the quota untouched.
                _smsMgrLogic.incSendSms(shopId,time_month);
                _dologLogic.addDoLog(platformUser, shopId, OrgTypeEnum.shop.getIndex(), LogReasons.SMSLogReason.SMS_SEND, templateId, mobile,smsContent,1);
            }else{
                msg.setCode(-100L);
                msg.setMsg("短信发送失败！+ "+obj.toString());
                return msg;
            }
        }catch (Exception e) {
            // Exceptions thrown after sendMsg succeeded, for example while counting or logging,
            // also end here, so a delivered message can still be reported as a system error.
            logger.error("", e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 获取短信模版
     */
    @POST
    @Path("templates/getlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"center.sms.view"})
    @PermissionName("短信查看")
    public MsgResponse getTemplates(@Context HttpRequest request,
                                    @HeaderParam("Authorization") String cookie,
                                    String queryString,
                                    @Context HttpResponse response){
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            // No login check here; access rests on the center.sms.view permission. The body
            // carries pageNum, pageSize (defaulting to AppConstant.PAGE_MAX_SIZE) and orgId, which
            // filters templates by shopId.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize",AppConstant.PAGE_MAX_SIZE);
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");

            Wheres where = Wheres.where().equal("shopId", orgId);

            // The total matching count is fetched separately from the page so the client can
            // paginate.
            Long count = _smsMgrLogic.getWhereCount(SmsContentTemplateEntity.class,where);
            msg.setCount(count);
            List<SmsContentTemplateEntity> brandList = _smsMgrLogic.findWhere(SmsContentTemplateEntity.class, where, pageNum, pageSize);
            // Caches shop lookups by id within this request, so a page full of one shop's
            // templates loads that shop once.
            Map<Long,ShopInfoEntity> shopMap = Maps.newHashMap();
            for (SmsContentTemplateEntity entity:brandList) {
                SmsContentTemplateView view = new SmsContentTemplateView(entity);

                ShopInfoEntity shop = shopMap.get(entity.getShopId());
                if(shop == null){
                    shop = _shopLogic.get(entity.getShopId());
                    shopMap.put(entity.getShopId(),shop);
                }
                // A template whose shop cannot be found is still listed, just without a shop name.
                if(shop != null){
                    view.setShopName(shop.getName());
                }
                msg.getData().add(view);
            }
        }catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 保存短信模版
     */
    @POST
    @Path("templates/save")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"center.sms.edit"})
    @PermissionName("短信模版编辑")
    public MsgResponse saveTemplates(@Context HttpRequest request,
                                     @HeaderParam("Authorization") String cookie,
                                     @QueryParam("shopId") long shopId,
                                     SmsContentTemplateView view,
                                     @Context HttpResponse response){
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            //判断账号权限
            PlatformUserEntity platformUser = getUserByToken(cookie);
            if(!checkLogin(platformUser,msg)){
                return msg;
            }

            // Name, type and content are required and the query's shopId must be positive; after
            // that the template id decides between insert and update.
            if(view.getName() == null || view.getType() == null || view.getContent() == null
                    || shopId< 1){
                msg.setCode(-10L);
                msg.setMsg("数据错误");
                return msg;
            }

            SmsContentTemplateEntity entity = view.toEntity();

            // A new template is bound to the query's shop and starts unapproved with check_state
            // 0, so sendSMS refuses it until it has been reviewed.
            if(entity.getId() == null){
                //新增
                entity.setShopId(shopId);
                entity.setCheck_state(0);
                SmsContentTemplateEntity newentity = _smsMgrLogic.save(entity);
                // A null result from save is reported as -20; on success an SMS_TEMPLATE_NEW log
                // is written and the stored entity is returned.
                if(newentity == null){
                    msg.setCode(-20L);
                    msg.setMsg("保存失败");
                }else{
                    _dologLogic.addDoLog(platformUser, shopId, OrgTypeEnum.shop.getIndex(), LogReasons.SMSLogReason.SMS_TEMPLATE_NEW, shopId, newentity.getContent());
                    msg.setData(new SmsContentTemplateView(newentity));
                }
            }else{
                //更新
                if(entity.getShopId() != shopId){
                    // Reached when the view's shopId differs from the query's; a view with no
                    // shopId instead throws while unboxing for the comparison and ends as a system
                    // error.
                    msg.setCode(-11L);
                    msg.setMsg("数据错误");
                    return msg;
                }
                //修改后需要重新审核内容
                entity.setCheck_state(0);
                // The response is built before the name is cleared, so it still shows the
                // submitted name.
                msg.setData(new SmsContentTemplateView(entity));
                entity.setName(null);//更新时忽略名称
                long row = _smsMgrLogic.update(entity);
                // Only a negative row count counts as failure; zero updated rows still returns
                // code 0.
                if(row < 0){
                    msg.setCode(-20L);
                    msg.setMsg("更新失败");
                }
            }

        }catch (Exception e) {
            logger.error("", e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 审核短信模版
     */
    @POST
    @Path("templates/check")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"center.sms.audit"})
    @PermissionName("短信模版审核")
    public MsgResponse checkSmsTemplate(@Context HttpRequest request,
                                    @HeaderParam("Authorization") String cookie,
                                    SmsContentTemplateView view,
                                    @Context HttpResponse response){
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            //判断账号权限
            PlatformUserEntity platformUser = getUserByToken(cookie);
            if(!checkLogin(platformUser,msg)){
                return msg;
            }

            // All four fields are required even though name, type and content are cleared before
            // the update.
            if(view.getName() == null || view.getType() == null || view.getId() == null
                    || view.getContent() == null){
                msg.setCode(-10L);
                msg.setMsg("数据错误");
                return msg;
            }

            SmsContentTemplateEntity entity = view.toEntity();
            // Built before the fields below are cleared, so the reply echoes the submitted
            // template.
            msg.setData(new SmsContentTemplateView(entity));
            //更新
            entity.setShopId(null);//更新时忽略
            entity.setType(null);//更新时忽略
            entity.setContent(null);//绝对不允许更新
            entity.setDesc1(null);//更新时忽略
            entity.setName(null);//更新时忽略
            // After the clearing, the update carries the id plus whatever other fields toEntity
            // copied from the view; only a negative row count is reported, as -200.
            long row = _smsMgrLogic.update(entity);
            if(row < 0){
                msg.setCode(-200L);
                msg.setMsg("操作失败");
            }
        }catch (Exception e) {
            logger.error("", e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 删除短信模版
     */
    @GET
    @Path("templates/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"center.sms.edit"})
    public MsgResponse deleteSmsTemplate(@Context HttpRequest request,
                                        @HeaderParam("Authorization") String cookie,
                                        @QueryParam("shopId") Long shopId,
                                        @QueryParam("templateId") Long templateId,
                                        @Context HttpResponse response){
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            //判断账号权限
            PlatformUserEntity userEntity = getUserByToken(cookie);
            if(!checkLogin(userEntity,msg)){
                return msg;
            }

            //权限判断
            SmsContentTemplateEntity smsTemplateEntity = _smsMgrLogic.get(templateId);
            if(smsTemplateEntity == null){
                msg.setCode(-10L);
                msg.setMsg("不存在");
                return msg;
            }
            // The template must belong to the shopId given in the query; a missing shopId, in the
            // query or on the template, throws on longValue and becomes a system error.
            if(smsTemplateEntity.getShopId().longValue() != shopId.longValue()){
                msg.setCode(-20L);
                msg.setMsg("数据有误");
                return msg;
            }

            // Both outcomes write the same log entry with the response code as its last value, -30
            // when no row was deleted and 0 on success.
            long row = _smsMgrLogic.delete(smsTemplateEntity);
            if(row < 1){
                msg.setCode(-30L);
                msg.setMsg("删除失败");
                _dologLogic.addDoLog(userEntity, shopId, OrgTypeEnum.shop.getIndex(), LogReasons.SMSLogReason.SMS_TEMPLATE_CHECK, smsTemplateEntity.getId(),smsTemplateEntity.getContent(), msg.getCode());
            }else{
                _dologLogic.addDoLog(userEntity, shopId, OrgTypeEnum.shop.getIndex(), LogReasons.SMSLogReason.SMS_TEMPLATE_CHECK, smsTemplateEntity.getId(),smsTemplateEntity.getContent(), msg.getCode());
            }

        }catch (Exception e) {
            logger.error("", e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     *  获得短信服务对象
     * @return ISMS
     * @throws Exception Exception
     */
    private ISMS getSmsService() throws Exception {
       // Looks up the sender registered under the name default_sms; exceptions from the lookup
       // propagate to sendSMS, whose catch turns them into a system error.
       return _smsProcess.get("default_sms");
    }


}
