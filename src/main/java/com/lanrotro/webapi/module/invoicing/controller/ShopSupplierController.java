/*
 * Exposes POST endpoints that list, create or update, and soft-delete the suppliers of one shop,
 * each guarded by a Shiro permission. Every handler starts its response at code 0 with an empty
 * message, then overwrites both on a validation failure or a caught exception, so callers read
 * success from code 0. All reads and writes go through the injected IShopSupplierLogic. The
 * nstatus field ties the handlers together: listing filters on it, creation sets it to 0 and
 * deletion sets it to -1.
 */
package com.lanrotro.webapi.module.invoicing.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.invoicingservice.module.supplier.entity.ShopSupplierEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.invoicing.logic.IShopSupplierLogic;
import com.lanrotro.webapi.module.invoicing.view.ShopSupplierView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

import java.util.List;
import java.util.Objects;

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

@Path("/silasmgr/invoicing/supplier")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class ShopSupplierController extends BaseController {
    protected static final Logger logger = LoggerFactory.getLogger(ShopSupplierController.class);

    /**
     * Injected by Guice; every handler reaches stored suppliers only through this logic object.
     */
    @Inject
    private IShopSupplierLogic shopSupplierLogic;

    /**
     * Reads filters from a JSON body and returns one page of one shop's suppliers, highest id
     * first, with count holding the total number of matches.
     */
    @POST
    @Path("findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.supplier.view")
    @PermissionName("门店供货商查看")
    public MsgResponse getlist(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie,
                               String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // pageSize falls back to AppConstant.PAGE_MAX_SIZE when the key is absent, while
            // pageNum is passed on as given, even when null.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String name = queryObj.getString("name");
            String userName = queryObj.getString("userName");
            String userTelephone = queryObj.getString("userTelephone");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // Only shop organizations may list; any other orgType returns code -1 before a query
            // runs.
            if (orgType != OrgTypeEnum.shop.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("不是门店");
                return msg;
            }
            Integer nstatus = queryObj.getInteger("nstatus");
            // With no nstatus in the request only status 0 rows are listed, so suppliers
            // soft-deleted to -1 stay hidden unless the caller asks for them.
            if (nstatus == null) {
                nstatus = 0;
            }
            // name, userName and userTelephone use like matching, while shopId and nstatus must
            // match exactly.
            Wheres where = Wheres.where()
                    .equal("shopId", orgId)
                    .like("name", name)
                    .like("userName", userName)
                    .like("userTelephone", userTelephone)
                    .equal("nstatus", nstatus)
                    .orderDesc("id");
            // The count uses the same where as the page query, so it reports the total across all
            // pages, not the size of this page.
            msg.setCount(shopSupplierLogic.getWhereCount(ShopSupplierEntity.class, where));
            List<ShopSupplierEntity> entityList = shopSupplierLogic.findWhere(ShopSupplierEntity.class, where, pageNum, pageSize);
            for(ShopSupplierEntity entity:entityList) {
                ShopSupplierView view = new ShopSupplierView(entity);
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
     * Creates a supplier when the view has no id and otherwise updates the stored one; the request
     * must carry an orgId and the shop orgType, or it gets -1.
     */
    @Path("save")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.supplier.edit")
    @PermissionName("门店供货商编辑")
    public MsgResponse save(@Context HttpRequest request,
                            @HeaderParam("Authorization") String cookie,
                            ShopSupplierView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        if (view==null || view.getOrgId() == null || view.getOrgType() != OrgTypeEnum.shop.getIndex()) {
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }
        try {
            Long id = view.getId();
            if (id == null) {
                ShopSupplierEntity entity = view.toSaveEntity();
                // A new supplier needs a name, a contact name and a telephone; if any is empty, -1
                // is returned and nothing is saved.
                if(StringUtils.isEmpty(entity.getName())||StringUtils.isEmpty(entity.getUserTelephone())||StringUtils.isEmpty(entity.getUserName())){
                    msg.setCode(-1L);
                    msg.setMsg("数据错误");
                    return msg;
                }
                // The owning shop comes from orgId, and new rows start at status 0 so the default
                // list shows them.
                entity.setShopId(view.getOrgId());
                entity.setCreateTime(System.currentTimeMillis());
                entity.setNstatus(0);

                // A probe entity with only shopId and name set is counted; a count above zero is
                // treated as a duplicate name in this shop and returns -100 before anything is
                // saved.
                ShopSupplierEntity param = new ShopSupplierEntity();
                param.setShopId(view.getOrgId());
                param.setName(entity.getName());
                long count =  shopSupplierLogic.getCount(param);
                if(count>0) {
                    msg.setCode(-100L);
                    msg.setMsg("供货商名称重复");
                    return msg;
                }

                entity = shopSupplierLogic.save(entity);
                // A null result from save is reported as -110.
                if(entity==null) {
                    msg.setCode(-110L);
                    msg.setMsg("保存错误");
                    return msg;
                }
                ShopSupplierView pview = new ShopSupplierView(entity);
                msg.setData(pview);
            } else {
                // A stored supplier may only be changed through its own shop, so a different
                // shopId returns -1. When no record has the id, control still reaches the update,
                // and its row count decides the outcome.
                ShopSupplierEntity old = shopSupplierLogic.get(id);
                if (old != null && !Objects.equals(old.getShopId(), view.getOrgId())) {
                    msg.setCode(-1L);
                    msg.setMsg("数据错误");
                    return msg;
                }
                ShopSupplierEntity entity = view.toUpdateEntity();
                long relt = shopSupplierLogic.update(entity);
                // Fewer than one affected row returns -30; a successful update attaches no data,
                // only code 0.
                if (relt < 1) {
                    msg.setCode(-30L);
                    msg.setMsg("更新失败");
                }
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
     * Marks a supplier as removed by id instead of deleting its row, and returns the changed
     * supplier.
     */
    @POST
    @Path("delete")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.supplier.edit")
    public MsgResponse delete(@Context HttpRequest request,
                              @HeaderParam("Authorization") String cookie,
                              ShopSupplierView bean) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        Long id = bean.getId();
        // A missing id returns -11 before any lookup.
        if(id==null) {
            msg.setCode(-11L);
            msg.setMsg("请求参数错误");
            return msg;
        }
        try {
            ShopSupplierEntity entity = shopSupplierLogic.get(id);
            // -111 when no stored supplier has the id.
            if(entity==null) {
                msg.setCode(-111L);
                msg.setMsg("供应商不存在");
                return msg;
            }
            // soft delete: nstatus -1 marks the supplier as removed
            entity.setNstatus(-1);
            shopSupplierLogic.update(entity);
            // The view is built from the in-memory entity after the status change, so it shows
            // nstatus -1 whatever update returned.
            ShopSupplierView view = new ShopSupplierView(entity);
            msg.setData(view);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
}
