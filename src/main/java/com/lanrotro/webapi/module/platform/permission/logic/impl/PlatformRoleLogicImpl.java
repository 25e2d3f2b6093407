/*
 * Service for platform roles that extends MapperDao for the role table and also reaches the
 * role-permission and user-role link tables through their own mappers. Role permission lookups
 * filter by role id alone, while user assignments are saved, deleted and found by passing
 * user-role entities straight to the user-role mapper.
 */
package com.lanrotro.webapi.module.platform.permission.logic.impl;

import com.google.inject.Inject;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformRoleEntity;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformRolePermissionEntity;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.platform.permission.logic.IPlatformRoleLogic;
import com.lanrotro.webapi.module.platform.permission.mapper.IPlatformRoleMapper;
import com.lanrotro.webapi.module.platform.permission.mapper.IPlatformRolePermissionMapper;
import com.lanrotro.webapi.module.platform.permission.mapper.IPlatformUserRoleMapper;

import java.util.List;

public class PlatformRoleLogicImpl extends MapperDao<PlatformRoleEntity> implements IPlatformRoleLogic {

    @Inject
    IPlatformRoleMapper _sysRoleMapper;

    @Inject
    IPlatformRolePermissionMapper _sysRolePermissionMapper;

    @Inject
    IPlatformUserRoleMapper _sysUserRoleMapper;

	@Inject
    public PlatformRoleLogicImpl(IPlatformRoleMapper mapper) {
        super(mapper, PlatformRoleEntity.class);
    }

	/**
	 * Exposes the injected user-role mapper so callers can run queries this class does not wrap.
	 */
	@Override
	public IPlatformUserRoleMapper getUserRoleMapper() {
		return _sysUserRoleMapper;
	}

	@Override
	public List<PlatformUserRoleEntity> findRoleUsers(PlatformUserRoleEntity param) {
		// The caller's entity is the filter; "org_id" is passed as the second find argument, where
		// the other lookups pass null.
		return _sysUserRoleMapper.find(param, "org_id", null,null);
	}

	@Override
	public List<PlatformRolePermissionEntity> findRolePermission(Long roleId) {
		PlatformRolePermissionEntity param = new PlatformRolePermissionEntity();
		param.setRoleId(roleId);
		return _sysRolePermissionMapper.find(param, null,null,null);
	}

	@Override
	public void saveRoleUser(PlatformUserRoleEntity entity) {
		_sysUserRoleMapper.save(entity);
	}

	@Override
	public void deleteUser(PlatformUserRoleEntity entity) {
		_sysUserRoleMapper.delete(entity);
	}

}
