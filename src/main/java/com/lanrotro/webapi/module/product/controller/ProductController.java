/*
 * Serves the JSON endpoints under /silasmgr/product for listing, saving, shelving, deleting and
 * publishing products. Each handler starts a response with code 0 and an empty message, resolves
 * the user from the Authorization header through getUserByToken and checkLogin, and returns early
 * with a negative code on bad input. Any exception becomes AppConstant.RESPONSE_CODE_SYS_ERROR
 * carrying the exception message. An update to a product is copied into its linked
 * OrgProductEntity rows by updateShopProduct before caches are cleared. Shelving and deleting
 * remove group memberships, and publishing hands each chosen product and the validated shop set to
 * the goods logic.
 */
package com.lanrotro.webapi.module.product.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.BrandEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.ProductEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.GroupGoodsEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.ProductShortNameEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.log.LogReasons;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.common.logic.IDicLogic;
import com.lanrotro.webapi.module.org.corp.logic.IOrgLogic;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IBrandLogic;
import com.lanrotro.webapi.module.product.logic.IGoodsLogic;
import com.lanrotro.webapi.module.product.logic.IGroupGoodsLogic;
import com.lanrotro.webapi.module.product.logic.IOrgProductLogic;
import com.lanrotro.webapi.module.product.logic.IProductLogic;
import com.lanrotro.webapi.module.product.logic.IProductShortLogic;
import com.lanrotro.webapi.module.product.view.OrgProductView;
import com.lanrotro.webapi.module.product.view.ProductView;

import java.util.List;
import java.util.Map;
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

/**
 * Every handler is a POST that returns JSON; getlist needs the eshop.product.view permission and
 * all the others need eshop.product.edit.
 */
