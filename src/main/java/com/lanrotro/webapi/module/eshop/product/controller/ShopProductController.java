/*
 * Serves JSON endpoints that list an organization's products stored as OrgProductEntity rows, and
 * that create, edit, shelve and soft-delete them. Each handler fills one response object whose
 * code starts at 0 and, at the first failed check, is set to a negative value with a message
 * before returning early. Listing pages a filtered query and adds group, brand and short names to
 * each row through separate logic services. Saving validates the view, records unseen unit, spec
 * and category values in the common dictionary, then inserts or updates depending on whether an id
 * is present. The save, shelf and delete paths end by passing the written product to the global
 * cache cleanup.
 */
package com.lanrotro.webapi.module.eshop.product.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.OrgProductEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.ProductBrandEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.ProductGroupEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.ProductShortNameEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.common.logic.IBrandLogic;
import com.lanrotro.webapi.module.common.logic.IDicCommonTypeLogic;
import com.lanrotro.webapi.module.eshop.product.logic.IProductGroupLogic;
import com.lanrotro.webapi.module.eshop.product.logic.IShopProductLogic;
import com.lanrotro.webapi.module.eshop.product.view.EOrgProductView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IProductShortLogic;

import java.util.List;
import java.util.Map;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/silasmgr/eshop/shopproduct")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class ShopProductController extends BaseController {
	protected static final Logger logger = LoggerFactory.getLogger(ShopProductController.class);

	@Inject
	private IShopProductLogic shopProductLogic;
	@Inject
	private IProductShortLogic productShortLogic;
	@Inject
	private IProductGroupLogic productGroupLogic;
	@Inject
	private IBrandLogic brandLogic;
	@Inject
	private IDicCommonTypeLogic _dicCommonTypeLogic;
	
	/**
	 * Looks up a dictionary entry by value and dictionary type. A null result means the pair is
	 * not registered yet, and save uses that to decide whether to call saveDicType.
	 */
	private DicCommonTypeEntity getDicType(String value,String dtype) {
		DicCommonTypeEntity dictype = _dicCommonTypeLogic.getDicByCode(value,dtype);
		return dictype;
	}
	
	/**
	 * Builds a leaf dictionary entry whose name and value are both the given text, with status 0
	 * and sort 100, and saves it. Any exception is logged and turned into a null return, so a
	 * failed registration does not stop the product save that called it.
	 */
	private DicCommonTypeEntity saveDicType(String value,String dtype) {
		try {
			DicCommonTypeEntity dictype = new DicCommonTypeEntity();
			dictype.setName(value);
			dictype.setDtype(dtype);
			dictype.setValue(value);
			dictype.setIsLeaf(1);
			dictype.setNstatus(0);
			dictype.setSort(100);
			return _dicCommonTypeLogic.save(dictype);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return null;
	}

	@POST
	@Path("findlist") 
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.product.view")
	@PermissionName(value = "门店商品查看")
	public MsgResponse getlist(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String cookie, String queryString) {
		ListMsgResponse msg = new ListMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			JSONObject queryObj = JSONObject.parseObject(queryString);
			Integer pageNum = queryObj.getInteger("pageNum");
			// getOrDefault returns the JSON value untyped, so this cast holds only when pageSize
			// is sent as a whole number. When the key is absent, AppConstant.PAGE_MAX_SIZE is
			// used.
			Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
			String name = queryObj.getString("name");
			Long brandId = queryObj.getLong("brandId");
			String category = queryObj.getString("category");
			Long groupId = queryObj.getLong("groupId");
			Integer nstatus = queryObj.getInteger("nstatus");
			Long orgId = queryObj.getLong("orgId");
			Integer orgType = queryObj.getInteger("orgType");

			// The body is parsed before the login check, so a malformed or missing body fails in
			// the parsing above and is reported as a system error.
			PlatformUserEntity platformUser = this.getUserByToken(cookie);
			if (!checkLogin(platformUser, msg)) {
				return msg;
			}
			
			// productType is fixed at 0, which is the type that save gives every new product. The
			// count and the page below share this same condition.
			Wheres where = Wheres.where()
					.like("name", name)
					.equal("orgId", orgId)
					.equal("orgType", orgType)
					.equal("brandId", brandId)
					.equal("category", category)
					.equal("groupId", groupId)
					.equal("productType", 0)
					.equal("nstatus", nstatus)
					.orderDesc("id");
			
			msg.setCount(shopProductLogic.getWhereCount(OrgProductEntity.class, where));
			List<OrgProductEntity> entityList = shopProductLogic.findWhere(OrgProductEntity.class, where, pageNum, pageSize);
			
			// per-request caches of groups and brands already looked up
			Map<Long,ProductGroupEntity> groups = Maps.newHashMap();
			Map<Long,ProductBrandEntity> brands = Maps.newHashMap();
			for (OrgProductEntity entity : entityList) {
				EOrgProductView view = new EOrgProductView(entity);
				msg.getData().add(view);	
				
				Long gid = entity.getGroupId();
				Long bid = entity.getBrandId();
				// A group that was found is reused from the map for later rows with the same id.
				// An id whose lookup returns null is never stored, so it is looked up again for
				// every row that carries it.
				if(gid != null) {
					ProductGroupEntity group = groups.get(gid);
					if(group == null) {
						group = productGroupLogic.get(entity.getGroupId());
					}
					if(group != null) {
						groups.put(gid, group);
						view.setGroupName(group.getName());
					}
				}
				// Brands follow the same pattern as groups: found brands are reused from the map,
				// and missing ones are looked up again on each row.
				if(bid != null) {
					ProductBrandEntity brand = brands.get(bid);
					if(brand == null) {
						brand = brandLogic.get(entity.getBrandId());
					}
					if(brand != null) {
						brands.put(bid, brand);
						view.setBrandName(brand.getName());
					}
				}
				// The short name is matched on orgId and orgType from the request body, not from
				// the product row, together with the row's productId. This costs one query per
				// row, and when several entries match, the first one returned supplies the name.
				ProductShortNameEntity param = new ProductShortNameEntity();
				param.setOrgId(orgId);
				param.setOrgType(orgType);
				param.setProductId(entity.getProductId());
				List<ProductShortNameEntity> slist = productShortLogic.find(param, null, null, null);
				if(slist != null && !slist.isEmpty()) {
					view.setShortName(slist.get(0).getShortName());
				}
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
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.product.edit")
	@PermissionName(value = "门店商品编辑")
	public MsgResponse save(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String cookie, EOrgProductView view) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		if (view == null || view.getOrgId() == null || view.getOrgType() == null
				|| StringUtils.isEmpty(view.getName()) || view.getGroupId() == null || view.getPrice() == null
				|| StringUtils.isEmpty(view.getDescImgJson()) || StringUtils.isEmpty(view.getHeadImgJson())) {
			msg.setCode(-1L);
			msg.setMsg("数据错误");
			return msg;
		}
		
		 // Image lists are comma-separated strings, and more than four entries fails. For example,
		 // "a,b,c,d,e" splits into five entries and returns -11 for head images or -12 for
		 // description images.
		 String[] images = view.getHeadImgJson().split(",");
		 String[] images2 = view.getDescImgJson().split(",");
	        if(images != null && images.length > 4){
	            msg.setCode(-11L);
	            msg.setMsg("图片太多了");
	            return msg;
	        }
	        
	        if(images2 != null && images2.length > 4){
	            msg.setCode(-12L);
	            msg.setMsg("图片太多了");
	            return msg;
	        }
	        
	        // The price, delivery and pickup checks all return -20 and differ only by message.
	        // Pickup needs both a way and an address.
	        if(view.getPrice().getPrice()==null){
	            msg.setCode(-20L);
	            msg.setMsg("产品价格不存在");
	            return msg;
	        }
	        
	        if(view.getPrice().getExpressWay() == null){
	            msg.setCode(-20L);
	            msg.setMsg("请选择物流方式");
	            return msg;
	        }
	        
	        if(view.getPrice().getPickupWay() == null || view.getPrice().getPickupAddress() == null){
	            msg.setCode(-20L);
	            msg.setMsg("请选择取货方式或取货地址");
	            return msg;
	        }
	        
		try {
			Long id = view.getId();
			String perunit = view.getPerunit();
			String specs = view.getSpecs();
			String category = view.getCategory();
			
			// register unknown unit, spec and category values in the dictionary
			if(StringUtils.isNotEmpty(perunit)) {
				DicCommonTypeEntity dicType = this.getDicType(perunit, "productPerunit");
				if(dicType == null) {
					this.saveDicType(perunit, "productPerunit");
				}
			}
			
			if(StringUtils.isNotEmpty(specs)) {
				DicCommonTypeEntity dicType = this.getDicType(specs, "productSpces");
				if(dicType == null) {
					this.saveDicType(specs, "productSpces");
				}
			}
			
			if(StringUtils.isNotEmpty(category)) {
				DicCommonTypeEntity dicType = this.getDicType(category, "productCategory");
				if(dicType == null) {
					this.saveDicType(category, "productCategory");
				}
			}
			
			// A missing id means create. The name is rejected only if a product with the same
			// name, org and nstatus 0 already exists, so products in other statuses do not block
			// it. Fetching at most two rows is enough to prove existence.
			if (id == null) {
				OrgProductEntity param = new OrgProductEntity();
				param.setName(view.getName());
				param.setOrgId(view.getOrgId());
				param.setOrgType(view.getOrgType());
				param.setNstatus(0);
				List<OrgProductEntity> plist = shopProductLogic.find(param, null, 0, 2);
				if(plist!=null && plist.size() >0) {
					msg.setCode(-3L);
					msg.setMsg("该产品名称已经存在，请先删除后再添加!");
					return msg;
				}
				// This checks the name on the converted entity rather than on the view, and
				// returns -10 if the converter left it null.
				OrgProductEntity entity = view.toSaveEntity();
				if (entity.getName() == null) {
					msg.setCode(-10L);
					msg.setMsg("数据错误");
					return msg;
				}
				
				// When no head image is set, the first non-empty entry of the list is used.
				// StringUtils.split skips empty tokens, so ",x.jpg,y.jpg" gives "x.jpg".
				if (StringUtils.isEmpty(entity.getHeadImg()) && StringUtils.isNotEmpty(entity.getHeadImgJson())) {
					String[] imgs = StringUtils.split(entity.getHeadImgJson(), ",");
					if(imgs != null && imgs.length > 0) {entity.setHeadImg(imgs[0]);}
				}
				
				// Missing sales and business prices both copy the base price.
				if(entity.getSalesPrice() == null) {
					entity.setSalesPrice(entity.getPrice());
				}
				if(entity.getBusinessPrice() == null) {
					entity.setBusinessPrice(entity.getPrice());
				}
				
				// These assignments come after toSaveEntity, so the org, status 0, productType 0
				// and zero sales volume hold whatever the converter produced.
				entity.setOrgId(view.getOrgId());
				entity.setOrgType(view.getOrgType());
				entity.setNstatus(0);
				entity.setProductType(0);
				entity.setSalesVolume(0L);
				entity.setPerunit(view.getPerunit());
				entity.setCategory(view.getCategory());
				entity.setSpecs(view.getSpecs());

				OrgProductEntity newEntity = shopProductLogic.save(entity);
				if (newEntity == null) {
					msg.setCode(-20L);
					msg.setMsg("创建失败");
					return msg;
				}
				// Only the create path returns the view, with its new id, as data. A successful
				// update returns code 0 with no data.
				view.setId(newEntity.getId());
				msg.setData(view);
				id = newEntity.getId();
			} else {
				// The head image gets the same default as on create. An update that reports fewer
				// than one affected row returns -30.
				OrgProductEntity entity = view.toUpdateEntity();
				if (StringUtils.isEmpty(entity.getHeadImg()) && StringUtils.isNotEmpty(entity.getHeadImgJson())) {
					String[] imgs = StringUtils.split(entity.getHeadImgJson(), ",");
					if(imgs != null && imgs.length > 0) {entity.setHeadImg(imgs[0]);}
				}
				long relt = shopProductLogic.update(entity);
				if (relt < 1) {
					msg.setCode(-30L);
					msg.setMsg("更新失败");
					return msg;
				}
				id = entity.getId();
			}
			
			// The product is reloaded by id so that the cache cleanup receives the stored state,
			// not the request view.
			OrgProductEntity entity = shopProductLogic.get(id);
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

	@Path("shelf")
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.product.edit")
	public MsgResponse shelf(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String cookie, EOrgProductView view) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		try {
			PlatformUserEntity user = this.getUserByToken(cookie);
			if(!this.checkLogin(user, msg)) {return msg;}
			
			Long id = view.getId();
			
			if(id == null) {
				msg.setCode(-11L);
				msg.setMsg("请求参数错误");
				return msg;
			}
			
			OrgProductEntity product = shopProductLogic.get(id);
			
			if(product == null) {
				msg.setCode(-111L);
				msg.setMsg("门店产品不存在");
				return msg;
			}
			
			if(view.getShelf() == 0) {
				product.setNstatus(0);
			}else {
				product.setNstatus(1);
			}
			
			shopProductLogic.update(product);
			
			_globalService.cleanCache(product);
			
			EOrgProductView response = new EOrgProductView(product);
			msg.setData(response);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
			msg.setMsg(e.getMessage());
		}
		return msg;
	}
	
	@Path("delete")
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@RequiresPermissions("eshop.product.edit")
	public MsgResponse delete(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String cookie, EOrgProductView view) {
		ObjMsgResponse msg = new ObjMsgResponse();
		msg.setCode(0L);
		msg.setMsg("");
		
		Long id = view.getId();
		
		if(id == null) {
			msg.setCode(-11L);
			msg.setMsg("请求参数错误");
			return msg;
		}
		
		if(view.getNstatus() == null) {
			msg.setCode(-11L);
			msg.setMsg("请求参数错误");
			return msg;
		}
		
		OrgProductEntity product = shopProductLogic.get(id);
		
		if(product == null) {
			msg.setCode(-111L);
			msg.setMsg("门店产品不存在");
			return msg;
		}
		
		product.setNstatus(-1);
		
		shopProductLogic.update(product);
		
		_globalService.cleanCache(product);
		
		EOrgProductView response = new EOrgProductView(product);
		msg.setData(response);

		return msg;
	}

}
