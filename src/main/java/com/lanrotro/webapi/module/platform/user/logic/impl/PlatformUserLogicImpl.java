/*
 * Implements the user logic over mapper-backed storage and a Redis cache. User and user-role
 * queries build a probe entity with only the match fields set and pass it to the matching mapper's
 * find. A session token is a Redis key derived from the session string that holds the user id, so
 * createToken must run before getUserByToken can resolve that user, whose record is then loaded
 * through the inherited get. Promotion codes are random ids checked for uniqueness against stored
 * users.
 */
package com.lanrotro.webapi.module.platform.user.logic.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.my.basicservcie.INameResourceService;
import com.my.basicservcie.intergration.guice.annotation.ServiceRedis;
import com.my.basicservcie.redis.IRedis;
import com.my.comservice.utils.CacheUtils;
import com.my.mycommon.utils.TimeUtils;
import com.lanrotro.walnut.basicservice.common.utils.IdGen;
import com.lanrotro.walnut.basicservice.module.platform.entity.PlatformUserEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.platform.permission.entity.PlatformUserRoleEntity;
import com.lanrotro.webapi.module.platform.permission.mapper.IPlatformRoleMapper;
import com.lanrotro.webapi.module.platform.permission.mapper.IPlatformUserRoleMapper;
import com.lanrotro.webapi.module.platform.user.logic.IPlatformUserLogic;
import com.lanrotro.webapi.module.platform.user.mappers.IPlatformUserMapper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PlatformUserLogicImpl extends MapperDao<PlatformUserEntity> implements IPlatformUserLogic {

	@Inject
	IPlatformUserMapper _sysUserMapper;
	
	@Inject
	IPlatformRoleMapper _sysRoleMapper;

	/**
	 * Guice injects the annotated fields only after this constructor returns, so they cannot be
	 * used inside it.
	 */
	@Inject
	public PlatformUserLogicImpl(IPlatformUserMapper mapper) {
		super(mapper, PlatformUserEntity.class);
	}

	@Inject
	IPlatformUserRoleMapper _sysUserRoleMapper;
	@Override
	public IPlatformUserRoleMapper getUserRoleMapper()
	{
		return _sysUserRoleMapper;
	}

	@Override
	public void saveUserRole(PlatformUserRoleEntity entity) {
        this._sysUserRoleMapper.save(entity);
	}

	@Override
	public void deleteUserRole(PlatformUserRoleEntity entity) {
		this._sysUserRoleMapper.delete(entity);
	}

	@Override
	public List<PlatformUserRoleEntity> findUserRoles(Long userId, Long orgId, Integer orgType) {
		PlatformUserRoleEntity param = new PlatformUserRoleEntity();
		param.setUserId(userId);
		param.setOrgId(orgId);
		param.setOrgType(orgType);
		// Fixed paging arguments 0 and 50 are passed here, unlike the entity overload, which
		// passes nulls.
		return _sysUserRoleMapper.find(param,null,0,50);
	}

	@Override
	public List<PlatformUserRoleEntity> findUserRoles(PlatformUserRoleEntity entity)
	{
		return _sysUserRoleMapper.find(entity,null,null,null);
	}

	@Override
	public PlatformUserEntity getUserByName(String username) 
	{
		PlatformUserEntity param = new PlatformUserEntity();
		param.setName(username);
        List<PlatformUserEntity> list=_sysUserMapper.find(param , null, null, null);
        // Zero matches and duplicate names both give null, so callers cannot tell the two cases
        // apart.
        if (list==null ||list.size() != 1)
            return null;
        return list.get(0);
	}

	@Inject
	@ServiceRedis
	protected INameResourceService<IRedis> _cacheService;

	private final String TOKEN_USER_NAME = "mgr_user_token_%s";
	public final Integer COOKIE_USER_EXPIRE = TimeUtils.DAY_SECONDS;
	
	private final String cacheServiceName = "core_cache_group_entity_0";

	@Override
	public String createToken(String session, long userid) 
	{
		IRedis redis = getCacheClient();
		// For session "abc" the key is "mgr_user_token_abc"; the user id is stored as its decimal
		// string with a COOKIE_USER_EXPIRE expiry, and the session itself is returned as the
		// token.
		String keycookie = String.format(TOKEN_USER_NAME ,session);
		redis.set(keycookie, userid + "",COOKIE_USER_EXPIRE.intValue());
		return session;
	}
	
	protected IRedis getCacheClient() {
		// The Redis client is looked up again by the fixed cache service name on every call.
		return CacheUtils.getRedisCacheClient(_cacheService, cacheServiceName);
	}

	@Override
	public PlatformUserEntity getUserByToken(String token) 
	{
		IRedis redis = getCacheClient();
		String keycookie = String.format(TOKEN_USER_NAME, token);
		String strId = redis.get(keycookie);
		if (strId == null)
			return null;
		// A stored value that is not a decimal number makes Long.valueOf throw
		// NumberFormatException.
		PlatformUserEntity user = get(Long.valueOf(strId));
		return user;
	}

	@Override
	public PlatformUserEntity getUserByPromotionCode(String code) {
		if (StringUtils.isEmpty(code)) {
			return null;
		}

		PlatformUserEntity param = new PlatformUserEntity();
		param.setPromotionCode(code);
		List<PlatformUserEntity> userlist = _sysUserMapper.find(param, null, 0, 5);
		if (userlist != null && userlist.size() >= 1) {
			// Guava throws IllegalArgumentException when two or more users share the code, rather
			// than picking one of them.
			Preconditions.checkArgument(userlist.size() < 2);
			return userlist.get(0);
		}
		return null;
	}

	@Override
	public String genPromotionCode() {
		String promotionCode = "";
		int error = 0;
		do {
			promotionCode = IdGen.uuid();
			PlatformUserEntity user = getUserByPromotionCode(promotionCode);
			if (user == null) {
				return promotionCode;
			}
			error++;
			// The error counter is checked after each collision, so the loop gives up after 21
			// colliding draws and returns an empty string.
			if (error > 20) {
				promotionCode = "";
				break;
			}
		} while (true);

		return promotionCode;
	}
}
