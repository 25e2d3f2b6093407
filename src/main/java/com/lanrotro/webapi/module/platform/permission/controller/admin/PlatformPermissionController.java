/*
 * Admin REST endpoints under /silasmgr/sys/permission that list permissions, maintain the function
 * (menu) tree and link roles to functions. Each handler starts a response with code 0 and an empty
 * message. A validation failure replaces these with a negative code and a message. An exception
 * caught by a try block replaces them with RESPONSE_CODE_SYS_ERROR and the exception text.
 * Functions form a tree through parentId: bind replaces a function's children with hidden leaf
 * permissions, and menulist keeps those hidden leaves. Both bind endpoints delete the existing
 * rows before inserting new ones, so each call replaces the old set instead of merging with it.
 */
package com.lanrotro.webapi.module.platform.permission.controller.admin;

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
import com.lanrotro.webapi.module.platform.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformFunctionEntity;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformPermissionEntity;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformRoleEntity;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformRolePermissionEntity;
import com.lanrotro.webapi.module.platform.permission.logic.PermissionUtil;
import com.lanrotro.webapi.module.platform.permission.vo.PlatformFuncView;
import com.lanrotro.webapi.module.platform.permission.vo.PlatformPermissionView;
import com.lanrotro.webapi.module.platform.permission.vo.PlatformRolePermissionView;
import com.lanrotro.webapi.module.platform.permission.vo.PlatformRoleView;

import java.util.List;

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

/***
 * 权限对于的接口 逻辑
 */
@Path("/silasmgr/sys/permission")
@Produces(MediaType.APPLICATION_JSON)
@NettyController
public class PlatformPermissionController extends BaseController {

    /**
     * Shared by the handlers to log exceptions and skipped function ids.
     */
    protected final static Logger logger = LoggerFactory.getLogger(PlatformPermissionController.class);



