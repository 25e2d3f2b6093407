/*
 * Exposes JSON endpoints under /silasmgr/sms for sending a text message from a shop, and for
 * listing, saving, auditing and deleting that shop's message templates. Each endpoint starts a
 * response with code 0 and an empty message. It returns early with a negative code at the first
 * failed check, and turns any uncaught exception into the system-error code with the exception
 * text. Sending ties the pieces together: it checks the monthly free quota kept by the SMS logic,
 * requires an approved template owned by the shop, and verifies the content against that template.
 * It then sends through the named SMS service, and only after that bumps the monthly count and
 * writes an operation log.
 */
package com.lanrotro.webapi.module.msg.sms.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.basicservcie.INameResourceService;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.annotation.ServiceSms;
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
import com.lanrotro.webapi.module.msg.sms.entity.SmsContentTemplateEntity;
import com.lanrotro.webapi.module.msg.sms.entity.SmsMgrEntity;
import com.lanrotro.webapi.module.msg.sms.logic.ISmsMgrLogic;
import com.lanrotro.webapi.module.msg.sms.view.SmsContentTemplateView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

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

@Produces(MediaType.APPLICATION_JSON)
@Path(value = "/silasmgr/sms")
@NettyController
@DefinePermission(name = "短信")
public class SmsController extends BaseController {
    protected static final Logger logger = LoggerFactory.getLogger(SmsController.class);

    /**
     * SMS sender registry, looked up by name on every send through getSmsService.
     */
    @Inject
    @ServiceSms
    protected INameResourceService<ISMS> _smsProcess;

    /**
     * Template persistence plus the per-shop monthly send counters that sendSMS reads and
     * increments.
     */
    @Inject
    ISmsMgrLogic _smsMgrLogic;

