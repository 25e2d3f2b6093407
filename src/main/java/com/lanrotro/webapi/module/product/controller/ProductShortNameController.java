/*
 * Exposes three POST endpoints that list, create or update, and delete product short-name records
 * belonging to an organization. Each endpoint resolves the caller from the Authorization header
 * through getUserByToken and checkLogin, then uses isOrgUser to confirm the caller belongs to the
 * organization, either the one named in the request or the one on the stored record. The actual
 * reads and writes go to the injected short-name and product logic services. Results are wrapped
 * in a response object whose code is 0 on success, a negative code on a rejected request, or the
 * system error code on an exception.
 */
package com.lanrotro.webapi.module.product.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.ProductEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.ProductShortNameEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IProductLogic;
import com.lanrotro.webapi.module.product.logic.IProductShortLogic;
import com.lanrotro.webapi.module.product.view.ProductShortNameView;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 产品简称
 */
@NettyController
@Path("/silasmgr/product/short")
@Produces("application/json")
public class ProductShortNameController extends BaseController {
    protected final static Logger logger                 = LoggerFactory.getLogger(ProductShortNameController.class);
    @Inject
    private IProductShortLogic _productShortLogic;

    @Inject
    private IProductLogic _productLogic;

    public ProductShortNameController() {
        super();

    }

