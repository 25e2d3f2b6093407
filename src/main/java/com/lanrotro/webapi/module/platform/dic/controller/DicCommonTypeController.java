/*
 * Exposes permission-guarded POST endpoints under /silasmgr/dic that create, update, soft-delete
 * and page through system dictionary entries. Each handler starts its response with code 0 and an
 * empty message. It returns early with a negative code on a validation failure. Any exception
 * becomes the system error code with the exception message. After a successful write, the handler
 * clears the global cache for the affected entity through _globalService.
 */
package com.lanrotro.webapi.module.platform.dic.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.BrandEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.annotation.DefinePermission;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.constant.DicTypeEnum;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.platform.dic.logic.IDicLogic;
import com.lanrotro.webapi.module.platform.dic.vo.DicView;
import com.lanrotro.webapi.module.platform.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.product.logic.IBrandLogic;

import java.util.List;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @title Comon Type
 * @module Config Manage
 */
@Path("/silasmgr/dic")
@Produces({"application/json"})
@NettyController
@DefinePermission(
        name = "字典操作"
)
public class DicCommonTypeController extends BaseController {
    protected final static Logger logger = LoggerFactory.getLogger(DicCommonTypeController.class);

    @Inject
    IDicLogic _DicLogic;
    // Used only by deleteDict, to check for active brands before a product-category entry is
    // removed.
    @Inject
    IBrandLogic _brandLogic;
    /**
     * 创建系统字典
     *
     * @param request
     * @param token
     * @param view
     * @param response
     * @return
     */

    @POST
    @Path("save")
    @Produces("application/json")
    @RequiresPermissions(
            value = {"app.dic.edit"}
    )
    @PermissionName(
            "系统字典编辑"
    )
    public MsgResponse saveDict(@Context HttpRequest request, @HeaderParam("Authorization") String token, DicView view, @Context HttpResponse response) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {


            // The dtype string must name a known DicTypeEnum; an unknown name yields -10 and
            // nothing is written.
            DicTypeEnum dictype = DicTypeEnum.valueOfName(view.getDtype());
            if (dictype == null) {
                msg.setCode(-10L);
                msg.setMsg(view.getDtype() + " 不存在");
                return msg;
            }

            // The code is required on both create and update; a missing code yields -30.
            if (view.getCode() == null) {
                msg.setCode(-30L);
                msg.setMsg("数据错误");
                return msg;
            }

            DicCommonTypeEntity dicEntity = view.toEntity();
            // A present id means update, and the update path skips the duplicate-code and carriage
            // checks below; a result under 1 yields -30.
            if (view.getId() != null) {

                long relt = _DicLogic.update(dicEntity);
                if (relt < 1) {
                    msg.setCode(-30L);
                    msg.setMsg("更新产品失败");
                    return msg;
                }
            } else {

                // On create, the code must be unique within the dictionary type's dbType; a match
                // yields -21.
                DicCommonTypeEntity findEntity = _DicLogic.getDicByCode(view.getCode(), dictype.getDbType());

                if (findEntity != null) {
                    msg.setCode(-21L);
                    msg.setMsg(view.getCode() + " 已经存在");
                    return msg;
                }

                // New entries are created active, with nstatus 0.
                dicEntity.setNstatus(0);
                // An entry whose value is "productCategory" needs a default carriage greater than
                // zero. For example, a carriage of 0 or null yields -31, while 12.5 passes.
                if (dicEntity.getValue().equals("productCategory")) {
                    Double cate = view.getCarriage();
                    if (cate == null || cate <= 0) {
                        msg.setCode(-31L);
                        msg.setMsg("产品类型字典 需要配置默认运费");
                        return msg;
                    }
                }

                // save returns the stored entity, or null on failure, which yields -20.
                DicCommonTypeEntity newDic = _DicLogic.save(dicEntity);
                if (newDic == null) {
                    msg.setCode(-20L);
                    msg.setMsg("创建失败");
                    return msg;
                }

            }
           // The cache is cleared and the response data is built from dicEntity, the entity built
           // from the request, on both the create and the update path.
           _globalService.cleanCache(dicEntity);
            msg.setData(new DicView(dicEntity));

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }


    /**
     * 删除系统字典
     *
     * @param request
     * @param token
     * @param queryString
     * @param response
     * @return
     */

    @POST
    @Path("delete")
    @Produces("application/json")
    @RequiresPermissions(
            value = {"app.dic.edit"}
    )
    @PermissionName(
            "系统字典编辑"
    )
    public MsgResponse deleteDict(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString, @Context HttpResponse response) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {


            // The body is parsed as JSON, and a missing id yields -11.
            JSONObject queryObj = JSONObject.parseObject(queryString);

            Long dicId = queryObj.getLong("id");
            if (dicId == null) {
                msg.setCode(-11L);
                msg.setMsg("请求参数错误");
                return msg;
            }

            // The stored entry is loaded first, both to report a missing id as -10 and to keep the
            // full entity for the cache clear at the end.
            DicCommonTypeEntity oldentity = _DicLogic.get(dicId);

            if (oldentity == null) {
                msg.setCode(-10L);
                msg.setMsg("失败 类型不存在");
                return msg;
            }

            // Removing a "productCategory" entry is refused with -100 while any brand with
            // category "productCategory" and nstatus 0 exists. The brand query filters on that
            // literal category and not on this entry's id.
            if (oldentity.getValue().equals("productCategory")) {
                Wheres where = Wheres.where().equal("category", "productCategory").equal("nstatus", 0);
                List<BrandEntity> brands = _brandLogic.findWhere(BrandEntity.class, where, null, null);
                if (brands != null && !brands.isEmpty()) {
                    msg.setCode(-100L);
                    msg.setMsg("失败 产品大类下有品牌");
                    return msg;
                }
            }

            // Deletion is soft: an entity carrying only the id and nstatus 1 is passed to update,
            // and a result under 1 yields -10.
            DicCommonTypeEntity entity = new DicCommonTypeEntity();
            entity.setId(dicId);
            entity.setNstatus(1);
            long row = _DicLogic.update(entity);
            if (row < 1) {
                msg.setCode(-10L);
                msg.setMsg("删除失败");
                return msg;
            }
            // The cache is cleared with the loaded entity, because the update entity holds only
            // the id and status.
            _globalService.cleanCache(oldentity);

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }


    /**
     * 分页查询
     *
     * @param request
     * @param token
     * @param queryString
     * @param response
     * @return
     */
    @POST
    @Path("getlist")
    @Produces("application/json")
    @RequiresPermissions(
            value = {"app.dic.view"}
    )
    @PermissionName(
            "系统字典查看"
    )
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String token, String queryString, @Context HttpResponse response) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {

            JSONObject queryObj = JSONObject.parseObject(queryString);
            Integer pageNum = queryObj.getInteger("pageNum");
            // pageSize defaults to AppConstant.PAGE_MAX_SIZE when absent, and pageNum stays null
            // when absent; both go to findWhere as they are.
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String dictypeString = queryObj.getString("dictype");
            String search = queryObj.getString("search");
            Integer nstate = queryObj.getInteger("nstate");
            // A missing nstate lists active entries (0); passing 1 lists the entries deleteDict
            // has soft-deleted.
            if (nstate == null) {
                nstate = 0;
            }

            // dtype is matched against the raw dictype string, without the DicTypeEnum lookup used
            // in saveDict, and a non-empty search adds a like filter on name.
            Wheres where = Wheres.where().equal("nstatus", nstate).equal("dtype", dictypeString);
            if (StringUtils.isNotEmpty(search)) {
                where = where.like("name", search);
            }

            // The count uses the same filter without paging, so it reports the total number of
            // matches, not the size of this page.
            msg.setCount(_DicLogic.getWhereCount(DicCommonTypeEntity.class, where));
            List<DicCommonTypeEntity> entityList = _DicLogic.findWhere(DicCommonTypeEntity.class, where, pageNum, pageSize);
            for (DicCommonTypeEntity entity : entityList) {
                msg.getData().add(new DicView(entity));
            }

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }

        return msg;
    }

}
