/*
 * Serves the shop endpoints for water-ticket stock-in orders: a paged list with detail lines,
 * creation of an order with its lines, and a soft delete. The flow matches purchase orders, with
 * three differences. Lines refer to products by productId and may carry brand data. Supplier
 * details come from the request, not from a supplier lookup. Saving stores only the header and its
 * lines, with no inventory or cache step. The endpoints share nstatus: save writes 0, delete
 * writes -1, and the list defaults to 0.
 */
package com.lanrotro.webapi.module.invoicing.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.BrandEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.ProductEntity;
import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseTicketDetailEntity;
import com.lanrotro.walnut.invoicingservice.module.purchase.entity.PurchaseTicketEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.common.constant.DicTypeEnum;
import com.lanrotro.webapi.module.common.logic.IDicLogic;
import com.lanrotro.webapi.module.invoicing.logic.IPurchaseTicketLogic;
import com.lanrotro.webapi.module.invoicing.view.PurchaseTicketDetailView;
import com.lanrotro.webapi.module.invoicing.view.PurchaseTicketView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IBrandLogic;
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

@Path("/silasmgr/invoicing/ticket")
@Produces({MediaType.APPLICATION_JSON})
@NettyController
public class PurchaseTicketController extends BaseController {

    protected static final Logger logger = LoggerFactory.getLogger(PurchaseTicketController.class);

    @Inject
    private IPurchaseTicketLogic purchaseTicketLogic;

    // Loads the product named by each line's productId during save.
    @Inject
    private IProductLogic productLogic;

    // Looks up dictionary entries for a product's specs and perunit codes, so their names can be
    // stored on each line.
    @Inject
    private IDicLogic dicCommonTypeLogic;

    // Loads a product's brand so its name, id and image can be stored on the line.
    @Inject
    private IBrandLogic brandLogic;

    @POST
    @Path("findlist")
    @Produces({MediaType.APPLICATION_JSON})
    @RequiresPermissions(value = {"purchase.ticket.view"})
    @PermissionName("门店进销存-水票入库查看")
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
            String supplyName = queryObj.getString("supplyName");
            String supplyUsername = queryObj.getString("supplyUsername");
            String supplyUsertelephone = queryObj.getString("supplyUsertelephone");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // Only shop organisations are served; any other orgType returns code -1 before nstatus
            // is read.
            if (orgType != OrgTypeEnum.shop.getIndex()) {
                msg.setCode(-1L);
                msg.setMsg("不是门店");
                return msg;
            }
            // A missing nstatus becomes 0, so tickets that delete marked -1 stay hidden unless the
            // request asks for them.
            Integer nstatus = queryObj.getInteger("nstatus");
            if (nstatus == null) {
                nstatus = 0;
            }
            // Tickets are filtered by the shop, by partial matches on code and supplier fields,
            // and by exact status; the newest id comes first. Unlike the purchase list, there is
            // no supplyCode filter.
            Wheres where = Wheres.where().equal("shopId", orgId)
                    .like("purchaseCode", purchaseCode)
                    .like("supplyName", supplyName)
                    .like("supplyUsername", supplyUsername)
                    .like("supplyUsertelephone", supplyUsertelephone)
                    .equal("nstatus", nstatus)
                    .orderDesc("id");

