/*
 * Admin REST endpoints under /silasmgr/sys/permission for listing permissions, keeping a tree of
 * function (menu) entries with their permission points, and linking roles to functions. Every
 * handler builds a response with code 0 and an empty message, returns early with a negative code
 * when validation fails, and most wrap their work in a catch that sets the system error code and
 * the exception message. The work goes through the _sysPermissionLogic, _sysFunctionLogic and
 * _sysRoleLogic objects, which this class uses but does not declare. Role-permission rows carry
 * both a function id and that function's permission string. Both bind endpoints replace what is
 * stored: they delete the existing rows first, then save the requested set.
 */
package com.lanrotro.webapi.module.permission.controller.admin;

import com.alibaba.fastjson.JSONObject;
import com.beust.jcommander.internal.Lists;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.permission.entity.PlatformFunctionEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformPermissionEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformRoleEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformRolePermissionEntity;
import com.lanrotro.webapi.module.permission.logic.PermissionUtil;
import com.lanrotro.webapi.module.permission.vo.PlatformFuncView;
import com.lanrotro.webapi.module.permission.vo.PlatformPermissionView;
import com.lanrotro.webapi.module.permission.vo.PlatformRolePermissionView;
import com.lanrotro.webapi.module.permission.vo.PlatformRoleView;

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

/**
 * 权限相关接口
 */
@Path("/silasmgr/sys/permission")
@Produces({"application/json"})
@NettyController
public class PlatformPermissionController extends BaseController {

    protected static final Logger logger = LoggerFactory.getLogger(PlatformPermissionController.class);