    /**
     * Lists permission records. The JSON body may hold "permission", matched with like, and
     * "nstatus", matched exactly. Results come newest id first. Any exception, including one from
     * parsing the body, is logged and returned as RESPONSE_CODE_SYS_ERROR.
     */
    @POST
    @Path("findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"sys.permission.view"})
    @PermissionName(value = "系统-权限列表查看")
    public MsgResponse permissionlist(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String cookie,
                                        String queryString
    ) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            String permission = queryObj.getString("permission");
            Integer nstatus = queryObj.getInteger("nstatus");

            // A missing nstatus defaults to 0. For example, a body of {"permission":"sys"} filters
            // on permission like "sys" and nstatus 0, so callers must send nstatus to see any
            // other status.
            if (nstatus == null) {
                nstatus = 0;
            }
            Wheres where = Wheres.where().like("permission",permission)
                    .equal("nstatus",nstatus)
                    .orderDesc("id");

            // The count and the list use the same Wheres, so the count matches the filtered rows.
            msg.setCount(_sysPermissionLogic.getWhereCount(PlatformPermissionEntity.class,where));
            List<PlatformPermissionEntity> entityList = _sysPermissionLogic.findWhere(PlatformPermissionEntity.class,where,null,null);

            List<PlatformPermissionView> viewList = Lists.newArrayList();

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
     * 权限模块查看
     * @param cookie
     * @param queryString
     * @return
     */
    @POST
    @Path("menu/findlist")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"sys.permission.view"})
    public MsgResponse menulist(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String cookie,
                                        String queryString
    ) {
        // Lists functions filtered by name and permission (like) and by orgType and nstatus
        // (exact; nstatus defaults to 0). The matching views are then handed to PermissionUtil,
        // and its result becomes the response data.
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            String name = queryObj.getString("name");
            String permission = queryObj.getString("permission");
            Long orgType = queryObj.getLong("orgType");
            Integer nstatus = queryObj.getInteger("nstatus");

            if (nstatus == null) {
                nstatus = 0;
            }
            Wheres where = Wheres.where().like("name",name)
                    .like("permission",permission)
                    .equal("orgType",orgType)
                    .equal("nstatus",nstatus)
                    .orderDesc("id");

            // The count is taken over every row matching where, before the visibility filter below
            // drops any rows.
            msg.setCount(_sysFunctionLogic.getWhereCount(PlatformFunctionEntity.class,where));
            List<PlatformFunctionEntity> entityList = _sysFunctionLogic.findWhere(PlatformFunctionEntity.class,where,null,null);

            List<PlatformFuncView> viewList = Lists.newArrayList();

            // A visible entry (isShow 1) is always kept. A hidden or null-isShow entry is kept
            // only if parentId > 0. For example, isShow 0 with parentId 12, as bind creates, is
            // kept, but isShow 0 with parentId 0 or null is skipped.
            for (PlatformFunctionEntity entity : entityList) {
                if (entity.getIsShow() != null && entity.getIsShow() == 1) {
                    PlatformFuncView view = new PlatformFuncView(entity);
                    viewList.add(view);
                } else {
                    // 非显示项只保留有父节点的
                    if (entity.getParentId() != null && entity.getParentId() > 0) {
                        PlatformFuncView view = new PlatformFuncView(entity);
                        viewList.add(view);
                    } else {
                        continue;
                    }
                }
            }
            PermissionUtil mt = new PermissionUtil();
            // 0L is passed as the parent id to start from, so the returned structure begins at
            // entries whose parent is 0.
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
     * 绑定权限
     * @param cookie
     * @param view
     * @return
     */
    @Path("menu/bind")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"sys.permission.edit"})
    @PermissionName(value = "系统-功能模块权限编辑")
    public MsgResponse bind(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String cookie,
                            PlatformFuncView view
    ) {
        // This handler has no try block, so an exception from the logic calls propagates to the
        // caller instead of becoming a SYS_ERROR response. The checks run in order: a non-empty
        // permissions list (-1), a positive id (-10), an existing parent function (-10), a
        // non-null orgType on that parent (-10), and an orgType with an OrgTypeEnum match (-10).
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        if (view == null || view.getPermissions() == null || view.getPermissions().isEmpty()) {
            msg.setCode(-1L);
            msg.setMsg("没有所需要绑定的权限");
            return msg;
        }
        if (view.getId() == null || view.getId() <= 0) {
            msg.setCode(-10L);
            msg.setMsg("父权限不存在");
            return msg;
        }
        PlatformFunctionEntity parentFun = _sysFunctionLogic.get(view.getId());
        if (parentFun == null) {
            msg.setCode(-10L);
            msg.setMsg("父权限不存在");
            return msg;
        }
        Integer orgType = parentFun.getOrgType();
        if (orgType == null) {
            msg.setCode(-10L);
            msg.setMsg("选择的功能模块属于没有组织类型");
            return msg;
        }
        // A null result from valueOf is rejected, so an orgType with no enum match stops the bind
        // before anything is deleted.
        OrgTypeEnum orgTypeValue = OrgTypeEnum.valueOf(orgType);
        if (orgTypeValue == null) {
            msg.setCode(-10L);
            msg.setMsg("选择的功能模块的组织类型不存在");
            return msg;
        }

        // param carries only parentId, so the lookup gathers the children of the selected function
        // as matched by that field.
        PlatformFunctionEntity param = new PlatformFunctionEntity();
        param.setParentId(view.getId());
        // 删除之前的
        List<PlatformFunctionEntity> oldlist = _sysFunctionLogic.find(param,null,null,null);
        // Every child found is deleted before the new leaves are saved, so the call replaces the
        // old set. If a save below throws, the deletions already made stay in effect.
        for (PlatformFunctionEntity sp : oldlist) {
            _sysFunctionLogic.delete(sp);
        }

        // One hidden leaf (isShow 0, isLeaf 1, sort 100, nstatus 0) is created per permission
        // string. It uses that string as both its name and its permission and inherits the
        // parent's orgType. For example, id 12 with ["a.view","a.edit"] yields two children of 12,
        // and a repeated string yields a duplicate row.
        for (String perid : view.getPermissions()) {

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
     * 保存，或者更新 权限模块
     * @param cookie
     * @param view
     * @return
     */
    @Path("menu/save")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"sys.permission.edit"})
    public MsgResponse save(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String cookie,
                            PlatformFuncView view
    ) {
        // Creates a function when id is null and updates it otherwise. Before that it requires a
        // name (-10) and, when isShow is 0, a permission (-12), because hidden entries exist only
        // to carry a permission.
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        if (view == null) {
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }
        try {

            if (StringUtils.isEmpty(view.getName())) {
                msg.setCode(-10L);
                msg.setMsg("数据错误");
                return msg;
            }
            if (view.getIsShow() == 0 && StringUtils.isEmpty(view.getPermission())) {
                msg.setCode(-12L);
                msg.setMsg("权限错误");
                return msg;
            }

            Long id = view.getId();
            PlatformFunctionEntity parentFun = null;
            // The orgType of an existing parent overrides the one sent in the view. For example,
            // parentId 5 whose parent has orgType 2 wins over a view orgType of 3. If parentId is
            // absent or the parent is not found, the view's own orgType is used.
            if (view.getParentId() != null && view.getParentId() > 0) {
                parentFun = _sysFunctionLogic.get(view.getParentId());
            }
            Integer orgType = view.getOrgType();
            if (parentFun != null) {
                orgType = parentFun.getOrgType();
            }
            if (orgType == null) {
                msg.setCode(-10L);
                msg.setMsg("请选择功能模块属于哪个组织类型");
                return msg;
            }
            OrgTypeEnum orgTypeValue = OrgTypeEnum.valueOf(orgType);
            if (orgTypeValue == null) {
                msg.setCode(-10L);
                msg.setMsg("选择功能模块的组织类型不存在");
                return msg;
            }

            if (id == null) {
                // For a new entity, status 0, both timestamps and the resolved orgType are set
                // here, and sort falls back to 100 when not supplied.
                PlatformFunctionEntity entity = view.toSaveEntity();
                entity.setNstatus(0);
                entity.setCreateTime(System.currentTimeMillis());
                entity.setUpdateTime(System.currentTimeMillis());
                entity.setOrgType(orgType);
                entity.setPermission(view.getPermission());
                if (entity.getSort() == null) {
                    entity.setSort(100);
                }
                // The duplicate check runs only when a permission is present. It rejects with -100
                // if a function with the same name, parentId and orgType already exists; for
                // example, a second "Orders" under parent 5 in org type 2 is refused.
                if (StringUtils.isNotEmpty(entity.getPermission())){
                    PlatformFunctionEntity param = new PlatformFunctionEntity();
                    param.setName(view.getName());
                    param.setParentId(view.getParentId());
                    param.setOrgType(orgType);
                    List<PlatformFunctionEntity> list = _sysFunctionLogic.find(param, null,null,null);
                    if (list != null && !list.isEmpty()) {
                        msg.setCode(-100L);
                        msg.setMsg("功能模块名 " + view.getName()+" 重复");
                        return msg;
                    }
                }
                // A null result from save is reported as -20, and nothing else is attempted.
                PlatformFunctionEntity newFuns = _sysFunctionLogic.save(entity);
                if (newFuns == null) {
                    msg.setCode(-20L);
                    msg.setMsg("创建失败");
                    return msg;
                }
            } else {
                // The update path skips the duplicate check. It sets only orgType and updateTime
                // on top of toUpdateEntity, and reports -30 when update reports fewer than one
                // affected row.
                PlatformFunctionEntity entity = view.toUpdateEntity();
                entity.setOrgType(orgType);
                entity.setUpdateTime(System.currentTimeMillis());
                long relt = _sysFunctionLogic.update(entity);
                if (relt < 1) {
                    msg.setCode(-30L);
                    msg.setMsg("更新失败");
                    return msg;
                }
            }
            // The request view is returned as data, not the saved entity.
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
     * 删除一个权限模块
     * @param cookie
     * @param bean
     * @return
     */
    @POST
    @Path("menu/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"sys.permission.edit"})
    public MsgResponse delete(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String cookie,
                                          PlatformFuncView bean
    ) {

        // Removes one function. The request needs an id (-11) and the function must exist (-111).
        // The response data is a view of the entity as it was read before deletion.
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
            PlatformFunctionEntity entity = _sysFunctionLogic.get(id);
            if (entity == null) {
                msg.setCode(-111L);
                msg.setMsg("权限不存在");
                return msg;
            }
            // 删除相应的关联关系
            List<PlatformRolePermissionEntity> perroles= _sysPermissionLogic.findPermissionRoleByFun(entity.getId());
            for (PlatformRolePermissionEntity rp : perroles){
                _sysPermissionLogic.deleteRole(rp);
            }
            _sysFunctionLogic.delete(entity);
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
     * 绑定角色 模块 权限
     * @param cookie
     * @param bean
     * @return
     */
    @POST
    @Path("role/bind")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"sys.permission.edit"})
    public MsgResponse roleBind(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String cookie,
                                          PlatformRolePermissionView bean
    ) {
        // Replaces all function links of a role. It requires a positive roleId and a non-empty
        // functionIds list (-100), and then an existing role (-120).
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        try {

            //  缺少必要参数
            if (bean.getRoleId() == null || bean.getRoleId() <= 0 || bean.getFunctionIds() == null || bean.getFunctionIds().isEmpty() ) {
                msg.setCode(-100L);
                msg.setMsg("绑定的功能为空");
                return msg;
            }
            PlatformRoleEntity role= _sysRoleLogic.get(bean.getRoleId());
            if (role == null) {
                msg.setCode(-120L);
                msg.setMsg("角色不存在");
                return msg;
            }
            // Role 10000 is refused with -130, with a message calling it the super administrator.
            // This check runs after the existence check, so a missing role 10000 gets -120.
            if (bean.getRoleId() == 10000L) {
                msg.setCode(-130L);
                msg.setMsg("超级管理员，不需要自己绑定权限");
                return msg;
            }
            // 先删除了 以前的
            List<PlatformRolePermissionEntity> rolepers = _sysPermissionLogic.findRolePremessions(bean.getRoleId());
            for (PlatformRolePermissionEntity item : rolepers) {
                _sysPermissionLogic.deleteRole(item);
            }
            // Each link copies the function's permission string and id. Ids with no function are
            // logged and skipped. For example, functionIds [3, 99] with no function 99 saves a
            // single link, and the call still reports success.
            for (Long  funcId : bean.getFunctionIds()) {
                PlatformFunctionEntity functionEntity = _sysFunctionLogic.get(funcId);
                if (functionEntity == null) {
                    logger.error(funcId +" 功能 不存在！！！");
                    continue;
                }
                PlatformRolePermissionEntity entity = new PlatformRolePermissionEntity();
                entity.setRoleId(bean.getRoleId());
                entity.setPermission(functionEntity.getPermission());
                entity.setFunctionId(functionEntity.getId());
                _sysPermissionLogic.saveRolePermission(entity);
            }
            // 角色包含的权限
            msg.setData(new PlatformRoleView(role));

        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 解除角色 跟权限的绑定
     * @param cookie
     * @param bean
     * @return
     */
    @POST
    @Path("role/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @RequiresPermissions(value = {"sys.permission.edit"})
    public MsgResponse roleDelete(@Context HttpRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String cookie,
                                          PlatformRolePermissionView bean
    ) {
        // Unbinds a role from one permission string. It requires a positive roleId and a non-empty
        // permission (-100). Every matching link is deleted, and "success" is returned even when
        // none matched.
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {

            //  缺少必要参数
            if (bean.getRoleId() == null || bean.getRoleId() <= 0
                    || StringUtils.isEmpty(bean.getPermission()) ) {
                msg.setCode(-100L);
                msg.setMsg("请求参数错误");
                return msg;
            }
            // 解除相应的 绑定
            List<PlatformRolePermissionEntity> perroles = _sysPermissionLogic.findPermissionRole(bean.getRoleId(),bean.getPermission());
            for (PlatformRolePermissionEntity entity : perroles) {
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
