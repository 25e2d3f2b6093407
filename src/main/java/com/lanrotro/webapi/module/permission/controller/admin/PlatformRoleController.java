/*
 * Serves the platform-level role admin endpoints under /silasmgr/sys/role: a paged role list, one
 * role with its granted functions, role deletion, and role creation or update. Each handler
 * presets a response to code 0 with an empty message and overwrites the code and message at the
 * first failed check. Any thrown exception becomes AppConstant.RESPONSE_CODE_SYS_ERROR carrying
 * the exception's message. Roles are read and written through the injected IPlatformRoleLogic and
 * returned as PlatformRoleView objects, and role names must be unique within an orgType.
 */
package com.lanrotro.webapi.module.permission.controller.admin;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.webapi.api.controller.BaseController;
import com.lanrotro.webapi.api.response.ListMsgResponse;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.response.ObjMsgResponse;
import com.lanrotro.webapi.common.constant.AppConstant;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.org.corp.logic.IOrgLogic;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.permission.entity.PlatformFunctionEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformRoleEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformRolePermissionEntity;
import com.lanrotro.webapi.module.permission.logic.IPlatformRoleLogic;
import com.lanrotro.webapi.module.permission.vo.PlatformFuncView;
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

@Path("/silasmgr/sys/role")
@Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
@NettyController
public class PlatformRoleController extends BaseController {

    protected static final Logger logger = LoggerFactory.getLogger(PlatformRoleController.class);

    /**
     * Role store used by every handler here for lookups, counts, paged queries, saves, updates and
     * deletes.
     */
    @Inject
    private IPlatformRoleLogic sysRoleLogic;
    /**
     * Resolves an organisation record from an orgType and orgId; used only when a new role is
     * created for a specific corp.
     */
    @Inject
    IOrgLogic _orgLogic;


    /**
     * Pages through roles matching the JSON body's filters: name (like), nstatus (equal), orgType
     * and orgId. The total count is computed with the same conditions before the page is fetched,
     * so it covers every match and not just the returned page.
     */
    @SuppressWarnings("Since15")
    @POST
    @Path("findlist")
    @Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @RequiresPermissions("sys.role.view")
    @PermissionName("系统-角色查看")
    public MsgResponse getlist(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, String queryString) {
        ListMsgResponse msg = new ListMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");
        try {
            JSONObject queryObj = JSONObject.parseObject(queryString);
            // pageNum is passed unchanged to findWhere; pageSize falls back to
            // AppConstant.PAGE_MAX_SIZE only when the key is absent.
            Integer pageNum = queryObj.getInteger("pageNum");//当前页数
            Integer pageSize = (Integer) queryObj.getOrDefault("pageSize", AppConstant.PAGE_MAX_SIZE);
            String name = queryObj.getString("name");
            Integer roleTypeIndex = queryObj.getInteger("roleType");
            Integer orgType = queryObj.getInteger("orgType");
            Long orgId = queryObj.getLong("orgId");
            Integer nstatus = queryObj.getInteger("nstatus");//状态
            // orgType takes precedence over roleType, so with {"roleType":1,"orgType":2} the
            // filter uses the enum resolved from 2. When the resolved enum is null, no orgType
            // condition is added and roles of every type match.
            OrgTypeEnum roleTypeEnum = OrgTypeEnum.valueOf(roleTypeIndex);
            if (orgType != null) {
                roleTypeEnum = OrgTypeEnum.valueOf(orgType);
            }
            // An omitted nstatus becomes 0, so by default only status-0 roles are listed, which is
            // the status the create path gives new roles.
            if (nstatus == null) {
                nstatus = 0;
            }
            // Results are ordered newest id first, and the optional equal conditions below are
            // appended to this chain.
            Wheres where = Wheres.where().like("name", name).equal("nstatus", nstatus).orderDesc("id");
            if (roleTypeEnum != null) {
                where = where.equal("orgType", roleTypeEnum.getIndex());
            }
            if (orgId != null) {
                where = where.equal("orgId", orgId);
            }

            logger.info(queryString);
            msg.setCount( this.sysRoleLogic.getWhereCount(PlatformRoleEntity.class,where));
            List<PlatformRoleEntity> entityList = this.sysRoleLogic.findWhere(PlatformRoleEntity.class, where, pageNum, pageSize);
            // Each entity is wrapped in a PlatformRoleView and appended in query order.
            for (PlatformRoleEntity entity : entityList) {
                PlatformRoleView view = new PlatformRoleView(entity);

                msg.getData().add(view);
            }
        } catch (Exception e) {
            // Entries already added to the list before an exception stay in the response alongside
            // the error code.
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
        }
        return msg;
    }

