/*
 * Serves the shop endpoints for product purchase orders: a paged list that returns each order with
 * its detail lines, creation of an order with its lines, and a soft delete. Save checks the
 * header, the supplier and every line before it writes anything. It then stores the header, stores
 * each line under the new header id, passes each line's count to the shop product's inventory
 * update and refreshes that product's cache. The three endpoints share nstatus: save writes 0,
 * delete writes -1, and the list filters by nstatus, which defaults to 0.
 */
package com.lanrotro.webapi.module.invoicing.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseProductDetailEntity;
import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseProductEntity;
import com.lanrotro.walnut.invoicingservice.module.supplier.entity.ShopSupplierEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.common.constant.DicTypeEnum;
import com.lanrotro.webapi.module.common.logic.IDicLogic;
import com.lanrotro.webapi.module.invoicing.logic.IPurchaseProductLogic;
import com.lanrotro.webapi.module.invoicing.logic.IShopSupplierLogic;
import com.lanrotro.webapi.module.invoicing.view.PurchaseProductDetailView;
import com.lanrotro.webapi.module.invoicing.view.PurchaseProductView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IBrandLogic;
import com.lanrotro.webapi.module.product.logic.IOrgProductLogic;
import com.lanrotro.webapi.module.product.logic.IProductLogic;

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

@Path("/silasmgr/invoicing/purchase")
@Produces({MediaType.APPLICATION_JSON})
@NettyController
public class PurchaseProductController extends BaseController {

    protected static final Logger logger = LoggerFactory.getLogger(PurchaseProductController.class);

    @Inject
    private IPurchaseProductLogic purchaseProductLogic;

    // Fetches shop products by shopProductId. In save it also updates their inventory, and the
    // product is read again afterwards for cache cleanup.
    @Inject
    private IOrgProductLogic shopProductLogic;

    @Inject
    private IProductLogic productLogic;

    // Looks up dictionary entries for a product's specs and perunit codes, so their display names
    // can be copied onto detail rows.
    @Inject
    private IDicLogic dicCommonTypeLogic;

    @Inject
    private IBrandLogic brandLogic;

    // Used in save to load the supplier, whose stored name, contact name and telephone are copied
    // onto the order.
    @Inject
    private IShopSupplierLogic shopSupplierLogic;

