/*
 * Serves three POST endpoints that return paged lists to a management client: product categories
 * read from the common dictionary, product brands, and the products of one brand with their brand,
 * spec and unit names filled in. Each handler follows the same path. It resolves the user from the
 * Authorization header, parses the JSON body and builds a Wheres filter. It then asks a logic
 * service for the total count and for one page, and wraps each entity in a view. Failures at any
 * step are caught and returned as a response with the system-error code rather than thrown to the
 * framework.
 */
package com.lanrotro.webapi.module.product.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.ProductBrandEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.ProductEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.common.logic.IBrandLogic;
import com.lanrotro.webapi.module.common.logic.IDicCommonTypeLogic;
import com.lanrotro.webapi.module.common.view.BrandView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IProductLogic;
import com.lanrotro.webapi.module.product.view.CategoryProductView;
import com.lanrotro.webapi.module.product.view.CategoryView;

import java.util.List;
import java.util.Map;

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
 * Mounted under /silasmgr/product; each method adds its own sub-path and requires the Shiro
 * permission named on it before it runs.
 */
@Path("/silasmgr/product")
@Produces({MediaType.APPLICATION_JSON})
@NettyController
public class ProductOrderController extends BaseController {

    protected static final Logger logger = LoggerFactory.getLogger(ProductOrderController.class);

    // Logic services are field-injected by Guice. The brand service is used both to list brands
    // and to look up the brand of each product in getlist.
    @Inject
    IBrandLogic _brandLogic;

    @Inject
    IProductLogic _productLogic;

    @Inject
    private IDicCommonTypeLogic _dicCommonTypeLogic;

