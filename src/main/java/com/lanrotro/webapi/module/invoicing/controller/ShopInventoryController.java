/*
 * Handles a shop's stock-count inbound documents, each a header record with a list of product
 * detail lines. Listing pages the headers filtered by shop and optional text fields, then loads
 * each header's detail lines and nests them in its view. Creating a document validates the header
 * and every detail line, fills each line with product, brand and dictionary names, saves the
 * header to get its id, and only then saves the lines under that id. Deleting sets the status to
 * -1, and the list's default filter on status 0 leaves those documents out.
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
import com.lanrotro.walnut.invoicingservice.module.invoicing.entity.ShopInventoryDetailEntity;
import com.lanrotro.walnut.invoicingservice.module.invoicing.entity.ShopInventoryEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.common.constant.DicTypeEnum;
import com.lanrotro.webapi.module.common.logic.IDicLogic;
import com.lanrotro.webapi.module.invoicing.logic.IShopInventoryLogic;
import com.lanrotro.webapi.module.invoicing.view.PurchaseProductView;
import com.lanrotro.webapi.module.invoicing.view.ShopInventoryDetailView;
import com.lanrotro.webapi.module.invoicing.view.ShopInventoryView;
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

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/invoicing/inventory")
@Produces("application/json")
@NettyController
public class ShopInventoryController extends BaseController {
	
	protected static final Logger logger = LoggerFactory.getLogger(ShopInventoryController.class);

	/**
	 * Inventory logic covers headers and their detail lines. The product, brand and dictionary
	 * logics are used only to fill detail lines when saving.
	 */
	@Inject
	private IShopInventoryLogic shopInventoryLogic;
	
	@Inject
	private IProductLogic productLogic;
	
	@Inject
	private IDicLogic dicCommonTypeLogic;
	
	@Inject
	private IBrandLogic brandLogic;
	
	@Inject
	private IOrgProductLogic shopProductLogic;
	
	
	/**
	 * 获取门店的盘点入库单
	 * @param request
	 * @param cookie
	 * @param queryString
	 * @return
	 */
	@POST
	@Path("findlist")
	@Produces("application/json")
	@RequiresPermissions("eshop.inventory.view")
	@PermissionName("门店-盘点入库查看")
    public MsgResponse getlist(
    		@Context HttpRequest request, 
    		@HeaderParam("Authorization") String cookie, String queryString)
	{	
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			
			// Query keys come from a JSON body string. pageSize falls back to
			// AppConstant.PAGE_MAX_SIZE when absent, and pageNum is passed on as given.
			JSONObject queryObj = JSONObject.parseObject(queryString);
	    	Integer pageNum = queryObj.getInteger("pageNum");
	    	Integer pageSize = (Integer) queryObj.getOrDefault("pageSize",  AppConstant.PAGE_MAX_SIZE);
	    	
	    	String inventoryCode = queryObj.getString("inventoryCode");
	    	String operatorName  = queryObj.getString("operatorName");
	    	String operatorTelephone = queryObj.getString("operatorTelephone");
	    	String keeperName = queryObj.getString("keeperName");
	    	String keeperTelephone = queryObj.getString("keeperTelephone");
	    	
	    	Integer nstatus = queryObj.getInteger("nstatus");
	    	//门店
	    	Long orgId = queryObj.getLong("orgId");
	    	Integer orgType = queryObj.getInteger("orgType");
	    	// Only shop organisations are served; any other orgType ends the request with code -1
	    	// before any query runs.
	    	if (orgType != OrgTypeEnum.shop.getIndex()) {
	    		msg.setCode(-1L);
				msg.setMsg("不是门店");
				return msg;
	    	}
	    	
	    	// With no nstatus given, only status 0 documents are listed, so documents deleted to
	    	// -1 stay hidden unless asked for explicitly.
	    	if (nstatus == null) {
	    		nstatus = 0;
	    	}
	    	
	    	// Text fields use like matching, while shopId and nstatus use exact matching; the
	    	// newest ids come first.
	    	Wheres where = Wheres.where()
	    			.equal("shopId", orgId)
	    			.like("inventoryCode", inventoryCode)
	    			.like("operatorName", operatorName)
	    			.like("operatorTelephone", operatorTelephone)
	    			.equal("nstatus", nstatus)
	    			.like("keeperName", keeperName)
	    			.like("keeperTelephone", keeperTelephone)
	    			.orderDesc("id");
	    	// Count is a separate query over the same filter, so it gives the total of matching
	    	// documents across all pages, not just this page.
	    	msg.setCount(shopInventoryLogic.getWhereCount(ShopInventoryEntity.class, where));
	    	List<ShopInventoryEntity> entityList = shopInventoryLogic.findWhere(ShopInventoryEntity.class, where, pageNum, pageSize);
	    	
	    	for (ShopInventoryEntity entity : entityList){
	    		ShopInventoryView view = new ShopInventoryView(entity);
	    		// Runs one detail query per header on the page, so a page of N documents makes N
	    		// extra lookups.
	    		List<ShopInventoryDetailEntity> details = shopInventoryLogic.findDetailsByInventory(entity.getId());
	    		List<ShopInventoryDetailView> dviews = Lists.newArrayList();
	    		for (ShopInventoryDetailEntity detail : details) {
	    			ShopInventoryDetailView dview = new ShopInventoryDetailView(detail);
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
    @Produces("application/json")
    @RequiresPermissions("eshop.inventory.edit")
    @PermissionName("门店-盘点入库编辑")
    public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,
    		ShopInventoryView view) {

    	ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		// Checked before the try, so a null view or a missing orgId is rejected with -1 without
		// touching storage.
		if (view == null || view.getOrgId() == null || view.getOrgType() != OrgTypeEnum.shop.getIndex()) {
			msg.setCode(-1L);
			msg.setMsg("数据错误");
			return msg;
		}
		try {
			
			Long id = view.getId();
			// Only creation is handled here. A view carrying an id skips this block and returns
			// code 0 with no data.
			if (id == null) {
				ShopInventoryEntity entity = view.toSaveEntity();
				// A document needs at least one detail line and non-empty operator and keeper
				// names and telephones.
				if (view.getDetails() == null || view.getDetails().isEmpty() 
						|| StringUtils.isEmpty(entity.getOperatorName())
						|| StringUtils.isEmpty(entity.getOperatorTelephone())
						|| StringUtils.isEmpty(entity.getKeeperName()) 
						|| StringUtils.isEmpty(entity.getKeeperTelephone())) {
					msg.setCode(-1L);
					msg.setMsg("数据错误");
					return msg;
				}
				// The document code comes from the inherited _globalService, not from the request
				// body.
				String code = this._globalService.genOrderCode();
				entity.setInventoryCode(code);
				
				List<ShopInventoryDetailEntity> products = Lists.newArrayList();
				long money = 0;
				// Every line is validated and filled before anything is stored, so a bad line
				// (code -112 or -111) returns before the header is saved.
				for (ShopInventoryDetailView dview : view.getDetails()) {
					ShopInventoryDetailEntity detail = dview.toSaveEntity();
					if (detail.getProductId() == null || detail.getCount() == null) {
						msg.setCode(-112L);
						msg.setMsg("入库单产品错误");
						return msg;
					}
					ProductEntity product = productLogic.get(detail.getProductId());
					if (product == null) {
						msg.setCode(-111L);
						msg.setMsg("商品不存在");
						return msg;
					}
					BrandEntity brand = null;
					// The brand is looked up only for a positive brandId; otherwise the line gets
					// no brand name.
					if (product.getBrandId() != null && product.getBrandId() > 0) {
						brand = brandLogic.get(product.getBrandId());
					}
					// The product's specs and unit codes are resolved to dictionary entries so
					// that their display names can be copied onto the line.
					DicCommonTypeEntity spcesMap =  dicCommonTypeLogic.getDicByCode(product.getSpecs(), DicTypeEnum.specs.getDbType());
					DicCommonTypeEntity perunitMap = dicCommonTypeLogic.getDicByCode(product.getPerunit(), DicTypeEnum.perunit.getDbType());
					
					detail = createInventoryProduct(detail, brand, product, view.getOrgId(), spcesMap, perunitMap);
					
					products.add(detail);
				}
				
				// Shop, creation time and status 0 are set on the server, replacing whatever the
				// view carried.
				entity.setShopId(view.getOrgId());
				entity.setCreateTime(System.currentTimeMillis());
				entity.setNstatus(0);
				// The header is saved first because the lines need its generated id. A null result
				// stops with -110 before any line is written.
				entity = this.shopInventoryLogic.save(entity);
				if (entity == null) {
					msg.setCode(-110L);
					msg.setMsg("保存错误");
					return msg;
				}
				// Each line receives the saved header's id before its own save call.
				for (ShopInventoryDetailEntity detail : products) {
					detail.setInventoryId(entity.getId());
					shopInventoryLogic.saveInventoryDetail(detail);
				}
				
				// The response view is built from the header only; the saved lines are not
				// attached to it.
				ShopInventoryView pview = new ShopInventoryView(entity);
				msg.setData(pview);
				return msg;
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
     * Copies product, brand and dictionary data onto the detail line in place and returns the same
     * object. The brand id is first taken from the product and then replaced by the loaded brand's
     * id when a brand was found. Unit and specs names stay unset when their dictionary lookup
     * returned null, and the request's count is left as it was.
     */
    private ShopInventoryDetailEntity createInventoryProduct(ShopInventoryDetailEntity entity, BrandEntity brand, 
    		ProductEntity product, Long shopId, DicCommonTypeEntity spcesMap, DicCommonTypeEntity perunitMap) {
    	entity.setShopId(shopId);
		entity.setProductId(product.getId());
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
    
    /**
     * Deletes by status only: it takes just the id from the body, marks the document -1 and
     * updates it, and does not touch the detail lines.
     */
    @POST
	@Path("delete")
	@Produces("application/json")
	@RequiresPermissions("eshop.inventory.edit")
    public MsgResponse delete(@Context HttpRequest request, 
    		@HeaderParam("Authorization") String cookie, PurchaseProductView bean) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		Long id = bean.getId();
		// A missing id returns -11 and an unknown id returns -111, both without changing any data.
		if (id == null) {
			msg.setCode(-11L);
			msg.setMsg("请求参数错误");
			return msg;
		}
		try {
			ShopInventoryEntity entity = this.shopInventoryLogic.get(id);
			if (entity == null) {
				msg.setCode(-111L);
				msg.setMsg("单据不存在");
				return msg;
			}
		
			entity.setNstatus(-1);
			this.shopInventoryLogic.update(entity);
			// The view echoes the document with its new -1 status so the caller can drop it from a
			// status-0 list.
			ShopInventoryView view = new ShopInventoryView(entity);
			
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