    @POST
    @Path("findlist")
    @Produces({MediaType.APPLICATION_JSON})
    @RequiresPermissions(value = {"purchase.product.view"})
    @PermissionName("门店进销存-购买产品查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam(value = "Authorization") String cookie, String queryString) {

        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // When pageSize is missing it falls back to AppConstant.PAGE_MAX_SIZE; pageNum has no
            // default.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String purchaseCode = queryObj.getString("purchaseCode");
            String supplyCode = queryObj.getString("supplyCode");
            String supplyName = queryObj.getString("supplyName");
            String supplyUsername = queryObj.getString("supplyUsername");
            String supplyUsertelephone = queryObj.getString("supplyUsertelephone");
            Integer nstatus = queryObj.getInteger("nstatus");
            // A missing nstatus becomes 0, the status save gives new orders. Orders that delete
            // marked -1 are therefore hidden unless the request asks for nstatus -1.
            if (nstatus == null) {
                nstatus = 0;
            }
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // Only shop organisations are served; any other orgType returns code -1 before a query
            // runs.
            if (orgType != OrgTypeEnum.shop.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("不是门店");
                return msg;
            }
            // shopId must equal orgId exactly, so each shop lists only its own orders; the newest
            // id comes first.
            Wheres where = Wheres.where().equal("shopId", orgId)
                    .like("purchaseCode", purchaseCode)
                    .like("supplyCode", supplyCode)
                    .like("supplyName", supplyName)
                    .like("supplyUsername", supplyUsername)
                    .like("supplyUsertelephone", supplyUsertelephone)
                    .equal("nstatus", nstatus)
                    .orderDesc("id");

            // The count uses the same conditions without paging, so the client can work out the
            // number of pages.
            msg.setCount(purchaseProductLogic.getWhereCount(PurchaseProductEntity.class, where));
            List<PurchaseProductEntity> entityList = purchaseProductLogic.findWhere(PurchaseProductEntity.class, where, pageNum, pageSize);
            for (PurchaseProductEntity entity : entityList) {
                PurchaseProductView view = new PurchaseProductView(entity);
                // Detail lines are fetched once per order on the page; a page of 20 orders makes
                // 20 detail queries.
                List<PurchaseProductDetailEntity> details = purchaseProductLogic.findDetailsByPurchase(entity.getId());
                List<PurchaseProductDetailView> dviews = Lists.newArrayList();
                for (PurchaseProductDetailEntity detail : details) {
                    PurchaseProductDetailView dview = new PurchaseProductDetailView(detail);
                    dviews.add(dview);
                }
                view.setDetails(dviews);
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


    @Path("save")
    @POST
    @Produces({MediaType.APPLICATION_JSON})
    @RequiresPermissions(value = {"purchase.product.edit"})
    @PermissionName("门店进销存-购买产品编辑")
    public MsgResponse save(@Context HttpRequest request, @HeaderParam(value = "Authorization") String cookie, PurchaseProductView view) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        // This runs before the try block: the view must exist, have an orgId and be of shop type.
        if (view == null || view.getOrgId() == null || view.getOrgType() != OrgTypeEnum.shop.getIndex()) {
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }
        try {
            Long id = view.getId();
            if (id == null) {
                PurchaseProductEntity entity = view.toSaveEntity();
                // A new order needs at least one detail line plus the supplier id, url and code.
                if (view.getDetails() == null || view.getDetails().isEmpty() || entity.getSupplyId() == null ||
                        StringUtils.isEmpty(entity.getSupplyUrl()) ||
                        StringUtils.isEmpty(entity.getSupplyCode())) {
                    msg.setCode(-1L);
                    msg.setMsg("数据错误");
                    return msg;
                }
                ShopSupplierEntity supplier = shopSupplierLogic.get(entity.getSupplyId());
                if (supplier == null) {
                    msg.setCode(-11L);
                    msg.setMsg("供货商不存在");
                    return msg;
                }
                // These supplier values replace any name, contact or telephone that the client
                // sent.
                entity.setSupplyName(supplier.getName());
                entity.setSupplyUsername(supplier.getUserName());
                entity.setSupplyUsertelephone(supplier.getUserTelephone());

                // The order code is generated before the lines are checked, so if a line is
                // rejected the generated code is simply dropped.
                String code = _globalService.genOrderCode();
                entity.setPurchaseCode(code);
                List<PurchaseProductDetailEntity> products = Lists.newArrayList();
                // The order total is the sum of the money values the client sent for each line; it
                // is not recomputed from price times count. For example, lines with money 500 and
                // 300 give a total of 800.
                long money = 0;
                for (PurchaseProductDetailView dview : view.getDetails()) {
                    PurchaseProductDetailEntity detail = dview.toSaveEntity();
                    // Every line must have a shop product, price, count, money, receipt count and
                    // owe count. A single missing field rejects the whole request with -112, and
                    // nothing has been saved at that point.
                    if (detail.getShopProductId() == null ||
                            detail.getPrice() == null || detail.getCount() == null || detail.getMoney() == null || detail.getRecepitCount() == null || detail.getOweCount() == null) {
                        msg.setCode(-112L);
                        msg.setMsg("入库单产品错误");
                        return msg;
                    }
                    OrgProductEntity product = shopProductLogic.get(detail.getShopProductId());
                    if (product == null) {
                        msg.setCode(-111L);
                        msg.setMsg("产品不存在");
                        return msg;
                    }
                    // Either lookup may return null; createPurchaseProduct then leaves the
                    // matching name unset.
                    DicCommonTypeEntity spcesMap = dicCommonTypeLogic.getDicByCode(product.getSpecs(), DicTypeEnum.specs.getDbType());
                    DicCommonTypeEntity perunitMap = dicCommonTypeLogic.getDicByCode(product.getPerunit(), DicTypeEnum.perunit.getDbType());
                    money += detail.getMoney();
                    // The detail rows are only collected here; they are saved after the header,
                    // because they need the header's generated id.
                    detail = createPurchaseProduct(detail, product, view.getOrgId(), spcesMap, perunitMap);
                    products.add(detail);
                }
                entity.setMoney(money);
                entity.setShopId(view.getOrgId());
                entity.setCreateTime(System.currentTimeMillis());
                entity.setNstatus(0);
                // If the header save returns null, the method answers -110 and writes no lines.
                entity = purchaseProductLogic.save(entity);
                if (entity == null) {
                    msg.setCode(-110L);
                    msg.setMsg("保存错误");
                    return msg;
                }
                // For each line, the line is stored, its count is passed to updateInventory, and
                // then the product is read again, so cleanCache receives the row as it is after
                // the update.
                for (PurchaseProductDetailEntity detail : products) {
                    detail.setPurchaseId(entity.getId());
                    purchaseProductLogic.savePurchaseDetail(detail);
                    shopProductLogic.updateInventory(detail.getShopProductId(), detail.getCount());
                    OrgProductEntity product = shopProductLogic.get(detail.getShopProductId());
                    _globalService.cleanCache(product);
                }
                PurchaseProductView pview = new PurchaseProductView(entity);
                msg.setData(pview);
                return msg;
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


    // Fills the given detail entity in place and returns that same object. It copies the shop id
    // and the product's id, productId, name, image, brand and unit/spec codes from the shop
    // product. The unit and spec names are copied only when the dictionary entry exists. It stamps
    // the current time and sets nstatus to 0.
    private PurchaseProductDetailEntity createPurchaseProduct(PurchaseProductDetailEntity entity, OrgProductEntity product, Long shopId, DicCommonTypeEntity spcesMap, DicCommonTypeEntity perunitMap) {
        entity.setShopId(shopId);
        entity.setShopProductId(product.getId());
        entity.setProductId(product.getProductId());
        entity.setProductName(product.getName());
        entity.setProductHeadimg(product.getHeadImg());
        entity.setBrandId(product.getBrandId());

        entity.setPerunit(product.getPerunit());
        if (perunitMap != null) {
            entity.setPerunitName(perunitMap.getName());
        }
        entity.setSpecs(product.getSpecs());
        if (spcesMap != null) {
            entity.setSpecsName(spcesMap.getName());
        }
        entity.setCreateTime(System.currentTimeMillis());
        entity.setNstatus(0);
        return entity;
    }


    @POST
    @Path("delete")
    @Produces({MediaType.APPLICATION_JSON})
    @RequiresPermissions(value = {"purchase.product.edit"})
    public MsgResponse delete(@Context HttpRequest request, @HeaderParam(value = "Authorization") String cookie, PurchaseProductView bean) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        Long id = bean.getId();
        if (id == null) {
            msg.setCode(-11L);
            msg.setMsg("请求参数错误");
            return msg;
        }
        try {
            PurchaseProductEntity entity = purchaseProductLogic.get(id);
            if (entity == null) {
                msg.setCode(-111L);
                msg.setMsg("单据不存在");
                return msg;
            }
            entity.setNstatus(-1);
            purchaseProductLogic.update(entity);
            PurchaseProductView view = new PurchaseProductView(entity);
            msg.setData(view);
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