    // Lists product categories, which are common dictionary rows with dtype productCategory and
    // nstatus 0, filtered by exact value and by name pattern, newest id first.
    @Path("category")
    @POST
    @Produces({MediaType.APPLICATION_JSON})
    @RequiresPermissions("app.dic.view")
    @PermissionName(value = "系统字典查看")
    public MsgResponse findCategory(@Context HttpRequest request, @HeaderParam(value = "Authorization") String cookie,
                                          String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        // Code 0 with an empty message marks success; the early returns below overwrite it with -1
        // and a reason.
        msg.setCode(0L);
        msg.setMsg("");
        try {
            // A token that maps to no user ends the request with code -1 before the body is
            // parsed.
            PlatformUserEntity curUser = this.getUserByToken(cookie);
            if (null == curUser) {
                msg.setCode(-1L);
                msg.setMsg("用户不存在");
                return msg;
            }
            long curUserId = curUser.getId();

            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // pageSize falls back to AppConstant.PAGE_MAX_SIZE when absent; pageNum has no default
            // and is passed on as null if missing.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String orderCond = queryObj.getString("orderCond");
            String name = queryObj.getString("name");
            String category = queryObj.getString("category");
            Wheres where = Wheres.where().equal("value", category).like("name", name)
                    .equal("dtype", "productCategory")
                    .equal("nstatus", 0)
                    .orderDesc("id");
            // The count uses the same filter as the page query, so count is the total number of
            // matches across all pages while data holds only the requested page.
            long count = this._dicCommonTypeLogic.getWhereCount(DicCommonTypeEntity.class, where);
            msg.setCount(count);
            List<DicCommonTypeEntity> entityList = this._dicCommonTypeLogic.findWhere(DicCommonTypeEntity.class, where, pageNum, pageSize);
            for (DicCommonTypeEntity entity : entityList) {
                CategoryView view = new CategoryView(entity);
                msg.getData().add(view);
            }
        } catch (Exception e) {
            // Any exception, including one raised by a malformed JSON body, is logged and reported
            // to the client as RESPONSE_CODE_SYS_ERROR with the exception message.
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
        return msg;
    }

    // Lists brands by name pattern, newest id first, once the body supplies a non-empty category.
    @Path("getbrandlist")
    @POST
    @Produces({MediaType.APPLICATION_JSON})
    @RequiresPermissions("app.brand.view")
    @PermissionName(value = "品牌查看")
    public MsgResponse getbrandlist(@Context HttpRequest request, @HeaderParam(value = "Authorization") String cookie,
                                    String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity curUser = this.getUserByToken(cookie);
            if (null == curUser) {
                msg.setCode(-1L);
                msg.setMsg("用户不存在");
                return msg;
            }
            long curUserId = curUser.getId();

            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String orderCond = queryObj.getString("orderCond");
            String name = queryObj.getString("name");
            String category = queryObj.getString("category");
            // StringUtils.isEmpty rejects both a missing and an empty category with code -1, so no
            // query runs.
            if (StringUtils.isEmpty(category)) {
                msg.setCode(-1L);
                msg.setMsg("类型为空");
                return msg;
            }
            Wheres where = Wheres.where().like("name", name).orderDesc("id");
            long count = this._brandLogic.getWhereCount(ProductBrandEntity.class, where);
            msg.setCount(count);
            List<ProductBrandEntity> entityList = this._brandLogic.findWhere(ProductBrandEntity.class, where, pageNum, pageSize);
            for (ProductBrandEntity entity : entityList) {
                BrandView view = new BrandView(entity);
                msg.getData().add(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
        return msg;
    }

    // Lists the products of one brand, optionally narrowed by name pattern, unit and spec, and
    // fills in readable brand, spec and unit names on each result.
    @Path("getlist")
    @POST
    @Produces({MediaType.APPLICATION_JSON})
    @RequiresPermissions("eshop.product.view")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam(value = "Authorization") String cookie,
                                String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity curUser = this.getUserByToken(cookie);
            if (null == curUser) {
                msg.setCode(-1L);
                msg.setMsg("用户不存在");
                return msg;
            }
            long curUserId = curUser.getId();

            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String orderCond = queryObj.getString("orderCond");
            String name = queryObj.getString("name");
            String perunit = queryObj.getString("perunit");
            Long brand = queryObj.getLong("brand");
            // The brand id is mandatory; without it the handler returns code -1 and no query runs.
            if (brand == null) {
                msg.setCode(-1L);
                msg.setMsg("品牌类型为空");
                return msg;
            }
            String specs = queryObj.getString("specs");
            Wheres where = Wheres.where().equal("brandId", brand)
                    .like("name", name)
                    .equal("perunit", perunit)
                    .equal("specs", specs)
                    .orderDesc("id");
            long count = this._productLogic.getWhereCount(ProductEntity.class, where);
            msg.setCount(count);
            List<ProductEntity> entityList = this._productLogic.findWhere(ProductEntity.class, where, pageNum, pageSize);

            // spec dictionary entries keyed by value
            Wheres spwhere = Wheres.where().equal("dtype", "productSpces")
                    .equal("nstatus", 0);
            // Dictionary rows are read once per request with a null page number and a size of
            // PAGE_MAX_SIZE, so the lookup for each product hits a map instead of the store.
            List<DicCommonTypeEntity> spcesCategory = this._dicCommonTypeLogic.findWhere(DicCommonTypeEntity.class, spwhere, null, AppConstant.PAGE_MAX_SIZE);
            Map<String, DicCommonTypeEntity> spcesMap = Maps.newHashMap();
            if (spcesCategory != null) {
                spcesCategory.forEach(item -> {
                    // Keyed by the dictionary value, which is what ProductEntity stores in its
                    // specs field; if two rows share a value, the later one in the list replaces
                    // the earlier.
                    spcesMap.put(item.getValue(), item);
                });
            }
            // unit dictionary entries keyed by value
            Wheres puwhere = Wheres.where().equal("dtype", "productPerunit")
                    .equal("nstatus", 0);
            List<DicCommonTypeEntity> perunitCategory = this._dicCommonTypeLogic.findWhere(DicCommonTypeEntity.class, puwhere, null, AppConstant.PAGE_MAX_SIZE);
            Map<String, DicCommonTypeEntity> perunitMap = Maps.newHashMap();
            if (perunitCategory != null) {
                perunitCategory.forEach(item -> {
                    perunitMap.put(item.getValue(), item);
                });
            }
            // For a product with brand id 5, specs value s1 and unit value u2, the view gets the
            // brand name from a store lookup of id 5 and the spec and unit names from the two
            // maps. Any lookup that finds nothing leaves that name unset.
            for (ProductEntity entity : entityList) {
                CategoryProductView view = new CategoryProductView(entity);
                // Spec and unit names are resolved only inside this check, so a product with no
                // brand id gets none of the three names.
                if (entity.getBrandId() != null) {
                    // One brand lookup is made for each product on the page.
                    ProductBrandEntity brandentiy = this._brandLogic.get(entity.getBrandId());
                    if (brandentiy != null) {
                        view.setBrandName(brandentiy.getName());
                    }
                    DicCommonTypeEntity sep = spcesMap.get(entity.getSpecs());
                    if (sep != null) {
                        view.setSpecsName(sep.getName());
                    }
                    DicCommonTypeEntity pux = perunitMap.get(entity.getPerunit());
                    if (pux != null) {
                        view.setPerunitName(pux.getName());
                    }
                }
                // Every product on the page is added, whether or not its names were resolved.
                msg.getData().add(view);
            }
        } catch (Exception e) {
            // As in the other handlers, any views already added to data stay in the response
            // returned with the error code.
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
        return msg;
    }
}