@Path("/silasmgr/product")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class ProductController extends BaseController {

    protected static final Logger logger = LoggerFactory.getLogger(ProductController.class);

    @Inject
    private IProductLogic _productLogic;

    /**
     * Group-goods logic: getlist reads product groups from it, and shelf and delete remove group
     * links through it.
     */
    @Inject
    IGroupGoodsLogic _groupGoodsLogic;

    /**
     * Used only by publish to push products to shops.
     */
    @Inject
    IGoodsLogic _goodsLogic;

    @Inject
    private IProductShortLogic _productShortLogic;

    /**
     * Holds the per-organisation copies of a product, which save keeps in step and delete checks
     * before removing.
     */
    @Inject
    private IOrgProductLogic _orgProductLogic;

    @Inject
    private IDicLogic _dicCommonTypeLogic;
    @Inject
    private IBrandLogic _brandLogic;
    /**
     * Used only by delete, to name the organisation that still holds a copy of the product.
     */
    @Inject
    IOrgLogic _orgLogic;

	@POST
    @Path("findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.product.view")
    @PermissionName(value="产品查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {
        // The data list gets one view per product on the page, while count holds the total number
        // of matching rows, so count can be larger than the list.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {
            PlatformUserEntity platformUser = getUserByToken(cookie);
            if (!checkLogin(platformUser, msg)) {
                return msg;
            }
            // pageNum may be null and is passed on as is; pageSize falls back to
            // AppConstant.PAGE_MAX_SIZE when the key is absent.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);

            Long brand = queryObj.getLong("brand");
            String name = queryObj.getString("name");
            String category = queryObj.getString("category");
            Integer nstatus = queryObj.getInteger("nstatus");
            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // A shop-level request is rewritten to the corporate level with orgId 0, so a shop
            // sees the corp products instead of its own rows; for example orgType shop with orgId
            // 42 becomes orgType corp with orgId 0. Without an orgId the shop type is kept.
            if(orgType != null && orgType == OrgTypeEnum.shop.getIndex() && orgId != null) {
                orgType = OrgTypeEnum.corp.getIndex();
                orgId = 0L;
            }

            // The count and the page share this one filter, so the two agree; rows with nstatus -1
            // are always excluded, name is a like-match, and results are ordered by name
            // descending.
            Wheres where = Wheres.where().equal("brandId",brand).equal("orgId",orgId)
                    .equal("orgType",orgType).equal("nstatus",nstatus).equal("category",category)
                    .notEqual("nstatus", -1).like("name", name).orderDesc("name");
            msg.setCount(_productLogic.getWhereCount(ProductEntity.class, where));

            List<ProductEntity> entityList = _productLogic.findWhere(ProductEntity.class, where, pageNum, pageSize);

            // Each product on the page costs two more queries, one for short names and one for
            // groups, so page size drives the load.
            for (ProductEntity entity:entityList) {
                // Short names are looked up under the request's organisation after the shop
                // rewrite, not under the product's own organisation.
                ProductShortNameEntity param = new ProductShortNameEntity();
                param.setOrgId(orgId);
                param.setOrgType(orgType);
                param.setProductId(entity.getId());
                List<ProductShortNameEntity> slist = _productShortLogic.find(param,null,null,null);

                ProductView view = new ProductView(entity);

                // Groups, by contrast, are looked up under the product's own orgId and orgType.
                List<GroupGoodsEntity> grouplist = _groupGoodsLogic.getGroup(entity.getOrgId(), entity.getOrgType(), entity.getId(),GoodsTypeEnum.product.getIndex());
                // Keying by groupId collapses duplicate rows for the same group; the names are
                // joined with ";" (for example "Fruit;Snacks"), and HashMap gives no fixed order.
                Map<Long,String> groupNameMap = Maps.newHashMap();
                for (GroupGoodsEntity group:grouplist
                ) {
                    groupNameMap.put(group.getGroupId(),group.getGroupName());
                }
                view.setGroupName(StringUtils.join(groupNameMap.values(),";"));

               // When several short names match, only the first one returned is shown.
               if(slist != null && !slist.isEmpty()) {
                   view.setShortName(slist.get(0).getShortName());
               }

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
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.product.edit")
    @PermissionName(value="产品编辑")
    public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String dataJson){
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            // The body is parsed before the login check, so a body that parses to null answers -1
            // even without a valid token.
            ProductView view = (ProductView) JSONUtil.json2Obj(dataJson, ProductView.class);
            if (view == null) {
                msg.setCode(-1L);
                msg.setMsg("数据错误");
                return msg;
            }

            PlatformUserEntity platformUser = getUserByToken(cookie);
            if (!checkLogin(platformUser, msg)) {
                return msg;
            }
            ProductEntity entity =  view.toEntity();

            // The brand name is taken from the stored brand only when brandId is positive and the
            // brand exists; otherwise whatever brandName came in the view stays on the entity.
            BrandEntity pbrand = null;
            if(view.getBrandId()!=null&&view.getBrandId()>0) {
                pbrand =  _brandLogic.get(view.getBrandId());
            }
            if(pbrand != null){
                entity.setBrandName(pbrand.getName());
            }

            // All six text fields must be non-empty for both create and update, otherwise the
            // answer is -10 and nothing is written.
            if(StringUtils.isEmpty(entity.getName())||
                    StringUtils.isEmpty(entity.getPerunit())||
                    StringUtils.isEmpty(entity.getSpecs())||
                    StringUtils.isEmpty(entity.getCategory())||
                    StringUtils.isEmpty(entity.getHeadImgJson())||
                    StringUtils.isEmpty(entity.getDescImgJson())){
                msg.setCode(-10L);
                msg.setMsg("数据参数错误");
                return msg;
            }

            // A missing status defaults to 0, the same value shelf writes when its shelf flag is
            // 0.
            if(entity.getNstatus() == null) {
                entity.setNstatus(0);
            }

            // With no explicit headImg, the first comma-separated entry of headImgJson is used;
            // for example "a.jpg,b.jpg" gives "a.jpg".
            if(StringUtils.isEmpty(entity.getHeadImg())&&StringUtils.isNotEmpty(entity.getHeadImgJson())){
                String[] imgs = StringUtils.split(entity.getHeadImgJson(),",");
                if(imgs != null&&imgs.length>0){
                    entity.setHeadImg(imgs[0]);
                }
            }


            // A null id means create, and any id means update of that row.
            if(entity.getId() == null) {

                ProductEntity newEntity = _productLogic.save(entity);
                if(newEntity == null){
                    msg.setCode(-20L);
                    msg.setMsg("创建失败");
                    return msg;
                }
                // Only the create path puts data in the response, echoing the view with its new
                // id; a successful update returns code 0 with no data.
                view.setId(newEntity.getId());
                msg.setData(view);

                // The log entry passes the new id twice along with the brand id and a text made of
                // name, perunit and specs joined by spaces.
                _dologLogic.addDoLog(
                        platformUser,
                        newEntity.getId(),
                        LogReasons.ManagerLogReason.PRODUCT_NEW,
                        newEntity.getId(),
                        newEntity.getBrandId(),
                        newEntity.getName() + " "+newEntity.getPerunit()+" "+newEntity.getSpecs());


            }else{

                // An update that touches no row answers -30, and then the org copies and caches
                // are left alone.
                long relt = _productLogic.update(entity);
                if(relt < 1){
                    msg.setCode(-30L);
                    msg.setMsg("更新失败");
                    return msg;
                }
                // The master row is written first, then the org copies are copied from it, then
                // its cache is cleared.
                updateShopProduct(entity);
                _globalService.cleanCache(entity);
            }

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
     * Finds every org product row linked by productId and overwrites the descriptive fields listed
     * below from the master entity; fields not listed keep their stored values. Each copy is
     * updated and has its cache cleared one by one, and the result of each update is not checked.
     */
    private void updateShopProduct(ProductEntity entity){
        OrgProductEntity param = new OrgProductEntity();
        param.setProductId(entity.getId());
        List<OrgProductEntity> products = _orgProductLogic.find(param,null,null,null);
        for (OrgProductEntity product:products) {
            product.setBrandId(entity.getBrandId());
            product.setBrandName(entity.getBrandName());
            product.setName(entity.getName());
            product.setDesc1(entity.getDesc1());
            product.setHeadImg(entity.getHeadImg());
            product.setHeadImgJson(entity.getHeadImgJson());
            product.setPerunit(entity.getPerunit());
            product.setSpecs(entity.getSpecs());
            product.setDescImgJson(entity.getDescImgJson());
            product.setProductRegion(entity.getProductRegion());
            product.setWeight(entity.getWeight());
            product.setExpiryDate(entity.getExpiryDate());
            _orgProductLogic.update(product);

            _globalService.cleanCache(product);
        }

    }

    @Path("shelf")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.product.edit")
    @PermissionName(value="产品编辑")
    public MsgResponse shelf(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, OrgProductView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity user = getUserByToken(cookie);
            if (!checkLogin(user, msg)) {
                return msg;
            }
            // An id is required (-11), and the product must exist (-111).
            Long id = view.getId();
            if(id == null) {
                msg.setCode(-11L);
                msg.setMsg("请求参数错误");
                return msg;
            }
            ProductEntity product = _productLogic.get(id);
            if(product == null) {
                msg.setCode(-111L);
                msg.setMsg("产品不存在");
                return msg;
            }
            // A shelf value of 0 sets nstatus 0, and any other value sets 1; for example shelf 2
            // also gives 1.
            if(view.getShelf() == 0) {
                product.setNstatus(0);
            }else {
                product.setNstatus(1);
            }
            // The update result is not checked, so the response reports success once no exception
            // is thrown.
            _productLogic.update(product);

            _globalService.cleanCache(product);
            // Moving to status 1 also removes the product from the groups of its own organisation.
            if(product.getNstatus() == 1) {
                _groupGoodsLogic.delGroupGoods(product.getOrgId(), product.getOrgType(), product.getId(), GoodsTypeEnum.product.getIndex());
            }

            // The response echoes the product with its new status.
            ProductView response = new ProductView(product);

            msg.setData(response);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        // The success and error paths share this single return.
        return msg;
    }


    @Path("delete")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.product.edit")
    @PermissionName(value="产品编辑")
    public MsgResponse delete(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,String queryString){
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {

            PlatformUserEntity platformUser =getUserByToken(cookie);
            if (!checkLogin(platformUser, msg)) {
                return msg;
            }
            // The id comes from the JSON body; a missing id and an unknown product both answer
            // -11, with different messages.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Long id = queryObj.getLong("id");

            if(id == null) {
                msg.setCode(-11L);
                msg.setMsg("请求参数错误");
                return msg;
            }
            ProductEntity productEntity = _productLogic.get(id);
            if(productEntity == null) {
                msg.setCode(-11L);
                msg.setMsg("没有该商品");
                return msg;
            }

            OrgProductEntity param = new OrgProductEntity();
            param.setProductId(productEntity.getId());
            // Only up to five copies are fetched and only the first is checked: if its
            // organisation still exists, deletion is refused with -20 and that organisation's
            // name. If the organisation lookup returns null, deletion goes ahead even though
            // copies remain.
            List<OrgProductEntity> productList = _orgProductLogic.find(param,null,0,5);
            if(productList!=null&&productList.size() > 0) {
                OrgProductEntity orgProduct = productList.get(0);
                OrgInfoEntity orgInfo = _orgLogic.getOrgInfo(orgProduct.getOrgType(),orgProduct.getOrgId());
                if(orgInfo != null){
                    msg.setCode(-20L);
                    msg.setMsg("该产品有代理商品，请先删除代理商品后再删除,代理单位:"+orgInfo.getName());
                    return msg;
                }
            }
            // After the product is deleted, its group links are removed with a null org id and
            // type, whereas shelf passes the product's own organisation.
            _productLogic.delete(productEntity);
            _groupGoodsLogic.delGroupGoods(null,null, productEntity.getId(), GoodsTypeEnum.product.getIndex());

            // The cache is cleared last, after the row and its group links are gone.
            _globalService.cleanCache(productEntity);
            return msg;

        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }


    @Path("publish")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions("eshop.product.edit")
    @PermissionName(value="产品编辑")
    public MsgResponse publish(@Context HttpRequest request, @HeaderParam("Authorization") String cookie,String dataJson){
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {

            PlatformUserEntity platformUser =getUserByToken(cookie);
            if (!checkLogin(platformUser, msg)) {
                return msg;
            }
            // The body carries shops (an array of shop ids), productId, productIds
            // (comma-separated), orgId and orgType.
            JSONObject queryObj = JSONObject.parseObject(dataJson);
            JSONArray shopIdArray = queryObj.getJSONArray("shops");

            Long productId = queryObj.getLong("productId");
            // Keying by product id drops repeated ids; for example productIds "5,5,7" gives two
            // entries.
            Map<Long,ProductEntity> productList = Maps.newHashMap();
            String productIds =queryObj.getString("productIds");
            if(StringUtils.isNotEmpty(productIds)){
                String[] idArray = StringUtils.split(productIds,",");
                if(idArray != null&&idArray.length>0) {
                   for(String pid :idArray) {
                       // Every listed id is resolved before anything is published; an unknown id
                       // aborts with -1 naming it, and a non-numeric id throws and ends in the
                       // catch block with the system error code.
                       ProductEntity product = _productLogic.get(Long.parseLong(pid));
                       if(product == null) {
                           msg.setCode(-1L);
                           msg.setMsg("不存在该产品 :"+pid);
                           return msg;
                       }
                       productList.put(product.getId(),product);
                   }
                }
            }

            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            // Only the corporate organisation type may publish; productId is read only in this
            // branch, although productIds were already resolved above.
            if(orgType!= null&&orgType == OrgTypeEnum.corp.getIndex()) {


                if(productId != null) {
                    ProductEntity product = _productLogic.get(productId);
                    if(product == null) {
                        msg.setCode(-1L);
                        msg.setMsg("不存在该产品");
                        return msg;
                    }
                    productList.put(product.getId(),product);
                }

                // All shops are checked before any product is published: each must exist and
                // belong to orgId, compared with Objects.equals so a null on either side does not
                // throw. Any failure answers -10 naming the shop id.
                Map<Long,ShopInfoEntity> shopList = Maps.newHashMap();
                for(int i=0;i<shopIdArray.size();i++) {
                    ShopInfoEntity shopEntity = _shopLogic.get(shopIdArray.getLong(i));
                    if(shopEntity == null) {
                        msg.setCode(-10L);
                        msg.setMsg("不存在该门店,门店ID:"+shopIdArray.getLong(i));
                        return msg;
                    }
                    if(!Objects.equals(shopEntity.getOrgId(), orgId)) {
                        msg.setCode(-10L);
                        msg.setMsg("该门店不属于公司的,门店ID:"+shopIdArray.getLong(i));
                        return msg;
                    }
                    shopList.put(shopEntity.getId(),shopEntity);
                }
                // Each product is published to the whole shop set, sharing the same response
                // object; the loop runs through every product without checking the response code
                // between calls.
                for (Map.Entry<Long,ProductEntity> entry : productList.entrySet()
                     ) {
                    _goodsLogic.publishProduct(entry.getValue(),shopList.values(),msg);
                }

                return msg;
            }else{
                // Any other organisation type, or a missing orgType, answers -1.
                msg.setCode(-1L);
                msg.setMsg("企业公司才有该功能");
                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
    }


}
