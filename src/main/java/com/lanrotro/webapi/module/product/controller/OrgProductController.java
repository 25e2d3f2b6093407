/*
 * Serves JSON POST endpoints that list, create or update, shelve and delete products tied to an
 * organisation by orgId and orgType. Every handler starts a response with code 0 and an empty
 * message. It resolves the user from the Authorization header through getUserByToken and
 * checkLogin, and returns at once if checkLogin refuses. Any exception is logged and reported as
 * AppConstant.RESPONSE_CODE_SYS_ERROR with the exception text. Saving also registers unseen unit,
 * spec and category texts in the common dictionary, and shelving and deleting remove the product's
 * group-goods links. Save, shelf and delete end by clearing the product's cache through
 * _globalService.
 */
package com.lanrotro.webapi.module.product.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.BrandEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.GroupGoodsEntity;
import com.lanrotro.walnut.eshopservice.module.wealth.ticket.entity.OrgTicketEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.common.logic.IDicLogic;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IBrandLogic;
import com.lanrotro.webapi.module.product.logic.IGroupGoodsLogic;
import com.lanrotro.webapi.module.product.logic.IOrgProductLogic;
import com.lanrotro.webapi.module.product.logic.IProductShortLogic;
import com.lanrotro.webapi.module.product.view.OrgProductView;
import com.lanrotro.webapi.module.wealth.ticket.logic.IOrgTicketLogic;

import java.text.MessageFormat;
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
 * Every handler here is a POST that reads its input from the request body, either as a raw JSON
 * string or bound straight to an OrgProductView.
 */
@Path("/silasmgr/eshop/shopproduct")
@Produces({"application/json"})
@NettyController
public class OrgProductController extends BaseController {
    protected final static Logger logger = LoggerFactory.getLogger(OrgProductController.class);
    //门店商品
    @Inject private IOrgProductLogic  shopProductLogic;
    //库存
    @Inject private IProductShortLogic productShortLogic;
    // Used only in save, to read the brand whose name is copied onto the stored product.
    @Inject private IBrandLogic brandLogic;
    // Consulted by delete, which refuses to remove a product while a ticket still refers to it.
    @Inject
    IOrgTicketLogic _orgTicketLogic;
    // 商品 活动(拼团活动，限时折扣，每日一好),营销
    @Inject
    IGroupGoodsLogic _groupGoodsLogic;
    // Dictionary service behind getDicType and saveDicType, which save uses for unit, spec and
    // category texts.
    @Inject
    private IDicLogic _dicCommonTypeLogic;
    // Looks up an entry by its code value within the dtype group; save treats a null result as
    // "not registered yet" and then calls saveDicType.
    private DicCommonTypeEntity getDicType(String value,String dtype){
        DicCommonTypeEntity dictype = _dicCommonTypeLogic.getDicByCode(value,dtype);
        return dictype;
    }

    // Builds a leaf entry whose name and value are both the raw text, with status 0 and sort 100.
    // It returns the stored entity, or null after logging if saving throws, so a dictionary
    // failure never aborts the product save.
    private DicCommonTypeEntity saveDicType(String value,String dtype){
        try{
            DicCommonTypeEntity dictype = new DicCommonTypeEntity();
            dictype.setName(value);
            dictype.setDtype(dtype);
            dictype.setValue(value);
            dictype.setIsLeaf(1);
            dictype.setNstatus(0);
            dictype.setSort(100);
            dictype = _dicCommonTypeLogic.save(dictype);
            return dictype;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return null;
        }
    }