            // The count uses the same conditions without paging, so the client can work out the
            // number of pages.
            msg.setCount(purchaseTicketLogic.getWhereCount(PurchaseTicketEntity.class, where));
            List<PurchaseTicketEntity> entityList = purchaseTicketLogic.findWhere(PurchaseTicketEntity.class, where, pageNum, pageSize);
            for (PurchaseTicketEntity entity : entityList) {
                PurchaseTicketView view = new PurchaseTicketView(entity);
                // Detail lines are fetched once per ticket on the page and attached to that
                // ticket's view.
                List<PurchaseTicketDetailEntity> details = purchaseTicketLogic.findDetailsByPurchase(entity.getId());
                List<PurchaseTicketDetailView> dviews = Lists.newArrayList();
                for (PurchaseTicketDetailEntity detail : details) {
                    PurchaseTicketDetailView dview = new PurchaseTicketDetailView(detail);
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
    @RequiresPermissions(value = {"purchase.ticket.edit"})
    @PermissionName("门店进销存-水票入库编辑")
    public MsgResponse save(@Context HttpRequest request, @HeaderParam(value = "Authorization") String cookie, PurchaseTicketView view) {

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
                PurchaseTicketEntity entity = view.toSaveEntity();
                // The ticket needs a ticket url, at least one line, a supplier contact name and a
                // telephone. These supplier fields are stored exactly as sent, since no supplier
                // record is looked up.
                if (StringUtils.isEmpty(entity.getTicketUrl()) || view.getDetails() == null || view.getDetails().isEmpty() || StringUtils.isEmpty(entity.getSupplyUsername()) || StringUtils.isEmpty(entity.getSupplyUsertelephone())) {
                    msg.setCode(-1L);
                    msg.setMsg("数据错误");
                    return msg;
                }
                // The code is generated before the lines are checked, so if a line is rejected the
                // generated code is simply dropped.
                String code = _globalService.genOrderCode();
                entity.setPurchaseCode(code);
                List<PurchaseTicketDetailEntity> products = Lists.newArrayList();
                long money = 0;
                for (PurchaseTicketDetailView dview : view.getDetails()) {
                    PurchaseTicketDetailEntity detail = dview.toSaveEntity();
                    // Every line must have a productId, price, count and money. A single missing
                    // field rejects the whole request with -112, and nothing has been saved at
                    // that point.
                    if (detail.getProductId() == null || detail.getPrice() == null || detail.getCount() == null || detail.getMoney() == null) {
                        msg.setCode(-112L);
                        msg.setMsg("入库单产品错误");
                        return msg;
                    }
                    ProductEntity product = productLogic.get(detail.getProductId());
                    if (product == null) {
                        msg.setCode(-111L);
                        msg.setMsg("产品不存在");
                        return msg;
                    }
                    // The brand is fetched only for a positive brandId. With a null or
                    // non-positive brandId it stays null, and the line keeps the product's brandId
                    // with no brand name or image.
                    BrandEntity brand = null;
                    if (product.getBrandId() != null && product.getBrandId() > 0) {
                        brand = brandLogic.get(product.getBrandId());
                    }
                    DicCommonTypeEntity spcesMap = dicCommonTypeLogic.getDicByCode(product.getSpecs(), DicTypeEnum.specs.getDbType());
                    DicCommonTypeEntity perunitMap = dicCommonTypeLogic.getDicByCode(product.getPerunit(), DicTypeEnum.perunit.getDbType());
                    // The total is the sum of the money values the client sent for each line; for
                    // example, 120 and 80 give 200.
                    money += detail.getMoney();
                    detail = createPurchaseTicket(detail, brand, product, view.getOrgId(), spcesMap, perunitMap);
                    products.add(detail);
                }
                entity.setMoney(money);
                entity.setShopId(view.getOrgId());
                entity.setCreateTime(System.currentTimeMillis());
                entity.setNstatus(0);
                // The header is saved first, because its generated id links the lines; a null
                // result answers -110 before any line is written.
                entity = purchaseTicketLogic.save(entity);
                if (entity == null) {
                    msg.setCode(-110L);
                    msg.setMsg("保存错误");
                    return msg;
                }
                // Lines are only stored with the header id; this save performs no inventory update
                // or cache cleanup.
                for (PurchaseTicketDetailEntity detail : products) {
                    detail.setPurchaseId(entity.getId());
                    purchaseTicketLogic.savePurchaseDetail(detail);
                }
                PurchaseTicketView pview = new PurchaseTicketView(entity);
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


    // Fills the given ticket line in place and returns the same object. It takes the product's
    // name, image, brandId and unit/spec codes. When a brand was found, its name and image are
    // added and its id overwrites the brandId. Dictionary names are set only for entries that were
    // found. The productId itself is the one that came with the request line.
    private PurchaseTicketDetailEntity createPurchaseTicket(PurchaseTicketDetailEntity entity, BrandEntity brand, ProductEntity product, Long shopId, DicCommonTypeEntity spcesMap, DicCommonTypeEntity perunitMap) {
        entity.setShopId(shopId);
        entity.setProductName(product.getName());
        entity.setProductHeadimg(product.getHeadImg());
        entity.setBrandId(product.getBrandId());
        if (brand != null) {
            entity.setBrandName(brand.getName());
            entity.setBrandId(brand.getId());
            entity.setBrandHeadimg(brand.getHeadImg());
        }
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
    @RequiresPermissions(value = {"purchase.ticket.edit"})
    public MsgResponse delete(@Context HttpRequest request, @HeaderParam(value = "Authorization") String cookie, PurchaseTicketView bean) {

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
            PurchaseTicketEntity entity = purchaseTicketLogic.get(id);
            if (entity == null) {
                msg.setCode(-111L);
                msg.setMsg("单据不存在");
                return msg;
            }
            entity.setNstatus(-1);
            purchaseTicketLogic.update(entity);
            PurchaseTicketView view = new PurchaseTicketView(entity);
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
