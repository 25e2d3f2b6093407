/*
 * Declares platform user operations: lookup by name, promotion code or cache token, session token
 * creation, unique promotion code generation, and role assignment management through the user-role
 * mapper.
 */
package com.lanrotro.webapi.module.user.common.logic;

import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.permission.mapper.IPlatformUserRoleMapper;

import java.util.List;

public interface IPlatformUserLogic extends IEntityLogic<PlatformUserEntity> {

    IPlatformUserRoleMapper getUserRoleMapper();

    List<PlatformUserRoleEntity> findUserRoles(Long userId, Long orgId, Integer orgType);

    List<PlatformUserRoleEntity> findUserRoles(PlatformUserRoleEntity entity);

    void saveUserRole(PlatformUserRoleEntity entity);

    void deleteUserRole(PlatformUserRoleEntity entity);

    PlatformUserEntity getUserByName(String username);

    /**
     * Stores the user id under a key built from session and returns session unchanged as the
     * token.
     */
    String createToken(String session, long userid);

    PlatformUserEntity getUserByToken(String token);

    /**
     * Returns an empty string when no unused code is found.
     */
    String genPromotionCode();

    PlatformUserEntity getUserByPromotionCode(String code);
}