    // Filters products by name (like) and by orgId, orgType, brandId, category and nstatus
    // (equal), newest id first. It returns one page of views, each carrying the names of the
    // groups the product belongs to.
    @POST
    @Path("findlist")
    @Produces({"application/json"})
    @RequiresPermissions("eshop.product.view")
    @PermissionName("门店商品查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {

        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            // 根据token 获取用户信息
            PlatformUserEntity loginUser = getUserByToken(cookie);
            if(!checkLogin(loginUser,msg)){
                return msg;
            }
            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // When the body has no pageSize key, the page size falls back to
            // AppConstant.PAGE_MAX_SIZE.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String name = queryObj.getString("name");
            Long brandId = queryObj.getLong("brandId");
            String category = queryObj.getString("category");
            Integer nstatus = queryObj.getInteger("nstatus");

            Long orgId = queryObj.getLong("orgId");
            Integer orgType = queryObj.getInteger("orgType");
            Wheres where = Wheres.where().like("name",name).equal("orgId",orgId).equal("orgType",orgType)
                    .equal("brandId",brandId).equal("category",category).equal("nstatus",nstatus).orderDesc("id");

            // The count uses the same where, so the total describes the whole filtered set while
            // only pageNum's page is loaded below.
            msg.setCount(shopProductLogic.getWhereCount(OrgProductEntity.class,where));
            List<OrgProductEntity> entityList = shopProductLogic.findWhere(OrgProductEntity.class,where,pageNum,pageSize);
            for(OrgProductEntity entity : entityList){
                OrgProductView view = new OrgProductView(entity);
                // One group lookup runs per product, so a page of N products makes N calls to the
                // group logic.
                List<GroupGoodsEntity> grouplist = _groupGoodsLogic.getGroup(entity.getOrgId(),entity.getOrgType(),entity.getId(),GoodsTypeEnum.orgProduct.getIndex());
                // Keying by group id makes a group that appears twice show up once. HashMap order
                // is not defined, so groups {5:"A", 7:"B"} may join as "A;B" or "B;A".
                Map<Long,String> groupNameMap = Maps.newHashMap();
                for(GroupGoodsEntity group : grouplist){
                    groupNameMap.put(group.getGroupId(),group.getGroupName());
                }
                view.setGroupName(StringUtils.join(groupNameMap.values(),";"));
                msg.getData().add(view);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }


    // Creates a product when the view has no id and updates it otherwise. Each rejected input gets
    // its own negative code and a message.
    @Path("save")
    @POST
    @Produces({"application/json"})
    @RequiresPermissions("eshop.product.edit")
    @PermissionName("门店商品编辑")
    public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                            String dataJson){
        ObjMsgResponse<OrgProductView> msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(token);
            if(!checkLogin(loginUser,msg)){
                return msg;
            }
            OrgProductView view = (OrgProductView) JSONUtil.json2Obj(dataJson,OrgProductView.class);
            // Rejects the request with -1 unless org id, org type, name, price and both image
            // lists are present.
            if (view == null || view.getOrgId() == null || view.getOrgType() == null || StringUtils.isEmpty(view.getName()) ||view.getPrice() == null || StringUtils.isEmpty(view.getDescImgJson())||StringUtils.isEmpty(view.getHeadImgJson())) {
                msg.setCode(-1L);
                msg.setMsg("设置的数据错误");
                return msg;
            }

            // Images are counted by splitting on commas. "a,b,c,d,e" gives 5 head images and is
            // refused with -11; too many description images give -12.
            String[] images=view.getHeadImgJson().split(",");
            String[] images2=view.getDescImgJson().split(",");
            if(images!=null&&images.length>4){
                msg.setCode(-11L);
                msg.setMsg("图片太多了");
                return msg;
            }
            if(images2!=null&&images2.length>4){
                msg.setCode(-12L);
                msg.setMsg("图片太多了");
                return msg;
            }
            // The three price checks share code -20 and differ only in their message; getPrice()
            // itself was already required above.
            if(view.getPrice().getPrice()==null){
                msg.setCode(-20L);
                msg.setMsg("产品价格不存在");
                return msg;
            }
            if(view.getPrice().getExpressWay()==null){
                msg.setCode(-20L);
                msg.setMsg("请选择物流方式");
                return msg;
            }
            // Both a pickup way and a pickup address must be set.
            if(view.getPrice().getPickupWay()==null || view.getPrice().getPickupAddress()==null){
                msg.setCode(-20L);
                msg.setMsg("请选择取货方式或取货地址");
                return msg;
            }
            Long id = view.getId();
            String perunit = view.getPerunit();
            String specs = view.getSpecs();
            String category = view.getCategory();
            // Unit, spec and category texts are registered under dtypes "productPerunit",
            // "productSpces" and "productCategory" when not yet known. The result of saveDicType
            // is ignored.
            if(StringUtils.isNotEmpty(perunit)){
                DicCommonTypeEntity dicType = getDicType(perunit,"productPerunit");
                if(dicType==null){
                    saveDicType(perunit,"productPerunit");
                }
            }
            if(StringUtils.isNotEmpty(specs)){
                DicCommonTypeEntity dicType = getDicType(specs,"productSpces");
                if(dicType==null){
                    saveDicType(specs,"productSpces");
                }
            }
            if(StringUtils.isNotEmpty(category)){
                DicCommonTypeEntity dicType = getDicType(category,"productCategory");
                if(dicType==null){
                    saveDicType(category,"productCategory");
                }
            }
            // A brand is looked up only for a positive brandId; both branches copy its name onto
            // the entity.
            BrandEntity brand = null;
            if(view.getBrandId()!=null&&view.getBrandId()>0){
                brand = brandLogic.get(view.getBrandId());
            }
            if(id==null) {
                // Duplicate check on the same name, orgId and orgType with nstatus 0. At most 2
                // rows are fetched because only existence matters. A same-named product with
                // nstatus 1 (off shelf) or -1 (deleted) does not block creation.
                OrgProductEntity param = new OrgProductEntity();
                param.setName(view.getName());
                param.setOrgId(view.getOrgId());
                param.setOrgType(view.getOrgType());
                param.setNstatus(0);
                List<OrgProductEntity> plist = shopProductLogic.find(param,null,0,2);
                if(plist!=null &&plist.size()>0){
                    msg.setCode(-3L);
                    msg.setMsg("该产品名称已经存在，请先删除后再添加!");
                    return msg;
                }

                OrgProductEntity entity = view.toSaveEntity();
                if(entity.getName()==null){
                    msg.setCode(-10L);
                    msg.setMsg("数据错误");
                    return msg;
                }
                // When no head image is given, the first entry of headImgJson is used:
                // "x.jpg,y.jpg" yields "x.jpg".
                if(StringUtils.isEmpty(entity.getHeadImg()) && StringUtils.isNotEmpty(entity.getHeadImgJson())){
                    String[] imgs = StringUtils.split(entity.getHeadImgJson(), ",");
                    if(imgs!=null && imgs.length>0){
                        entity.setHeadImg(imgs[0]);
                    }
                }
                // Missing sales and business prices both default to the base price.
                if(entity.getSalesPrice()==null){
                    entity.setSalesPrice(entity.getPrice());
                }
                if(entity.getBusinessPrice()==null){
                    entity.setBusinessPrice(entity.getPrice());
                }
                entity.setOrgId(view.getOrgId());
                entity.setOrgType(view.getOrgType());
                // A new product starts with nstatus 0, which shelf treats as on shelf, and with a
                // sales volume of 0.
                entity.setNstatus(0);
                entity.setSalesVolume(0L);
                // 单位，分类，规格
                entity.setPerunit(view.getPerunit());
                entity.setCategory(view.getCategory());

                entity.setSpecs(view.getSpecs());
                if(brand!=null){
                    entity.setBrandName(brand.getName());
                }
                OrgProductEntity newEntity = shopProductLogic.save(entity);
                if(newEntity==null){
                    msg.setCode(-20L);
                    msg.setMsg("创建失败");
                    return msg;
                }
                // Only this create branch puts data in the response; an update returns just the
                // code and message.
                view.setId(newEntity.getId());

                msg.setData(view);
                id = newEntity.getId();
            }else{
                // An update result below 1 means no row changed, and is reported as -30.
                OrgProductEntity entity = view.toUpdateEntity();
                if(brand!=null){
                    entity.setBrandName(brand.getName());
                }
                if(StringUtils.isEmpty(entity.getHeadImg()) && StringUtils.isNotEmpty(entity.getHeadImgJson())){
                    String[] imgs = StringUtils.split(entity.getHeadImgJson(), ",");
                    if(imgs!=null && imgs.length>0){
                        entity.setHeadImg(imgs[0]);
                    }
                }
                long relt = shopProductLogic.update(entity);
                if(relt<1){
                    msg.setCode(-30L);
                    msg.setMsg("更新失败");
                    return msg;
                }
                id = entity.getId();
            }
            // The stored row is read back by id, so the cache is cleared for what was persisted
            // rather than for the request's view.
            OrgProductEntity orgProduct = shopProductLogic.get(id);
            Integer sort = view.getViewSort();
            if(sort==null){
                sort = 0;
            }
            _globalService.cleanCache(orgProduct);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    // A shelf value of 0 sets nstatus 0 (on shelf); any other value sets 1 (off shelf).
    @Path("shelf")
    @POST
    @Produces({"application/json"})
    @RequiresPermissions("eshop.product.edit")
    public MsgResponse shelf(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                              OrgProductView view){
        ObjMsgResponse<OrgProductView> msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser = getUserByToken(token);
            if(!checkLogin(loginUser,msg)){
                return msg;
            }
            Long id = view.getId();
            if(id==null){
                msg.setCode(-11L);
                msg.setMsg("请求参数错误");
                return msg;
            }
            OrgProductEntity product = shopProductLogic.get(id);
            if(product==null){
                msg.setCode(-111L);
                msg.setMsg("门店产品不存在");
                return msg;
            }
            if(view.getShelf()==0){// 0上架
                product.setNstatus(0);
            }else{
                product.setNstatus(1);
            }

            // The update result is not checked here; the cache is cleared after the write either
            // way.
            shopProductLogic.update(product);
            _globalService.cleanCache(product);
            // Taking a product off shelf removes its group-goods links for its own org id and
            // type.
            if(product.getNstatus()==1){
                _groupGoodsLogic.delGroupGoods(product.getOrgId(),product.getOrgType(),product.getId(),GoodsTypeEnum.orgProduct.getIndex());
            }
            OrgProductView response = new OrgProductView(product);
            msg.setData(response);
        } catch (Exception e) {
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    // Refuses while tickets reference the product. Otherwise it marks the product -1, deletes it,
    // drops its group links and clears its cache.
    @Path("delete")
    @POST
    @Produces({"application/json"})
    @RequiresPermissions("eshop.product.edit")
    public MsgResponse delete(@Context HttpRequest request, @HeaderParam("Authorization") String token,
                               OrgProductView view){
        ObjMsgResponse<OrgProductView> msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        Long id =view.getId();
        try {
            PlatformUserEntity loginUser = getUserByToken(token);
            if(!checkLogin(loginUser,msg)){
                return msg;
            }
            if(id==null){
                msg.setCode(-1L);
                msg.setMsg("请求参数错误");
                return msg;
            }
            // The request must carry an nstatus value, but the stored status is set to -1 below
            // whatever it holds.
            if(view.getNstatus()==null){
                msg.setCode(-1L);
                msg.setMsg("请求参数错误");
                return msg;
            }
            OrgProductEntity product = shopProductLogic.get(id);
            if(product==null){
                msg.setCode(-10L);
                msg.setMsg("门店产品不存在");
                return msg;
            }
            // Fetches up to 3 tickets for this product id and goods type. The first ticket's name
            // goes into the refusal message through MessageFormat's {0}.
            List<OrgTicketEntity> ticketlist= _orgTicketLogic.getTicketList(product.getId(), GoodsTypeEnum.orgProduct.getIndex(),0,3);
            if(ticketlist!=null && ticketlist.size()>0){
                msg.setCode(-20L);
                msg.setMsg(MessageFormat.format("电子票:{0} 在使用该产品，请先删除该电子票",ticketlist.get(0).getName()));
                return msg;
            }
            // The -1 status is set before delete, so the returned view shows the product as
            // deleted.
            product.setNstatus(-1);
            shopProductLogic.delete(product);
            // Group links are removed with null org id and type here, where shelf passes the
            // product's own values.
            _groupGoodsLogic.delGroupGoods(null,null,product.getId(),GoodsTypeEnum.orgProduct.getIndex());
            _globalService.cleanCache(product);

            OrgProductView response = new OrgProductView(product);
            msg.setData(response);
        } catch (Exception e) {
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }
}