    /**
     * 发送短信
     */
    @POST
    @Path(value = "sendsms")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("center.sms.send")
    @PermissionName("短信发送")
    public MsgResponse sendSMS(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
                               @QueryParam("shopId") Long shopId, @QueryParam("templateId") Long templateId, String sendContent, @Context HttpResponse response) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");
        try {
            // The body is a JSON object with content and mobile keys; a missing or malformed body
            // ends in the outer catch as a system error.
            JSONObject smsInfo = JSONObject.parseObject(sendContent);
            String smsContent = smsInfo.getString("content");
            String mobile = smsInfo.getString("mobile");
            // Both fields are checked before login, so these -10 replies come back even without a
            // valid token.
            if (StringUtils.isEmpty(smsContent)) {
                msg.setCode(-10l);
                msg.setMsg("发送内容为空");
                return msg;
            }
            if (StringUtils.isEmpty(mobile)) {
                msg.setCode(-10l);
                msg.setMsg("发送号码为空");
                return msg;
            }
            PlatformUserEntity platformUser = getUserByToken(cookie);
            if (!checkLogin(platformUser, msg)) {
                return msg;
            }
            // 检查是否还有免费条数
            Calendar _calendar = Calendar.getInstance();
            _calendar.setTimeInMillis(System.currentTimeMillis());
            // Builds the quota key as the year digits followed by the 1-based month without zero
            // padding, so March appends 3 and October appends 10; the same key is passed to
            // incSendSms below, so the counter that is checked is the one incremented.
            String TimeMonth = _calendar.get(Calendar.YEAR) + "" + (_calendar.get(Calendar.MONTH) + 1);
            long time_month = Long.parseLong(TimeMonth);
            SmsMgrEntity mgrSmsEntity = _smsMgrLogic.getSmsMgr(shopId, time_month);
            // With no counter row for this shop and month, no limit is applied here; with a row,
            // sending stops once send_count reaches free_count, so 100 sent of 100 free gives -20.
            if (mgrSmsEntity != null && mgrSmsEntity.getSend_count() >= mgrSmsEntity.getFree_count()) {
                msg.setCode(-20l);
                msg.setMsg("免费条数已经用完！");
                return msg;
            }
            // 检查模版
            SmsContentTemplateEntity smsTemplateEntity = _smsMgrLogic.get(templateId);
            // The template must exist, have content and belong to the requesting shop; a null
            // shopId is rejected here, after the quota lookup has already run with it.
            if (smsTemplateEntity == null || StringUtils.isEmpty(smsTemplateEntity.getContent())
                    || shopId == null || !shopId.equals(smsTemplateEntity.getShopId())) {
                msg.setCode(-30l);
                msg.setMsg("短信模版不存在！");
                return msg;
            }
            // A check_state below 1 means the template is not approved; within this controller,
            // saving resets it to 0 and the audit endpoint is what sets a new value.
            if (smsTemplateEntity.getCheck_state() < 1) {// 没有审核通过
                msg.setCode(-31l);
                msg.setMsg("短信模版没有审核通过！");
                return msg;
            }
            // 检查短信内容
            try {
                // The template is a MessageFormat pattern: parsing the content extracts the
                // placeholder values, and formatting them back must reproduce the content exactly.
                // For the template Code {0} valid 5 minutes, the content Code 4821 valid 5 minutes
                // parses to 4821 and formats back unchanged, while content with altered fixed text
                // does not parse.
                MessageFormat msgformate = new MessageFormat(smsTemplateEntity.getContent());
                Object[] objs = msgformate.parse(smsContent);
                if (objs == null || !msgformate.format(objs).equals(smsContent)) {
                    msg.setCode(-40l);
                    msg.setMsg("短信内容与模版不符！");
                    return msg;
                }
            } catch (Exception e) {
                // Reached when the pattern itself is invalid or the content cannot be parsed
                // against it, both of which MessageFormat reports by throwing.
                msg.setCode(-41l);
                msg.setMsg("短信内容与模版不符！");
                return msg;
            }
            // A lookup failure here lands in the outer catch as a system error.
            ISMS _smsprocess = getSmsService();
            JSONObject obj = new JSONObject();
            // The sender gets an empty JSON object it may fill with detail; on failure, that
            // object's text is appended to the reply message.
            boolean isok = _smsprocess.sendMsg(mobile, smsContent, obj);
            // The quota counter and the log are updated only after a successful send, so failed
            // sends do not use up free messages.
            if (isok) {
                /***** 记录到日志 *****/
                _smsMgrLogic.incSendSms(shopId, time_month);
                // Records the user, shop, template id, target number and sent content under the
                // SMS_SEND reason.
                _dologLogic.addDoLog(platformUser, shopId, LogReasons.SMSLogReason.SMS_SEND, templateId, mobile, smsContent,
                        1);
            } else {
                msg.setCode(-100l);
                msg.setMsg("短信发送失败！" + "+ " + obj.toString());
                return msg;
            }
        } catch (Exception e) {
            logger.error("", e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 获取短信模版列表
     *
     * @param request
     * @param queryString {orgId:1000,orgType: 2,pageNum: 1, pageSize: 10}
     * @param response
     * @return
     */
    @POST
    @Path(value = "templates/getlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("center.sms.view")
    @PermissionName("短信查看")
    public MsgResponse getTemplates(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
                                    String queryString, @Context HttpResponse response) {

        // The reply carries the total count for the shop plus one page of templates, each wrapped
        // in a view with its shop's name.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");

        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // pageSize falls back to AppConstant.PAGE_MAX_SIZE when absent, while pageNum has no
            // default and is passed on as given.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            // orgId is used as the shopId filter for both the count and the page.
            Long orgId = queryObj.getLong("orgId");
            queryObj.getInteger("orgType");

            Wheres where = Wheres.where().equal("shopId", orgId);
            // The count uses the same filter as the page query, so it is the total across all
            // pages, not the size of this page.
            Long count = _smsMgrLogic.getWhereCount(SmsContentTemplateEntity.class, where);
            msg.setCount(count);

            List<SmsContentTemplateEntity> brandList = _smsMgrLogic.findWhere(SmsContentTemplateEntity.class, where,
                    pageNum, pageSize);
            // Caches shop lookups for this request, so templates sharing a shop cost one lookup; a
            // shop that is not found is stored as null, looked up again for the next template, and
            // leaves the view without a shop name.
            Map<Long, ShopInfoEntity> shopMap = Maps.newHashMap();
            for (SmsContentTemplateEntity entity : brandList) {
                SmsContentTemplateView view = new SmsContentTemplateView(entity);
                ShopInfoEntity shop = shopMap.get(entity.getShopId());
                if (shop == null) {
                    shop = _shopLogic.get(entity.getShopId());
                    shopMap.put(entity.getShopId(), shop);
                }
                if (shop != null) {
                    view.setShopName(shop.getName());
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

    /**
     * 保存短信模版
     *
     * @param request
     * @param cookie
     * @param shopId
     * @param view     SmsContentTemplateView
     * @param response
     * @return
     */
    @POST
    @Path(value = "templates/save")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("center.sms.edit")
    @PermissionName("短信模版编辑")
    public MsgResponse saveTemplates(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
                                     @QueryParam("shopId") long shopId, SmsContentTemplateView view, @Context HttpResponse response) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");

        try {
            PlatformUserEntity platformUser = getUserByToken(cookie);
            if (!checkLogin(platformUser, msg)) {
                return msg;
            }
            // Name, type and content are required, and the shop id from the query must be at least
            // 1.
            if (view.getName() == null || view.getType() == null || view.getContent() == null || shopId < 1) {
                msg.setCode(-10l);
                msg.setMsg("数据错误");
                return msg;
            }
            SmsContentTemplateEntity entity = view.toEntity();
            //新增
            if (entity.getId() == null) {
                entity.setShopId(shopId);
                entity.setCheck_state(0);
                SmsContentTemplateEntity newentity = _smsMgrLogic.save(entity);
                if (newentity == null) {
                    msg.setCode(-20l);
                    msg.setMsg("保存失败");
                    return msg;
                }
                /***** 记录到日志 *****/
                _dologLogic.addDoLog(platformUser, shopId, LogReasons.SMSLogReason.SMS_TEMPLATE_NEW, shopId, newentity.getContent());
                msg.setData(new SmsContentTemplateView(newentity));
                return msg;
            }
            // 修改
            SmsContentTemplateEntity storedEntity = _smsMgrLogic.get(entity.getId());
            if (storedEntity == null || storedEntity.getShopId() == null || storedEntity.getShopId().longValue() != shopId
                    || entity.getShopId().longValue() != shopId) {
                msg.setCode(-11l);
                msg.setMsg("数据错误");
                return msg;
            }
            // Any edit makes the template unapproved again, so sendSMS rejects it until it is
            // audited once more.
            entity.setCheck_state(0);
            // The reply is built before the name is cleared, so it still shows the submitted name
            // while the update entity carries none.
            msg.setData(new SmsContentTemplateView(entity));
            entity.setName(null);
            long row = _smsMgrLogic.update(entity);
            // A row count of 0 or more counts as success; only a negative result reports -20.
            if (row >= 0) {
                return msg;
            }
            msg.setCode(-20l);
            msg.setMsg("更新失败");
        } catch (Exception e) {
            logger.error("", e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 审核短信模版
     *
     * @param request
     * @param cookie
     * @param view     SmsContentTemplateView
     * @param response
     * @return
     */
    @POST
    @Path(value = "templates/check")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("center.sms.audit")
    @PermissionName("短信模版审核")
    public MsgResponse checkSmsTemplate(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
                                        SmsContentTemplateView view, @Context HttpResponse response) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");
        try {
            PlatformUserEntity platformUser = getUserByToken(cookie);
            if (!checkLogin(platformUser, msg)) {
                return msg;
            }
            // Name, type and content are required here even though they are cleared before the
            // update; the submitted check state is not validated.
            if (view.getName() == null || view.getType() == null || view.getId() == null || view.getContent() == null) {
                msg.setCode(-10l);
                msg.setMsg("数据错误");
                return msg;
            }
            SmsContentTemplateEntity entity = view.toEntity();
            // The reply echoes the submitted view before any fields are cleared.
            msg.setData(new SmsContentTemplateView(entity));
            String smsTemplate = entity.getContent();
            // Keeps the id, the check state and any other view fields on the entity while clearing
            // shop, type, content, desc1 and name, so the audit update carries none of the
            // submitted text or ownership.
            entity.setShopId(null);
            entity.setType(null);
            entity.setContent(null);
            entity.setDesc1(null);
            entity.setName(null);
            long row = _smsMgrLogic.update(entity);
            // Both outcomes are logged with the template id, the submitted content and the reply
            // code, so a failure logs -200 and a success logs 0.
            if (row < 0) {
                msg.setCode(-200l);
                msg.setMsg("操作失败");
                /***** 记录到日志 *****/
                _dologLogic.addDoLog(platformUser, null, LogReasons.SMSLogReason.SMS_TEMPLATE_CHECK, entity.getId(), smsTemplate, msg.getCode());
                return msg;
            }
            /***** 记录到日志 *****/
            _dologLogic.addDoLog(platformUser, null, LogReasons.SMSLogReason.SMS_TEMPLATE_CHECK, entity.getId(), smsTemplate, msg.getCode());
        } catch (Exception e) {
            logger.error("", e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 删除短信模版
     *
     * @param request
     * @param cookie
     * @param shopId
     * @param templateId
     * @param response
     * @return
     */
    @GET
    @Path(value = "templates/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("center.sms.edit")
    public MsgResponse deleteSmsTemplate(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
                                         @QueryParam("shopId") Long shopId, @QueryParam("templateId") Long templateId, @Context HttpResponse response) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0l);
        msg.setMsg("");

        try {
            PlatformUserEntity userEntity = getUserByToken(cookie);
            if (!checkLogin(userEntity, msg)) {
                return msg;
            }
            // A null shopId from the query, or a stored template with no shop, throws on longValue
            // below and becomes a system error.
            SmsContentTemplateEntity smsTemplateEntity = _smsMgrLogic.get(templateId);
            if (smsTemplateEntity == null) {
                msg.setCode(-10l);
                msg.setMsg("不存在");
                return msg;
            }
            // Refuses to delete a template owned by a different shop than the one named in the
            // query.
            if (smsTemplateEntity.getShopId().longValue() != shopId.longValue()) {
                msg.setCode(-20l);
                msg.setMsg("数据有误");
                return msg;
            }
            long row = _smsMgrLogic.delete(smsTemplateEntity);
            // The delete must report at least one row; both outcomes are logged under the
            // SMS_TEMPLATE_CHECK reason with the reply code, -30 or 0.
            if (row < 1) {
                msg.setCode(-30l);
                msg.setMsg("删除失败");
                /***** 记录到日志 *****/
                _dologLogic.addDoLog(userEntity, shopId, LogReasons.SMSLogReason.SMS_TEMPLATE_CHECK, smsTemplateEntity.getId(), smsTemplateEntity.getContent(), msg.getCode());
                return msg;
            }
            /***** 记录到日志 *****/
            _dologLogic.addDoLog(userEntity, shopId, LogReasons.SMSLogReason.SMS_TEMPLATE_CHECK, smsTemplateEntity.getId(), smsTemplateEntity.getContent(), msg.getCode());
        } catch (Exception e) {
            logger.error("", e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * Resolves the sender registered under the name default_sms in the injected service.
     */
    private ISMS getSmsService() throws Exception {
        return _smsProcess.get("default_sms");
    }
}
