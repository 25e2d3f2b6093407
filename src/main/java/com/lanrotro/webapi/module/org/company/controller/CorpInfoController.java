/*
 * Serves JSON POST endpoints for company records: a filtered, paged list, lookup by id, delete,
 * and create-or-update. Each handler starts its response with code 0 and an empty message and
 * overwrites both when a rule fails. On any exception it logs the error and returns the system
 * error code with the exception text. Data moves from the request body through shopCompanyLogic
 * into CorpInfoEntity and goes back out as CorpInfoView. After delete and save, the affected
 * entity is passed to _globalService.cleanCache, which runs only once the store call has returned
 * without error.
 */
package com.lanrotro.webapi.module.org.company.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.inject.name.Named;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.org.company.logic.ICorpInfoLogic;
import com.lanrotro.webapi.module.org.company.vo.CorpInfoView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

import java.util.List;

import javax.inject.Inject;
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

/**
 * Shiro permission checks are set per method: corp.company.view for the list and get,
 * corp.company.edit for delete and save.
 */
@Path(value = "/silasmgr/company")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
@DefinePermission(name = "公司管理")
public class CorpInfoController extends BaseController {
    protected final static Logger logger = LoggerFactory.getLogger(CorpInfoController.class);


    @Inject
    private ICorpInfoLogic shopCompanyLogic;


    @Inject
    @Named("APP.GLOBAL.CONF")
    ImmutableMap<String, String> _conf;