    /**
     * 权限列表
     */
    @POST
    @Path("findlist")
    @Produces({"application/json"})
    @RequiresPermissions(value = {"sys.permission.view"})
    @PermissionName(value = "系统-权限列表查看")
    public MsgResponse permissionlist(@Context HttpRequest request,
                                      @HeaderParam("Authorization") String cookie,
                                      String queryString) {
        // The response starts out as success; each failure path overwrites both the code and the
        // message.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(Long.valueOf(0));
        msg.setMsg("");
        try {
            // The request body is JSON text; a body that does not parse into an object makes the
            // following reads throw, and the catch reports this as the system error code.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            String permission = queryObj.getString("permission");
            // A missing nstatus defaults to 0, so by default only rows with nstatus 0 are listed;
            // sending 1 lists those rows instead.
            Integer nstatus =  queryObj.getInteger("nstatus");
            if(nstatus == null) {
                nstatus = 0;
            }
            // The same filter feeds both the count and the row query, so the count matches the
            // listed rows, newest id first.
            Wheres where = Wheres.where().like("permission",permission).equal("nstatus",nstatus).orderDesc("id");
            msg.setCount(_sysPermissionLogic.getWhereCount(PlatformPermissionEntity.class, where));
            List<PlatformPermissionEntity> entityList = _sysPermissionLogic.findWhere(PlatformPermissionEntity.class, where, null, null);
            List viewList = Lists.newArrayList();
            for (PlatformPermissionEntity entity : entityList) {
                PlatformPermissionView view = new PlatformPermissionView(entity);
                viewList.add(view);
            }
            msg.setData(viewList);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }


    /**
     * 菜单列表
     */
    @POST
    @Path("menu/findlist")
    @Produces({"application/json"})
    @RequiresPermissions(value = {"sys.permission.view"})
    public MsgResponse menulist(@Context HttpRequest request,
                                      @HeaderParam("Authorization") String cookie,
                                      String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(Long.valueOf(0));
        msg.setMsg("");
        try {

            // Takes the same kind of filter as the permission list, plus name and orgType
            // criteria, applied to function entries.
            JSONObject queryObj = JSONObject.parseObject(queryString);
            String name = queryObj.getString("name");
            String permission = queryObj.getString("permission");
            Long orgType = queryObj.getLong("orgType");
            Integer nstatus =  queryObj.getInteger("nstatus");
            if(nstatus == null) {
                nstatus = 0;
            }
            Wheres where = Wheres.where().like("name",name).like("permission", permission).equal("orgType", orgType).equal("nstatus", nstatus).orderDesc("id");
            msg.setCount(_sysFunctionLogic.getWhereCount(PlatformFunctionEntity.class, where));
            List<PlatformFunctionEntity> entityList = _sysFunctionLogic.findWhere(PlatformFunctionEntity.class, where, null, null);
            List<PlatformFuncView> viewList = Lists.newArrayList();
            for (PlatformFunctionEntity entity : entityList) {
                // Keeps entries shown as menus (isShow 1) and hidden entries that hang under a
                // parent. For example, isShow 0 with parentId 5 is kept, but isShow 0 with
                // parentId 0 or null is dropped. The count set above covers every matching row,
                // including those dropped here.
                if(entity.getIsShow() != null && entity.getIsShow() == 1){
                    PlatformFuncView view = new PlatformFuncView(entity);
                    viewList.add(view);
                }else if(entity.getParentId() != null && entity.getParentId() > 0){
                    PlatformFuncView view = new PlatformFuncView(entity);
                    viewList.add(view);
                }
            }
            PermissionUtil mt = new PermissionUtil();
            // The filtered views are passed to PermissionUtil.getChildNodes with root id 0, and
            // the structure it returns becomes the response data.
            List permissions = mt.getChildNodes(Lists.newArrayList(viewList), 0L);
            msg.setData(permissions);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }


    /**
     * 维护功能模块下的权限点
     * */
    @Path("menu/bind")
    @POST
    @Produces({"application/json"})
    @RequiresPermissions(value = {"sys.permission.edit"})
    @PermissionName(value = "系统-功能模块权限编辑")
    public MsgResponse bind(@Context HttpRequest request,
                             @HeaderParam("Authorization") String cookie,
                             PlatformFuncView view) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(Long.valueOf(0));
        msg.setMsg("");

        // Code -1 means no permission strings were sent; -10 means the target function id is
        // missing or not positive.
        if(view == null || view.getPermissions() == null || view.getPermissions().isEmpty()) {
            msg.setCode(-1L);
            msg.setMsg("没有所需要绑定的权限");
            return msg;
        }
        if(view.getId() == null || view.getId() <= 0) {
            msg.setCode(-10L);
            msg.setMsg("父权限不存在");
            return msg;
        }
        // The function named by view.id becomes the parent of the permission points; its orgType
        // is copied onto every child created below.
        PlatformFunctionEntity parentFun = _sysFunctionLogic.get(view.getId());
        Integer orgType  = parentFun.getOrgType();

        if(orgType == null) {
            msg.setCode(-10L);
            msg.setMsg("选择的功能模块属于没有组织类型");
            return msg;
        }
        // OrgTypeEnum.valueOf returns null for an unknown value here, and the next check turns
        // that into code -10.
        OrgTypeEnum orgTypeValue = OrgTypeEnum.valueOf(orgType);


        if (orgTypeValue ==  null){
            // 数据错误
            msg.setCode(-10l);
            msg.setMsg("选择的功能模块的组织类型不存在");
            return msg;
        }
        // 删除旧的权限点
        PlatformFunctionEntity param = new PlatformFunctionEntity();
        // Every existing child of this function is deleted before the new list is saved, so the
        // request replaces the whole set of permission points rather than adding to it.
        param.setParentId(view.getId());
        List<PlatformFunctionEntity> oldlist = _sysFunctionLogic.find(param,null,null,null);
        for(PlatformFunctionEntity sp : oldlist) {
            _sysFunctionLogic.delete(sp);
        }
        // Each permission string becomes one hidden leaf child (isShow 0, isLeaf 1, sort 100),
        // with the string also used as its name. A repeated string in the request yields repeated
        // children.
        for(String perid : view.getPermissions()){
            PlatformFunctionEntity function = new PlatformFunctionEntity();
            function.setParentId(view.getId());
            function.setPermission(perid);
            function.setOrgType(orgType);
            function.setName(perid);
            function.setNstatus(0);
            function.setCreateTime(System.currentTimeMillis());
            function.setUpdateTime(System.currentTimeMillis());

            function.setSort(100);
            function.setIsShow(0);
            function.setIsLeaf(1);
            _sysFunctionLogic.save(function);
        }
        msg.setMsg("绑定成功");
        return msg;
    }


    /**
     * 菜单创建和编辑保存
     */
    @Path("menu/save")
    @POST
    @Produces({"application/json"})
    @RequiresPermissions(value = {"sys.permission.edit"})
    public MsgResponse save(@Context HttpRequest request,
                               @HeaderParam("Authorization") String cookie,
                               PlatformFuncView view) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(Long.valueOf(0));
        msg.setMsg("");
        // A null body gives -1, and a blank name gives -10. Both return before any lookup.
        if(view == null) {
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }
        try {
            if(StringUtils.isEmpty(view.getName())) {
                msg.setCode(-10L);
                msg.setMsg("数据错误");
                return msg;
            }

            // A hidden entry (isShow 0) must carry a permission string, otherwise the result is
            // -12. A null isShow makes this comparison throw, which the catch reports as a system
            // error.
            if(view.getIsShow() == 0 && StringUtils.isEmpty(view.getPermission())) {
                msg.setCode(-12L);
                msg.setMsg("权限错误");
                return msg;
            }

            Long id = view.getId();
            PlatformFunctionEntity parentFun = null;
            // When parentId is positive and resolves to an existing function, the parent's orgType
            // overrides the one in the request. For example, a request orgType of 3 under a parent
            // with orgType 2 stores 2. Otherwise the request value is used.
            if(view.getParentId() !=null && view.getParentId() > 0){
                 parentFun = _sysFunctionLogic.get(view.getParentId());
            }
            Integer orgType  = view.getOrgType();
            if(parentFun != null){
                orgType = parentFun.getOrgType();
            }
            if(orgType == null) {
                msg.setCode(-10L);
                msg.setMsg("请选择功能模块属于哪个组织类型");
                return msg;
            }
            OrgTypeEnum orgTypeValue = OrgTypeEnum.valueOf(orgType);


            if (orgTypeValue ==  null){
                // 数据错误
                msg.setCode(-10l);
                msg.setMsg("选择功能模块的组织类型不存在");
                return msg;
            }

            // A null id means create; any other id goes to the update branch.
            if(id == null) {
                PlatformFunctionEntity entity = view.toSaveEntity();
                entity.setNstatus(0);
                entity.setCreateTime(System.currentTimeMillis());
                entity.setUpdateTime(System.currentTimeMillis());
                entity.setOrgType(orgType);
                // defaultIfEmpty turns an empty permission string into null, so a menu without a
                // permission is stored as null rather than "".
                entity.setPermission(StringUtils.defaultIfEmpty(view.getPermission(), null));
                // Sort defaults to 100 when the request gives none, the same default bind uses for
                // its children.
                if(entity.getSort() == null) {
                    entity.setSort(100);
                }
                // The duplicate check runs only for entries that carry a permission. It looks for
                // an existing function with the same name, parentId and orgType and answers -100
                // if one is found.
                if(StringUtils.isNotEmpty(entity.getPermission())){
                    PlatformFunctionEntity param  = new PlatformFunctionEntity();
                    param.setName(view.getName());
                    param.setParentId(view.getParentId());
                    param.setOrgType(orgType);
                    List<PlatformFunctionEntity> list = _sysFunctionLogic.find(param,null,null,null);
                    if(list!= null && !list.isEmpty()){
                        msg.setCode(-100l);
                        msg.setMsg("功能模块名 " + view.getName() + " 重复");
                        return msg;
                    }
                }
                PlatformFunctionEntity newFuns = _sysFunctionLogic.save(entity);
                // A null result from save is reported as -20.
                if(newFuns == null) {
                    msg.setCode(-20L);
                    msg.setMsg("创建失败");
                    return msg;
                }
            }else{
                // The update keeps the orgType resolved above and a fresh update time. An affected
                // count below 1, for example when no row has that id, gives -30.
                PlatformFunctionEntity entity = view.toUpdateEntity();
                entity.setOrgType(orgType);
                entity.setUpdateTime(System.currentTimeMillis());
                long relt = _sysFunctionLogic.update(entity);
                if(relt < 1) {
                    msg.setCode(-30L);
                    msg.setMsg("更新失败");
                    return msg;
                }
            }
            // The data returned is the view object from the request, not the stored entity.
            msg.setData(view);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }


    /**
     * 菜单删除
     */
    @POST
    @Path("menu/delete")
    @Produces({"application/json"})
    @RequiresPermissions(value = {"sys.permission.edit"})
    public MsgResponse delete(@Context HttpRequest request,
                                 @HeaderParam("Authorization") String cookie,
                                 PlatformFuncView bean) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(Long.valueOf(0));
        msg.setMsg("");
        Long id = bean.getId();
        // A missing id gives -11, and an id with no stored function gives -111.
        if(id == null) {
            msg.setCode(-11L);
            msg.setMsg("请求参数错误");
            return msg;
        }
        try {
            PlatformFunctionEntity entity = _sysFunctionLogic.get(id);
            if(entity == null){
                msg.setCode(-111L);
                msg.setMsg("权限不存在");
                return msg;
            }

            // 删除角色权限中间表
            List<PlatformRolePermissionEntity> perroles = _sysPermissionLogic.findPermissionRoleByFun(entity.getId());
            // 删除相关权限角色
            for (PlatformRolePermissionEntity rp : perroles){
                _sysPermissionLogic.deleteRole(rp);
            }

            // 删除菜单自身
            _sysFunctionLogic.delete(entity);

            // The view is built from the entity loaded before deletion, so the response echoes the
            // record that was removed.
            PlatformFuncView view = new PlatformFuncView(entity);
            msg.setData(view);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }


    /**
     * 角色绑定权限
     */
    @POST
    @Path("role/bind")
    @Produces({"application/json"})
    @RequiresPermissions(value = {"sys.permission.edit"})
    public MsgResponse roleBind(@Context HttpRequest request,
                                  @HeaderParam("Authorization") String cookie,
                                  PlatformRolePermissionView bean) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(Long.valueOf(0));
        msg.setMsg("");
        try {
            // The request needs a positive roleId and at least one function id, otherwise -100. A
            // roleId with no stored role gives -120.
            if(bean.getRoleId() == null || bean.getRoleId() <= 0 || bean.getFunctionIds() == null || bean.getFunctionIds().isEmpty()){
                msg.setCode(-100l);
                msg.setMsg("绑定的功能为空");
                return  msg;
            }
            PlatformRoleEntity role = _sysRoleLogic.get(bean.getRoleId());
            if(role == null){
                msg.setCode(-120l);
                msg.setMsg("角色不存在");
                return msg;
            }
            // 超级管理员，跳过此次权限绑定
            if(bean.getRoleId() == 10000l){
                msg.setCode(-130l);
                msg.setMsg("超级管理员，不需要自己绑定权限");
                return msg;
            }
            // 先删除旧的验证关系
            List<PlatformRolePermissionEntity> rolepers = _sysPermissionLogic.findRolePremessions(bean.getRoleId());
            for(PlatformRolePermissionEntity item :  rolepers){
                _sysPermissionLogic.deleteRole(item);
            }

            // Each function id is looked up. Unknown ids are logged and skipped, so a request that
            // is partly invalid still returns code 0 with the valid links saved.
            for(Long funcId : bean.getFunctionIds()){
                PlatformFunctionEntity functionEntity = _sysFunctionLogic.get(funcId);
                if(functionEntity == null){
                    logger.error(funcId + " 功能 不存在！！！");
                    continue;
                }
                PlatformRolePermissionEntity entity = new PlatformRolePermissionEntity();
                entity.setRoleId(bean.getRoleId());
                // The function's permission string is copied into the link row as it is at bind
                // time, next to its function id.
                entity.setPermission(functionEntity.getPermission());
                entity.setFunctionId(functionEntity.getId());
                _sysPermissionLogic.saveRolePermission(entity);
            }
            msg.setData(new PlatformRoleView(role));
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }


    // Removes every link between one role and one permission string. Needs a positive roleId and a
    // non-empty permission, otherwise -100. It answers "success" even when no rows matched.
    @POST
    @Path("role/delete")
    @Produces({"application/json"})
    @RequiresPermissions(value = {"sys.permission.edit"})
    public MsgResponse roleDelete(@Context HttpRequest request,
                                  @HeaderParam("Authorization") String cookie,
                                  PlatformRolePermissionView bean) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(Long.valueOf(0));
        msg.setMsg("");
        try {
            if(bean.getRoleId() == null || bean.getRoleId() <= 0 || StringUtils.isEmpty(bean.getPermission())){
                msg.setCode(-100l);
                msg.setMsg("请求参数错误");
                return  msg;
            }
            List<PlatformRolePermissionEntity> perroles = _sysPermissionLogic.findPermissionRole(bean.getRoleId(), bean.getPermission());
            for(PlatformRolePermissionEntity entity : perroles){
                _sysPermissionLogic.deleteRole(entity);
            }
            msg.setData("success");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

}