    /**
     * 删除角色
     *
     * @param request
     * @param cookie
     * @param bean
     * @return
     */
    @POST
    @Path("delete")
    @Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @RequiresPermissions("sys.role.edit")
    @PermissionName("系统-角色编辑")
    public MsgResponse delete(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, PlatformRoleView bean) {
        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        // A missing id is rejected with -11 before any lookup; an id with no stored role gives
        // -111.
        Long id = bean.getId();
        if (id == null) {
            msg.setCode(-11L);
            msg.setMsg("请求参数错误");
            return msg;
        }

        try {
            PlatformRoleEntity entity = this.sysRoleLogic.get(id);
            if (entity == null) {
                msg.setCode(-111L);
                msg.setMsg("权限不存在");
                return msg;
            }
            // The entity is loaded before deletion so the response can echo the deleted role as a
            // view.
            this.sysRoleLogic.delete(entity);
            PlatformRoleView view = new PlatformRoleView(entity);
            msg.setData(view);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }

        return msg;
    }

    /**
     * Returns the role named by the body's id, with functionList built from the role's permission
     * links: each link's functionId is resolved to a function and wrapped in a PlatformFuncView.
     * Error codes match delete: -11 for a missing id and -111 for an unknown role.
     */
    @POST
    @Path("get")
    @Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @RequiresPermissions("sys.role.view")
    public MsgResponse get(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, PlatformRoleView bean) {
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
            PlatformRoleEntity entity = this.sysRoleLogic.get(id);
            if (entity == null) {
                msg.setCode(-111L);
                msg.setMsg("权限不存在");
                return msg;
            }
            PlatformRoleView view = new PlatformRoleView(entity);

            List<PlatformFuncView> functionList = Lists.newArrayList();
            List<PlatformRolePermissionEntity> roleusers = _sysPermissionLogic.findRolePremessions(entity.getId());
            for (PlatformRolePermissionEntity item : roleusers) {
                PlatformFunctionEntity functionEntity = _sysFunctionLogic.get(item.getFunctionId());
                // Links whose function no longer resolves are skipped, so functionList can be
                // shorter than the link list.
                if (functionEntity == null) {
                    continue;
                }
                functionList.add(new PlatformFuncView(functionEntity));
            }
            view.setFunctionList(functionList);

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
     * 新增或更新角色
     *
     * @param request
     * @param cookie
     * @param view
     * @return
     */
    @Path("save")
    @POST
    @Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @RequiresPermissions("sys.role.edit")
    public MsgResponse save(@Context HttpRequest request, @HeaderParam("Authorization") String cookie, PlatformRoleView view) {

        ObjMsgResponse msg = new ObjMsgResponse();
        msg.setCode(0L);
        msg.setMsg("");

        // Rejection codes: -1 for a missing body, and -10 for an empty name, a missing orgType, or
        // an orgType that OrgTypeEnum.valueOf maps to null.
        if (view == null) {
            msg.setCode(-1L);
            msg.setMsg("数据错误");
            return msg;
        }
        try {
            if (StringUtils.isEmpty(view.getName()) || view.getOrgType() == null) {
                msg.setCode(-10L);
                msg.setMsg("数据错误");
                return msg;
            }
            OrgTypeEnum roleTypeenum = OrgTypeEnum.valueOf(view.getOrgType());
            if (roleTypeenum == null) {
                msg.setCode(-10L);
                msg.setMsg("角色类型错误");
                return msg;
            }
            Long id = view.getId();
            // A non-null id means update; otherwise a new role is created.
            if (id != null) {
                PlatformRoleEntity entity = view.toUpdateEntity();
                entity.setUpdateTime(System.currentTimeMillis());
                PlatformRoleEntity param = new PlatformRoleEntity();
                param.setName(view.getName());
                param.setOrgType(roleTypeenum.getIndex());
                // Every stored role with this name and orgType is fetched, and any whose id
                // differs from the one being updated is a clash. Example: renaming role 5 to a
                // name held by role 7 of the same type gives -100, while keeping role 5's own name
                // passes because only role 5 matches.
                List<PlatformRoleEntity> list = sysRoleLogic.find(param, null, null, null);
                boolean repet = false;
                for (PlatformRoleEntity item : list) {
                    if (item.getId().longValue() != id) {
                        repet = true;
                        break;
                    }
                }
                if (repet) {
                    msg.setCode(-100L);
                    msg.setMsg("角色名 " + entity.getName() + " 重复");
                    return msg;
                }
                // update reports the affected rows; fewer than 1 returns -30.
                long relt = this.sysRoleLogic.update(entity);
                if (relt < 1) {
                    msg.setCode(-30L);
                    msg.setMsg("更新失败");
                    return msg;
                }
            } else {
                PlatformRoleEntity roleEntity = view.toSaveEntity();
                roleEntity.setNstatus(0);
                roleEntity.setCreateTime(System.currentTimeMillis());
                // With a positive corpId, the organisation is looked up using the orgType and
                // orgId produced by toSaveEntity, because the entity's orgId and orgType are only
                // reassigned from the view further below.
                if (view.getCorpId() != null && view.getCorpId() > 0) {
                    OrgInfoEntity orgInfo = this._orgLogic.getOrgInfo(roleEntity.getOrgType(), roleEntity.getOrgId());
                    if (orgInfo == null) {
                        msg.setCode(-10L);
                        msg.setMsg("单位信息错误");
                        return msg;
                    }
                    // For a corp, customRole is set to 1 and saved; the company role list reads
                    // this flag to add the corp's own roles to the shared ones. This write happens
                    // before the duplicate-name check, so it remains even when creation is then
                    // rejected.
                    if (orgInfo instanceof CorpInfoEntity) {
                        CorpInfoEntity corpInfo = (CorpInfoEntity)orgInfo;
                        corpInfo.setCustomRole(1);
                        this._corpLogic.update(corpInfo);
                    }
                }
                // Without a corpId the role is stored with orgId 0, the value the company role
                // list queries as shared across corps; a corpId of 0 or less is stored as given.
                if (view.getCorpId() != null) {
                    roleEntity.setOrgId(view.getCorpId());
                } else {
                    roleEntity.setOrgId(0L);
                }
                roleEntity.setOrgType(roleTypeenum.getIndex());
                PlatformRoleEntity param = new PlatformRoleEntity();
                param.setName(view.getName());
                param.setOrgType(roleTypeenum.getIndex());
                // On create, any existing role with the same name and orgType is a clash and
                // returns -100.
                List<PlatformRoleEntity> list = sysRoleLogic.find(param, null, null, null);
                if (list != null && list.isEmpty() == false) {
                    msg.setCode(-100L);
                    msg.setMsg("角色名 " + roleEntity.getName() + " 重复");
                    return msg;
                }

                // A null result from save is reported as -20.
                PlatformRoleEntity newRole = this.sysRoleLogic.save(roleEntity);
                if (newRole == null) {
                    msg.setCode(-20L);
                    msg.setMsg("创建失败");
                    return msg;
                }
                id = newRole.getId();
            }
            // The response carries the request view as received, not the stored entity, on both
            // the create and update paths.
            msg.setData(view);

        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            msg.setCode(AppConstant.RESPONSE_CODE_SYS_ERROR);
            msg.setMsg(e.getMessage());
            return msg;
        }


        return msg;
    }
}