    @POST
    @Path("findlist")
    @Produces("application/json")
    @RequiresPermissions("eshop.productshort.view")
    @PermissionName(value = "产品简称查看")
    public MsgResponse getlist(
            @Context
                    HttpRequest request,
            @HeaderParam(value = "Authorization")
                    String cookie,
            String queryString
    ) {
        // The response starts as success (code 0, empty message), and each failed check below
        // overwrites it before returning early.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // A missing pageSize falls back to AppConstant.PAGE_MAX_SIZE, while pageNum is passed
            // on as is, even when absent.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String name = queryObj.getString("name");
            String shortName = queryObj.getString("shortName");

            String productId = queryObj.getString("productId");

            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // Only shop organizations the caller belongs to can be listed. For example, an orgType
            // other than the shop index is rejected with code -1 before any query runs.
            if (orgType != OrgTypeEnum.shop.getIndex() || !isOrgUser(loginUser, orgId, orgType)) {
                msg.setCode(-1L);
                msg.setMsg("不是门店");
                return msg;
            }
            // When no status is given, the query defaults to status 0, so records with any other
            // status are left out unless they are asked for.
            Integer nstatus = queryObj.getInteger("nstatus");
            if (nstatus == null) {
                nstatus = 0;
            }
            Wheres where = Wheres.where()
                    .equal("productId", productId)
                    .equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .like("shortName", shortName)
                    .like("name", name)
                    .equal("nstatus", nstatus)
                    .orderDesc("id");
            // The count uses the same conditions as the page query, so it is the total of matching
            // records regardless of pageNum and pageSize.
            msg.setCount(_productShortLogic.getWhereCount(ProductShortNameEntity.class, where));
            List<ProductShortNameEntity> entityList = _productShortLogic.findWhere(ProductShortNameEntity.class, where, pageNum, pageSize);
            for (ProductShortNameEntity entity : entityList
            ) {
                // Each entity is converted to a view before it is added to the response list.
                ProductShortNameView view = ProductShortNameView.copy2View(entity);
                msg.getData().add(view);
            }
            return msg;
        } catch (Exception e) {
            // Any exception, including a failed JSON parse, turns into the system error code with
            // the exception message as the text.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    @Path("save")
    @POST
    @Produces("application/json")
    @RequiresPermissions("eshop.productshort.edit")
    @PermissionName(value = "产品简称编辑")
    public MsgResponse save(
            @Context
                    HttpRequest request,
            @HeaderParam(value = "Authorization")
                    String cookie,
            ProductShortNameView view

    ) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        // A missing body is rejected with -1 before the login check runs.
        if (view == null) {
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            // A null id means create; any other id means update of an existing record.
            if (view.getId() == null) {
                ProductShortNameEntity entity = view.toEntity();

                // Creation time in epoch milliseconds and status 0 are set by the server, whatever
                // the client sent.
                entity.setCreateTime(System.currentTimeMillis());
                entity.setNstatus(0);

                // On create, org membership is checked against the organization the client
                // submitted. A blank shortName or a missing productId is rejected with -10.
                if (StringUtils.isEmpty(entity.getShortName()) || entity.getProductId() == null
                        || !isOrgUser(loginUser, entity.getOrgId(), entity.getOrgType())) {
                    msg.setCode(-10L);
                    msg.setMsg("数据错误");
                    return msg;
                }
                // The product must exist, both for this check (code -20 when it does not) and
                // because its name and image are copied onto the record below.
                ProductEntity shortProduct = _productLogic.get(entity.getProductId());
                if (shortProduct == null) {
                    msg.setCode(-20L);
                    msg.setMsg("产品不存在");
                    return msg;
                }

                // The duplicate check uses the combination of organization id, organization type
                // and product id. A product that already has a short name for that organization is
                // rejected with -30.
                ProductShortNameEntity param = new ProductShortNameEntity();
                param.setOrgId(view.getOrgId());
                param.setOrgType(view.getOrgType());
                param.setProductId(entity.getProductId());

                List<ProductShortNameEntity> slist = _productShortLogic.find(param, null, null, null);
                if (slist != null && !slist.isEmpty()) {
                    msg.setCode(-30L);
                    msg.setMsg("产品简称已经存在");
                    return msg;
                }
                // The stored name and head image come from the product itself, not from the
                // submitted view.
                entity.setName(shortProduct.getName());
                entity.setHeadImage(shortProduct.getHeadImg());
                // A null result from save is reported as -20, the same code used when the product
                // is missing.
                ProductShortNameEntity newEntity = _productShortLogic.save(entity);
                if (newEntity == null) {
                    msg.setCode(-20L);
                    msg.setMsg("创建失败");
                    return msg;
                } else {
                    // The generated id is written back into the view so the response carries it.
                    view.setId(newEntity.getId());
                }
            } else {
                // On update, ownership is judged by the stored record's organization rather than
                // by anything in the submitted view. A missing record and a foreign one both get
                // -30.
                ProductShortNameEntity entity = view.toUpdateEntity();
                ProductShortNameEntity stored = _productShortLogic.get(entity.getId());
                if (stored == null || !isOrgUser(loginUser, stored.getOrgId(), stored.getOrgType())) {
                    msg.setCode(-30L);
                    msg.setMsg("更新失败");
                    return msg;
                }
                if (StringUtils.isEmpty(entity.getShortName())) {
                    msg.setCode(-10L);
                    msg.setMsg("数据错误");
                    return msg;
                }
                // update returns a count, and any value below 1 is reported as -30.
                long relt = _productShortLogic.update(entity);
                if (relt < 1) {
                    msg.setCode(-30L);
                    msg.setMsg("更新失败");
                    return msg;
                }
            }
            // The response data is the submitted view, with the new id on create, not a reload
            // from storage.
            msg.setData(view);

        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    @Path("delete")
    @POST
    @Produces("application/json")
    @RequiresPermissions("eshop.productshort.edit")
    public MsgResponse delete(
            @Context
                    HttpRequest request,
            @HeaderParam(value = "Authorization")
                    String cookie,
            String queryString

    ) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if (!checkLogin(loginUser, msg)) {
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            // The id is the only field read from the body, and it is required (code -11 when
            // absent).
            Long id = queryObj.getLong("id");
            if (id == null) {
                msg.setCode(-11L);
                msg.setMsg("请求参数错误");
                return msg;
            }
            ProductShortNameEntity entity = _productShortLogic.get(id);
            // A record that does not exist and one belonging to another organization give the same
            // -1121 response.
            if (entity == null || !isOrgUser(loginUser, entity.getOrgId(), entity.getOrgType())) {
                msg.setCode(-1121L);
                msg.setMsg("产品简称不存在");
                return msg;
            }

            // The result of delete is not inspected, so reaching this point returns code 0 with no
            // data.
            _productShortLogic.delete(entity);

        } catch (Exception e) {
            // As in save, the exception is printed and logged, and its message is returned under
            // the system error code.
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
}
