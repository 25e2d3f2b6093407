/*
 * Serves the product-group admin endpoints under /silasmgr/eshop/product/group: a paged group list
 * with a product count for each group, create or update, delete, and listing the products bound to
 * a group. Each handler starts with code 0 and an empty message, returns a negative code when
 * validation fails, and on any caught exception logs it and returns
 * AppConstant.RESPONSE_CODE_SYS_ERROR with the exception message. Groups are read and written
 * through productGroupLogic. A group's products come from shopProductLogic when the request's
 * orgType equals the OrgTypeEnum.shop index, and from _productLogic otherwise. Save and delete
 * call _globalService.cleanCache only after the write succeeds.
 */
package com.lanrotro.webapi.module.product.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.eshopservice.module.product.entity.OrgProductEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.ProductEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.ProductGroupEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IOrgProductLogic;
import com.lanrotro.webapi.module.product.logic.IProductGroupLogic;
import com.lanrotro.webapi.module.product.logic.IProductLogic;
import com.lanrotro.webapi.module.product.view.EOrgProductView;
import com.lanrotro.webapi.module.product.view.GroupProductsView;
import com.lanrotro.webapi.module.product.view.ProductGroupView;
import com.lanrotro.webapi.module.product.view.ProductView;

import java.util.List;
import java.util.Map;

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
 * <p>
 * 商品分组接口
 * </p>
 *
 */
@Path(value = "/silasmgr/eshop/product/group")
@Produces("application/json")
@NettyController
public class ProductGroupController extends BaseController {

    protected static final Logger logger = LoggerFactory
            .getLogger(ProductGroupController.class);

    @Inject
    private IProductGroupLogic productGroupLogic;

    /**
     * Org-product access: getlist counts each group's products through it, and delete and binding
     * use it to check or list a group's products when orgType is the shop index.
     */
    @Inject
    private IOrgProductLogic shopProductLogic;

    /**
     * Product access for other org types: the non-shop branch of delete's product check and the
     * corp branch of binding.
     */
    @Inject
    IProductLogic _productLogic;