    /**
     * Reads filters from a JSON body, counts every matching row, then loads one page of them, so
     * count reports the full match total rather than the page size.
     */
    @Path(value = "findlist")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("corp.company.view")
    @PermissionName(value = "企业公司编辑")
    public MsgResponse getlist(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie,
                               String queryString
    ) {

        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {

            // A missing or empty body parses to null, and the dereference on the next line then
            // fails and is reported through the catch as a system error.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = (Integer) queryObj.getInteger("pageNum");
            // pageSize falls back to AppConstant.PAGE_MAX_SIZE only when the key is absent;
            // pageNum has no default and goes to findWhere as given.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String name = queryObj.getString("name");
            String code = queryObj.getString("code");
            String address = queryObj.getString("address");
            String telephone = queryObj.getString("telephone");
            String province = queryObj.getString("province");
            String city = queryObj.getString("city");
            String district = queryObj.getString("district");
            Integer nstatus = (Integer) queryObj.getInteger("nstatus");

            // The status filter is always applied, defaulting to 0, which is also the status save
            // gives new companies; e.g. a body of only {"name":"ab"} lists nstatus-0 rows that
            // also pass the name filter.
            if (nstatus == null) nstatus = 0;

            // Text fields use like matching, nstatus uses exact equality, and rows are ordered by
            // id descending; the same where object feeds both the count and the page query, so the
            // two agree.
            Wheres where = Wheres.where()
                    .like("name", name)
                    .like("code", code)
                    .like("address", address)
                    .like("telephone", telephone)
                    .like("province", province)
                    .equal("nstatus", nstatus)
                    .like("city", city)
                    .like("district", district)
                    .orderDesc("id");

            msg.setCount(shopCompanyLogic.getWhereCount(CorpInfoEntity.class, where));

            List<CorpInfoEntity> entityList = shopCompanyLogic.findWhere(CorpInfoEntity.class, where, pageNum, pageSize);

            // An empty page leaves the data list empty while count can still be positive, as when
            // pageNum is past the last page.
            for (CorpInfoEntity entity : entityList) {

                CorpInfoView view = new CorpInfoView(entity);
                msg.getData().add(view);
            }


            return msg;

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }


    /**
     * The entity is loaded before deleting, so a missing id gives -111 instead of a delete call,
     * and the loaded object can still be passed to cleanCache and echoed back after its row is
     * gone.
     */
    @Path(value = "delete")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("corp.company.edit")
    @PermissionName(value = "企业公司编辑")
    public MsgResponse delete(@Context HttpRequest request,
                              @HeaderParam("Authorization") String cookie,
                              CorpInfoView bean
    ) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        // A null body and a body without an id both give -11.
        Long id = bean == null ? null : bean.getId();
        if (id == null) {
            msg.setCode(-11L);
            msg.setMsg("请求参数错误");
            return msg;
        }


        try {

            CorpInfoEntity entity = shopCompanyLogic.get(id);
            if (entity == null) {
                msg.setCode(-111L);
                msg.setMsg("公司不存在");
                return msg;
            }

            shopCompanyLogic.delete(entity);

            //更新cache


            _globalService.cleanCache(entity);

            // Built from the entity loaded before deletion, so the caller gets the removed
            // record's last state.
            CorpInfoView view = new CorpInfoView(entity);

            msg.setData(view);

            return msg;

        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }


    /**
     * Same id checks as delete (-11 for no id, -111 for no row), but read-only, returning the
     * company as a CorpInfoView.
     */
    @Path(value = "get")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("corp.company.view")
    @PermissionName(value = "企业公司编辑")
    public MsgResponse getCorp(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie,
                               CorpInfoView bean
    ) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        Long id = bean == null ? null : bean.getId();
        if (id == null) {
            msg.setCode(-11L);
            msg.setMsg("请求参数错误");
            return msg;
        }


        try {

            CorpInfoEntity entity = shopCompanyLogic.get(id);
            if (entity == null) {
                msg.setCode(-111L);
                msg.setMsg("公司不存在");
                return msg;
            }


            CorpInfoView view = new CorpInfoView(entity);

            msg.setData(view);

            return msg;

        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }


    /**
     * Creates when the view has no id and updates otherwise; both paths first require address,
     * province, city and district (else -10), then name, code, telephone, lat and lng (else -122).
     */
    @Path("save")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("corp.company.edit")
    public MsgResponse save(@Context HttpRequest request,
                            @HeaderParam("Authorization") String cookie,
                            CorpInfoView shopView
    ) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        if (shopView == null) {
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }

        try {


            if (StringUtils.isEmpty(shopView.getAddress()) || StringUtils.isEmpty(shopView.getProvince()) || StringUtils.isEmpty(shopView.getCity()) || StringUtils.isEmpty(shopView.getDistrict())) {
                msg.setCode(-10L);
                msg.setMsg("数据错误");
                return msg;
            }


            Long id = shopView.getId();
            if (id == null) {

                // New companies always start with districtId 0 and nstatus 0, whatever the request
                // sent; the -122 check that follows does not look at these two fields.
                CorpInfoEntity shopEntity = shopView.toEntity();
                shopEntity.setDistrictId(0L);
                shopEntity.setNstatus(0);


                if (StringUtils.isEmpty(shopEntity.getName()) || StringUtils.isEmpty(shopEntity.getCode()) || StringUtils.isEmpty(shopEntity.getTelephone()) || shopEntity.getLat() == null || shopEntity.getLng() == null) {
                    msg.setCode(-122L);
                    msg.setMsg("基础参数错误");
                    return msg;
                }

                // A null return is treated as failure (-20); otherwise the generated id is kept
                // for the reload below.
                CorpInfoEntity newShop = this.shopCompanyLogic.save(shopEntity);
                if (newShop == null) {
                    msg.setCode(-20L);
                    msg.setMsg("创建失败");
                    return msg;
                }

                id = newShop.getId();


            } else {

                CorpInfoEntity shopEntity = shopView.toEntity();

                if (StringUtils.isEmpty(shopEntity.getName()) || StringUtils.isEmpty(shopEntity.getCode()) || StringUtils.isEmpty(shopEntity.getTelephone()) || shopEntity.getLat() == null || shopEntity.getLng() == null) {
                    msg.setCode(-122L);
                    msg.setMsg("基础参数错误");
                    return msg;
                }


                // Applied after validation, so every update stores districtId 0 and a null
                // customRole.
                shopEntity.setDistrictId(0L);
                shopEntity.setCustomRole(null);

                // update returns an affected-row count; a count below 1, as when no row has this
                // id, yields -30 and skips the cache step.
                long relt = this.shopCompanyLogic.update(shopEntity);
                if (relt < 1) {
                    msg.setCode(-30L);
                    msg.setMsg("更新失败");
                    return msg;
                }
            }

            // Reloads by id (the new id on create, the given one on update), so cleanCache gets
            // the stored row rather than the request view.
            CorpInfoEntity cacheCorp = shopCompanyLogic.get(id);
            _globalService.cleanCache(cacheCorp);

            // The response carries the submitted view itself, not the reloaded entity.
            msg.setData(shopView);


            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;

    }



}
