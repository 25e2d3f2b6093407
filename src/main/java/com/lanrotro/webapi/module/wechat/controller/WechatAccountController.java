/*
 * Serves three POST endpoints for official account records: a paged, filtered list, a save that
 * either creates or updates, and a delete. Each one starts a response with code 0 and an empty
 * message, then overwrites both when a check fails. An exception is logged and returned as the
 * system error code rather than thrown. Save and delete first resolve the logged-in user from the
 * Authorization header through the inherited getUserByToken and checkLogin. After a change they
 * make the inherited _globalService reload or clear its cached account data.
 */
package com.lanrotro.webapi.module.wechat.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.wechat.entity.WeixinAccountEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.wechat.logic.IWeixinAccountLogic;
import com.lanrotro.webapi.module.wechat.vo.WeixinAccountView;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NettyController
@Path("/silasmgr/wechat/account")
@Produces(MediaType.APPLICATION_JSON)
public class WechatAccountController extends BaseController {
    /**
     * Injected by field; every account query and write below goes through it.
     */
    @Inject
    private IWeixinAccountLogic _weixinAccountLogic;
    protected static final Logger logger = LoggerFactory.getLogger(WechatAccountController.class);

    /**
     * Takes the raw JSON body as text rather than a bound view, and reads the paging and filter
     * keys by name.
     */
    @POST
    @Path("findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("wechat.account.view")
    @PermissionName("微信公众号查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam(value = "Authorization") String cookie, String queryString){
        // The loop below appends to getData() directly, relying on ListMsgResponse to supply a
        // list.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            // A null or malformed body fails here or on the next line and reaches the catch as a
            // system error.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // Unlike getInteger, getOrDefault hands back the stored object uncast, so pageSize
            // must arrive as a JSON integer. When the key is absent, AppConstant.PAGE_MAX_SIZE is
            // used; pageNum has no default and may be null.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String weixinId = queryObj.getString("weixinId");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            Integer type = queryObj.getInteger("type");
            Integer nstatus = queryObj.getInteger("nstatus");
            // Without an nstatus key, the listing defaults to status 0.
            if(nstatus == null) nstatus = 0;
            Wheres where = Wheres.where().equal("type", type)
                    .equal("weixinId", weixinId)
                    .equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .equal("nstatus", nstatus)
                    .orderDesc("id");
            // The count uses the where without paging, while findWhere applies pageNum and
            // pageSize. So count can exceed the number of items returned, for example 45 matches
            // with a page of 20.
            msg.setCount(_weixinAccountLogic.getWhereCount(WeixinAccountEntity.class, where));
            List<WeixinAccountEntity> entityList = _weixinAccountLogic.findWhere(WeixinAccountEntity.class, where, pageNum, pageSize);
            for (WeixinAccountEntity entity :entityList) {
                WeixinAccountView view = new WeixinAccountView(entity);
                msg.getData().add(view);
            }
            return msg;
        }catch (Exception e) {
            // Any failure, bad JSON included, is answered with the exception message under the
            // system error code.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }


    @Path("save")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("wechat.account.edit")
    @PermissionName("微信公众号编辑")
    public MsgResponse save(@Context HttpRequest request, @HeaderParam(value = "Authorization") String cookie, WeixinAccountView view) {
        // Codes set below: -1 for a missing body, -10 for a missing required field, -100 for a
        // duplicate weixinId, -20 when creation fails and -30 when the update fails.
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        if(view == null){
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            // Returning msg unchanged relies on checkLogin having set its code and message.
            if(!checkLogin(loginUser, msg)){
                return msg;
            }
            WeixinAccountEntity entity = view.toEntity();
            // The org fields always come from the logged-in user and override anything sent in the
            // body.
            entity.setOrgId(loginUser.getOrgId());
            entity.setOrgType(loginUser.getOrgType());
            // StringUtils.isEmpty treats null and "" alike, but a value made only of spaces
            // passes.
            if(StringUtils.isEmpty(entity.getName()) || StringUtils.isEmpty(entity.getWeixinId()) || StringUtils.isEmpty(entity.getSecret())){
                msg.setCode(-10L);
                msg.setMsg("微信名称、微信appid或者其他数据没空");
                return msg;
            }
            if(StringUtils.isEmpty(entity.getQrurl())){
                msg.setCode(-10L);
                msg.setMsg("请上传微信二维码图片");
                return msg;
            }
            // Absent type and nstatus default to 0, the same status the listing assumes when none
            // is given.
            if(entity.getType() == null){
                entity.setType(0);
            }
            if(entity.getNstatus() == null){
                entity.setNstatus(0);
            }
            // A null id means create; any other id means an update of that row.
            if(entity.getId() == null){
                // 检查是否重复操作
                WeixinAccountEntity param = new WeixinAccountEntity();
                // The probe sets only weixinId, so any existing account with that weixinId blocks
                // creation with -100.
                param.setWeixinId(view.getWeixinId());
                List<WeixinAccountEntity> list = _weixinAccountLogic.find(param, null, null, null);
                if(list != null && !list.isEmpty()){
                    msg.setCode(-100L);
                    msg.setMsg("微信账号已经存在");
                    return msg;
                }
                // A null result is reported as -20. Otherwise the new id is copied into the
                // returned view and the cache entry for that weixinId is reloaded.
                WeixinAccountEntity newEntity = _weixinAccountLogic.save(entity);
                if(newEntity == null){
                    msg.setCode(-20L);
                    msg.setMsg("创建失败");
                }else{
                    view.setId(newEntity.getId());
                    msg.setData(view);
                    // 重新加载到内存缓存
                    _globalService.resetWechatAccount(view.getWeixinId());
                }
                return msg;
            }
            // 根据微信账号查询是否存在
            WeixinAccountEntity param = new WeixinAccountEntity();
            param.setWeixinId(view.getWeixinId());
            // For an update, only rows with a different id count as conflicts. Example: editing id
            // 7 to a weixinId held by id 9 returns -100, while keeping id 7's own weixinId passes.
            List<WeixinAccountEntity> list = _weixinAccountLogic.find(param, null, null, null);
            for (WeixinAccountEntity item:list){
                if(item.getId().longValue() != view.getId().longValue()){
                    msg.setCode(-100L);
                    msg.setMsg("微信账号已经存在");
                    return msg;
                }
            }
            // 修改
            long relt = _weixinAccountLogic.update(entity);
            if(relt < 1) {
                msg.setCode(-30L);
                msg.setMsg("更新失败");
            }else{
                // 重新加载到内存缓存
                _globalService.resetWechatAccount(view.getWeixinId());
                // 编辑更新后，清除全局缓存，让其重新加载
                _globalService.cleanCache(entity);
            }
        }catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        // Both the update path and the catch end here. A successful update leaves code 0 and no
        // data.
        return msg;
    }


    /**
     * 删除微信公众号
     */
    @POST
    @Path("delete")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("wechat.account.edit")
    @PermissionName("微信公众号编辑")
    public MsgResponse delete(@Context HttpRequest request, @HeaderParam(value = "Authorization") String cookie, WeixinAccountView bean) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        // The id is checked before the token, so a null id returns -11 without a login lookup.
        Long id = bean.getId();
        if(id == null){
            msg.setCode(-11L);
            msg.setMsg("请求参数错误");
            return msg;
        }
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if(!checkLogin(loginUser, msg)){
                return msg;
            }
            // 获取公众号信息
            WeixinAccountEntity entity = _weixinAccountLogic.get(id);
            if(entity == null){
                msg.setCode(-111L);
                msg.setMsg("公众号不存在");
                return msg;
            }
            _weixinAccountLogic.delete(entity);
            // 删除后，清除全局缓存，让其重新加载
            _globalService.cleanCache(entity);
            // The view is built from the entity read before deletion, so the client receives the
            // removed record's last state.
            WeixinAccountView view = new WeixinAccountView(entity);
            msg.setData(view);
        }catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

}