    /**
     * 查询分组列表接口
     *
     * @param request     request请求
     * @param cookie      cookie请求
     * @param queryString {
     *                 pageNum,//pageNum 页码
     *                 pageSize,//pageSize 每页长度
     *                 name,// like 分组名称
     *                 nstatus,// 状态，默认0
     *                 orgId,// 机构id
     *                 orgType
     *                 }
     * @return MsgResponse
     */
    @POST
    @Path(value = "findlist")
    @Produces({"application/json"})
    @RequiresPermissions(value = {"eshop.productgroup.view"})
    @PermissionName(value = "门店产品分组查看")
    public MsgResponse getlist(@Context HttpRequest request,
                               @HeaderParam(value = "Authorization") String cookie,
                               String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {

            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // pageSize falls back to AppConstant.PAGE_MAX_SIZE only when the key is absent;
            // pageNum has no default and is passed on as parsed, so it may be null.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String name = queryObj.getString("name");
            Integer nstatus = queryObj.getInteger("nstatus");
            // Without nstatus the list keeps only status-0 groups, the same status save gives new
            // groups.
            if (nstatus == null) {
                nstatus = 0;
            }
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");

            // One where object drives both the total count and the page query, so the count covers
            // every matching group while the data holds only the requested page; newest ids come
            // first.
            Wheres where = Wheres.where()
                    .like("name", name)
                    .equal("orgId", orgId)
                    .equal("orgType", orgType)
                    .equal("nstatus", nstatus)
                    .orderDesc("id");
            msg.setCount(productGroupLogic.getWhereCount(ProductGroupEntity.class, where));
            List<ProductGroupEntity> entityList = productGroupLogic.findWhere(ProductGroupEntity.class, where, pageNum, pageSize);
            // Issues one count query per returned group, so a page of 20 groups costs 20 extra
            // queries; the filter is an OrgProductEntity with only groupId set, so no status or
            // org condition applies.
            for (ProductGroupEntity entity : entityList) {
                ProductGroupView view = new ProductGroupView(entity);
                OrgProductEntity orgProduct = new OrgProductEntity();
                orgProduct.setGroupId(entity.getId());
                long productCount = shopProductLogic.getCount(orgProduct);
                view.setProductCount(productCount);
                msg.getData().add(view);
            }
            return msg;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }


    /**
     * 保存分组
     *
     * @param request  request请求
     * @param cookie   cookie请求
     * @param view     分组
     * @return MsgResponse
     */
    @Path(value = "save")
    @POST
    @Produces({"application/json"})
    @RequiresPermissions(value = {"eshop.productgroup.edit"})
    @PermissionName(value = "门店产品分组编辑")
    public MsgResponse save(@Context HttpRequest request,
                            @HeaderParam(value = "Authorization") String cookie,
                            ProductGroupView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        // Rejected before the try block with code -1, because new groups take their owner from
        // these view fields.
        if (view == null || view.getOrgId() == null || view.getOrgType() == null) {
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }
        try {
            ProductGroupEntity entity = view.toEntity();
            // A group name is required for both create and update; an empty or null name returns
            // -10.
            if (StringUtils.isEmpty(entity.getName())) {
                msg.setCode(-10L);
                msg.setMsg("数据错误");
                return msg;
            }
            // 保存
            if (entity.getId() == null) {
                // 创建
                entity.setCreateTime(System.currentTimeMillis());
                // On create the owner comes from the view and nstatus is forced to 0, so the
                // caller cannot create a group in another status.
                entity.setOrgId(view.getOrgId());
                entity.setOrgType(view.getOrgType());
                entity.setNstatus(0);
                // A null result from save means nothing was stored and gives -20; otherwise the
                // generated id is copied back into the caller's view, which is returned as data.
                ProductGroupEntity newEntity = productGroupLogic.save(entity);
                if (newEntity == null) {
                    msg.setCode(-20L);
                    msg.setMsg("创建失败");
                    return msg;
                }
                view.setId(newEntity.getId());
                msg.setData(view);
            } else {
                // 修改
                entity.setUpdateTime(System.currentTimeMillis());
                view.setId(entity.getId());
                // The response view is built before orgId and orgType are cleared, so the returned
                // data still carries the owner fields.
                msg.setData(new ProductGroupView(entity));
                // Owner fields are removed from the update entity so they are not part of what
                // update writes.
                entity.setOrgId(null);
                entity.setOrgType(null);
                // A result below 1 means no row was updated, for example when the id does not
                // exist, and gives -30 without clearing the cache.
                long relt = productGroupLogic.update(entity);
                if (relt < 1) {
                    msg.setCode(-30L);
                    msg.setMsg("更新失败");
                    return msg;
                }
                // Owner fields are restored after a successful update so the entity passed to
                // cleanCache carries them again.
                entity.setOrgId(view.getOrgId());
                entity.setOrgType(view.getOrgType());
            }
            // Reached only after a successful create or update; both early-return paths skip cache
            // cleanup.
            _globalService.cleanCache(entity);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * 删除
     *
     * @param request  request请求
     * @param cookie   cookie请求
     * @param view     分组
     * @return MsgResponse
     */
    @Path(value = "delete")
    @POST
    @Produces(value = {"application/json"})
    @RequiresPermissions(value = {"eshop.productgroup.edit"})
    public MsgResponse delete(@Context HttpRequest request,
                              @HeaderParam(value = "Authorization") String cookie,
                              ProductGroupView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        Long id = view.getId();
        // The group id is the only required field for the lookup; a missing id gives -11 and a
        // group that is not stored gives -111.
        if (id == null) {
            msg.setCode(-11L);
            msg.setMsg("请求参数错误");
            return msg;
        }
        try {
            ProductGroupEntity group = productGroupLogic.get(id);
            if (group == null) {
                msg.setCode(-111L);
                msg.setMsg("分组不存在");
                return msg;
            }

            // The branch follows the orgType sent in the request, not the stored group's type; any
            // non-shop value checks the product table instead of org products.
            if (view.getOrgType() == OrgTypeEnum.shop.getIndex()) {
                // 检查分组下产品
                Wheres where = Wheres.where()
                        .equal("groupId", id)
                        .equal("nstatus", 0)
                        .equal("orgId", view.getOrgId())
                        ;
                // Only active (nstatus 0) products of the requesting org block deletion: one such
                // product in the group returns -222 and leaves the group in place.
                List<OrgProductEntity> products = shopProductLogic.findWhere(OrgProductEntity.class, where, null, null);
                if (products != null && !products.isEmpty()) {
                    msg.setCode(-222L);
                    msg.setMsg("分组下存在商品");
                    return msg;
                }
            } else {
                // 检查分组下产品
                Wheres where = Wheres.where()
                        .equal("groupId", id)
                        .equal("nstatus", 0)
                        .equal("orgId", view.getOrgId())
                        ;
                List<ProductEntity> products = _productLogic.findWhere(ProductEntity.class, where, null, null);
                if (products != null && !products.isEmpty()) {
                    msg.setCode(-222L);
                    msg.setMsg("分组下存在产品");
                    return msg;
                }
            }


            // Deletes the group that was loaded, then returns it as data and clears its cache.
            productGroupLogic.delete(group);
            ProductGroupView response = new ProductGroupView(group);
            msg.setData(response);
            _globalService.cleanCache(group);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

    /**
     * 查询分组下的商品
     *
     * @param request  request请求
     * @param cookie   cookie请求
     * @param view     分组
     * @return MsgResponse
     */
    @Path(value = "product/binding")
    @POST
    @Produces(value = {"application/json"})
    @RequiresPermissions(value = {"eshop.productgroup.view"})
    public MsgResponse binding(@Context HttpRequest request,
                               @HeaderParam(value = "Authorization") String cookie,
                               ProductGroupView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            Long id = view.getId();
            // Ids below 1 and a missing orgId are rejected with -10 before any query runs.
            if (id == null || id < 1 || view.getOrgId() == null) {
                msg.setCode(-10L);
                msg.setMsg("请选择分组");
                return msg;
            }
            GroupProductsView groupProductsView = new GroupProductsView();
            if (view.getOrgType() == OrgTypeEnum.shop.getIndex()) {
                List<EOrgProductView> shopProducts = Lists.newArrayList();
                Map<Long, OrgProductEntity> binding = Maps.newHashMap();
                // 门店产品分组
                Wheres where = Wheres.where()
                        .equal("orgId", view.getOrgId())
                        .equal("groupId", id);
                // Unlike delete, this query has no nstatus filter, so products in every status
                // that belong to the group and org are listed.
                List<OrgProductEntity> products = shopProductLogic.findWhere(OrgProductEntity.class, where, null, null);
                if (products != null) {
                    for (OrgProductEntity entity : products) {
                        // Keying by product id keeps one entry per id; because HashMap iteration
                        // order is unspecified, the output order need not match the query order.
                        binding.put(entity.getId(), entity);
                    }
                }
                for (Map.Entry<Long, OrgProductEntity> entry : binding.entrySet()) {
                    EOrgProductView pview = new EOrgProductView(entry.getValue());
                    shopProducts.add(pview);
                }
                groupProductsView.setShopProducts(shopProducts);
            } else if (view.getOrgType() == OrgTypeEnum.corp.getIndex()) {
                Wheres where = Wheres.where().equal("groupId", id).equal("orgId", view.getOrgId());
                Map<Long, ProductEntity> binding = Maps.newHashMap();
                List<ProductEntity> products = _productLogic.findWhere(ProductEntity.class, where, null, null);
                if (products != null) {
                    for (ProductEntity entity : products) {
                        binding.put(entity.getId(), entity);
                    }
                }
                List<ProductView> corpProducts = Lists.newArrayList();
                for (Map.Entry<Long, ProductEntity> entry : binding.entrySet()) {
                    ProductView pview = new ProductView(entry.getValue(), null);
                    corpProducts.add(pview);
                }
                groupProductsView.setCorpProducts(corpProducts);
            }
            msg.setData(groupProductsView);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }

}
