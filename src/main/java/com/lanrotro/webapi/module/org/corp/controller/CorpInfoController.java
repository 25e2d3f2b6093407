/*
 * Handles company records: paged search, single fetch, create-or-update, delete, and copying a
 * company's head image, hotline and opening hours onto chosen shops. Handlers follow one pattern:
 * a response preset to code 0, early returns with a negative code for bad input or missing rows, a
 * login check through the inherited getUserByToken and checkLogin, and a catch that maps
 * exceptions to AppConstant.RESPONSE_CODE_SYS_ERROR. Data work goes through the injected
 * ICorpInfoLogic, with the inherited _shopLogic for shop updates. After delete and save, the
 * inherited _globalService.cleanCache is called with the changed company.
 */
package com.lanrotro.webapi.module.org.corp.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.org.corp.logic.ICorpInfoLogic;
import com.lanrotro.webapi.module.org.corp.vo.CorpInfoView;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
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

@Path("/silasmgr/company")
@Produces({"application/json"})
@NettyController
@DefinePermission(name = "公司管理")
public class CorpInfoController extends BaseController {
    protected static final Logger logger= LoggerFactory.getLogger(CorpInfoController.class);
    @Inject
    private ICorpInfoLogic _corpInfoLogic;

    @Path("findlist")
    @POST
    @Produces({"application/json"})
    @RequiresPermissions({"corp.company.view"})
    @PermissionName("企业公司编辑")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String token,String queryString) {
        ListMsgResponse msg=new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            PlatformUserEntity loginUser=getUserByToken(token);
            if(!checkLogin(loginUser,msg)) return msg;

            JSONObject queryObj=JSONObject.parseObject(queryString);
            Integer pageNum=queryObj.getInteger("pageNum");
            Integer pageSize=(Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String name=queryObj.getString("name");
            String code=queryObj.getString("code");
            String address=queryObj.getString("address");
            String telephone=queryObj.getString("telephone");
            String province=queryObj.getString("province");
            String city=queryObj.getString("city");
            String district=queryObj.getString("district");
            Integer nstatus=queryObj.getInteger("nstatus");

            // Without an explicit nstatus only rows with nstatus 0 are listed, the same value save
            // gives new companies.
            if(nstatus==null) nstatus=0;
            Wheres where=Wheres.where().like("name",name).like("code",code).like("address",address).like("telephone",telephone).like("province",province).equal("nstatus",nstatus)
                    .like("city",city).like("district",district).orderDesc("id");
            // Count and page share one Wheres, so count is the total of matching rows across all
            // pages.
            msg.setCount(_corpInfoLogic.getWhereCount(CorpInfoEntity.class,where));
            List<CorpInfoEntity> entityList=_corpInfoLogic.findWhere(CorpInfoEntity.class,where,pageNum,pageSize);
            for (CorpInfoEntity entity : entityList) {
                CorpInfoView view=new CorpInfoView(entity);
                msg.getData().add(view);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
        return msg;
    }



    @Path("delete")
    @POST
    @Produces({"application/json"})
    @RequiresPermissions({"corp.company.edit"})
    @PermissionName("企业公司编辑")
    public MsgResponse delete(@Context HttpRequest request, @HeaderParam("Authorization") String token, CorpInfoView bean) {
        ObjMsgResponse msg=new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        Long id=bean.getId();

        if(id==null){
            msg.setCode(-11L);
            msg.setMsg("请求参数错误");
            return msg;
        }

        try {
            PlatformUserEntity loginUser=getUserByToken(token);
            if(!checkLogin(loginUser,msg)) return msg;

            CorpInfoEntity entity=_corpInfoLogic.get(id);
            if(entity==null){
                msg.setCode(-111L);
                msg.setMsg("公司不存在");
                return msg;
            }
            _corpInfoLogic.delete(entity);
            // Called after the delete with the loaded entity, which is then echoed back as a view.
            _globalService.cleanCache(entity);

            CorpInfoView view=new CorpInfoView(entity);

            msg.setData(view);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
        return msg;
    }

    @Path("get")
    @POST
    @Produces({"application/json"})
    @RequiresPermissions({"corp.company.view"})
    @PermissionName("企业公司编辑")
    public MsgResponse getCorp(@Context HttpRequest request, @HeaderParam("Authorization") String token, CorpInfoView bean) {
        ObjMsgResponse msg=new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        Long id=bean.getId();

        if(id==null){
            msg.setCode(-11L);
            msg.setMsg("请求参数错误");
            return msg;
        }

        try {
            PlatformUserEntity loginUser=getUserByToken(token);
            if(!checkLogin(loginUser,msg)) return msg;

            CorpInfoEntity entity=_corpInfoLogic.get(id);
            if(entity==null){
                msg.setCode(-111L);
                msg.setMsg("公司不存在");
                return msg;
            }

            CorpInfoView view=new CorpInfoView(entity);

            msg.setData(view);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
        return msg;
    }
    /**
     * 保存公司
     */
    @Path("save")
    @POST
    @Produces({"application/json"})
    @RequiresPermissions({"corp.company.edit"})
    @PermissionName("企业公司编辑")
    public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String token, CorpInfoView corpInfoView){
        ObjMsgResponse msg=new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        if(corpInfoView==null){
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }

        try {
            PlatformUserEntity loginUser=getUserByToken(token);
            if(!checkLogin(loginUser,msg)) return msg;

            // Location fields are checked on the view before it is turned into an entity.
            if(StringUtils.isEmpty(corpInfoView.getAddress()) || StringUtils.isEmpty(corpInfoView.getProvince()) || StringUtils.isEmpty(corpInfoView.getCity()) || StringUtils.isEmpty(corpInfoView.getDistrict())){
                msg.setCode(-10L);
                msg.setMsg("数据错误");
                return msg;
            }

            Long id=corpInfoView.getId();
            if(id==null){
                // New companies start with districtId 0 and nstatus 0, which also makes them
                // visible to the default list filter.
                CorpInfoEntity shopEntity=corpInfoView.toEntity();
                shopEntity.setDistrictId(0L);
                shopEntity.setNstatus(0);
                if(StringUtils.isEmpty(shopEntity.getName()) || StringUtils.isEmpty(shopEntity.getCode()) || StringUtils.isEmpty(shopEntity.getTelephone()) || shopEntity.getLat()==null || shopEntity.getLng()==null){
                    msg.setCode(-122L);
                    msg.setMsg("基础参数错误");
                    return msg;
                }

                CorpInfoEntity newShop=_corpInfoLogic.save(shopEntity);
                if(newShop==null){
                    msg.setCode(-20L);
                    msg.setMsg("创建失败");
                    return msg;
                }
                // The generated id from the saved entity is needed for the reload and cache call
                // below.
                id=newShop.getId();
            }else {
                CorpInfoEntity shopEntity=corpInfoView.toEntity();
                if(StringUtils.isEmpty(shopEntity.getName()) || StringUtils.isEmpty(shopEntity.getCode()) || StringUtils.isEmpty(shopEntity.getTelephone()) || shopEntity.getLat()==null || shopEntity.getLng()==null){
                    msg.setCode(-122L);
                    msg.setMsg("基础参数错误");
                    return msg;
                }

                // districtId is forced to 0 and customRole is cleared on the entity passed to
                // update, so request values for these two are not forwarded.
                shopEntity.setDistrictId(0L);
                shopEntity.setCustomRole(null);
                // The result is treated as a row count; anything below 1, such as 0 when no row
                // has this id, gives -30.
                long relt=_corpInfoLogic.update(shopEntity);
                if(relt<1){
                    msg.setCode(-30L);
                    msg.setMsg("更新失败");
                    return msg;
                }
            }
            // Reloads by id after either path and passes the stored row to cleanCache.
            CorpInfoEntity cacheCorp=_corpInfoLogic.get(id);
            _globalService.cleanCache(cacheCorp);

            // The response carries the view as received, not the reloaded entity.
            msg.setData(corpInfoView);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
        return msg;
    }


    /**
     * 公司门店人员绑定
     */
    @Path("shop/user/bind")
    @POST
    @Produces({"application/json"})
    @RequiresPermissions({"corp.company.shop.bind.edit"})
    @PermissionName("企业公司门店绑定操作")
    public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String token, String dataJson){
        ObjMsgResponse msg=new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        // StringUtils.isEmpty catches both a null and an empty body, returning -1 before any
        // parsing.
        if(StringUtils.isEmpty(dataJson)){
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }

        try {
            PlatformUserEntity loginUser=getUserByToken(token);
            if(!checkLogin(loginUser,msg)) return msg;

            JSONObject dataJsonObj=JSONObject.parseObject(dataJson);
            dataJsonObj.getLong("orgId");
            dataJsonObj.getInteger("orgType");
            dataJsonObj.getString("shops");

        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
        return msg;
    }


    @Path("public/corps/eshopinfo")
    @POST
    @Produces({"application/json"})
    @RequiresPermissions({"corp.eshop.info.toshops"})
    @PermissionName("公司电商信息同步到多家门店")
    public MsgResponse corpEshopInfo2Shops(@Context HttpRequest request, @HeaderParam("Authorization") String token, String dataJson){
        ObjMsgResponse msg=new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        if(StringUtils.isEmpty(dataJson)){
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }

        try {
            PlatformUserEntity loginUser=getUserByToken(token);
            if(!checkLogin(loginUser,msg)) return msg;

            JSONObject dataJsonObj=JSONObject.parseObject(dataJson);
            Long orgId=dataJsonObj.getLong("orgId");
            Integer orgType=dataJsonObj.getInteger("orgType");
            JSONArray shopIdArray=dataJsonObj.getJSONArray("shops");
            // All three fields must be present and orgType must be the corp type; otherwise -2 is
            // returned before any lookup.
            if(shopIdArray==null || orgType==null || orgId==null || orgType!=OrgTypeEnum.corp.getIndex()){
                msg.setCode(-2L);
                msg.setMsg("数据错误");
                return msg;
            }

            CorpInfoEntity corp=_corpInfoLogic.get(orgId);
            if(corp==null){
                msg.setCode(-10L);
                msg.setMsg("公司不存在");
                return msg;
            }

            // Shop ids are converted to Long so they can be passed with orgId to getShops.
            List<Long> shopIdList=shopIdArray.toJavaList(Long.class);

            // Both the company id and the requested ids go to getShops, so which shops come back
            // is decided by the logic layer, not by this loop.
            Collection<ShopInfoEntity> shopList=_corpInfoLogic.getShops(orgId,shopIdList);
            for (ShopInfoEntity shop : shopList) {
                shop.setHeadImg(corp.getHeadImg());
                shop.setHotline(corp.getHotline());
                shop.setOpenTime(corp.getOpenTime());
                shop.setCloseTime(corp.getCloseTime());

                // Each shop is updated on its own through the inherited _shopLogic; if one update
                // throws, this method leaves shops already updated as they are and returns the
                // system error code.
                _shopLogic.update(shop);
            }

        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(),e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }
        // On success the response carries code 0, an empty message and no data.
        return msg;
    }

}
