/*
 * Serves lookups and writes for permissions and role-permission links, and can seed the permission
 * table from controller annotations. Each lookup builds a probe entity holding only the search
 * fields and hands it to the matching mapper's find, while saves and deletes pass the caller's
 * entity straight through. initPermissions is switched on by a config flag, then scans route
 * classes, and for each required permission string it first ensures role 10000 holds it, then
 * inserts or renames the permission row. The permission mapper reaches MapperDao through the
 * constructor and this class through a separate injected field.
 */
package com.lanrotro.webapi.module.permission.logic.impl;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.my.mycommon.MapConfig;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.walnut.basicservice.common.utils.PackageUtil;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.permission.annotation.PermissionName;
import com.lanrotro.webapi.module.permission.entity.PlatformPermissionEntity;
import com.lanrotro.webapi.module.permission.entity.PlatformRolePermissionEntity;
import com.lanrotro.webapi.module.permission.logic.IPlatformPermissionLogic;
import com.lanrotro.webapi.module.permission.mapper.IPlatformPermissionMapper;
import com.lanrotro.webapi.module.permission.mapper.IPlatformRolePermissionMapper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Path;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatformPermissionLogicImpl extends MapperDao<PlatformPermissionEntity> implements IPlatformPermissionLogic {

	protected final static Logger logger = LoggerFactory.getLogger(PlatformPermissionLogicImpl.class);

	@Inject
	IPlatformPermissionMapper _sysPermissionMapper;

	@Inject
	IPlatformRolePermissionMapper _sysRolePermissionMapper;
	
	 /**
	  * Global config map, read here only by initPermissions for its on/off flag; Guice fills it
	  * after the constructor has run.
	  */
	 @Inject
	 @Named("APP.GLOBAL.CONF")
	 private ImmutableMap<String, String> _conf;

	@Inject
	public PlatformPermissionLogicImpl(IPlatformPermissionMapper mapper) {
		super(mapper, PlatformPermissionEntity.class);
	}

	@Override
	public PlatformPermissionEntity getPermissionByName(String name) {
		PlatformPermissionEntity param = new PlatformPermissionEntity();
		param.setPermission(name);
		// Takes the first row of the result, or null when the mapper returns null or an empty
		// list; any further matches are ignored.
		List<PlatformPermissionEntity> list = _sysPermissionMapper.find(param, null, 0, 3);
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<PlatformRolePermissionEntity> findPermissionRole(String permissionName) {
		PlatformRolePermissionEntity param = new PlatformRolePermissionEntity();
		param.setPermission(permissionName);
		// Only the permission is set on the probe, and every other find argument is null here.
		return _sysRolePermissionMapper.find(param, null, null, null);
	}

	@Override
	public List<PlatformRolePermissionEntity> findPermissionRoleByFun(long functionId) {
		PlatformRolePermissionEntity param = new PlatformRolePermissionEntity();
		param.setFunctionId(functionId);
		return _sysRolePermissionMapper.find(param, null, null, null);
	}

	@Override
	public List<PlatformRolePermissionEntity> findPermissionRole(Long roleId, String permissionName) {
		PlatformRolePermissionEntity param = new PlatformRolePermissionEntity();
		param.setPermission(permissionName);
		// Both the role id and the permission are set on the probe, and either may be null as
		// passed in.
		param.setRoleId(roleId);
		return _sysRolePermissionMapper.find(param, null, null, null);
	}

	@Override
	public void saveRolePermission(PlatformRolePermissionEntity entity) {
		_sysRolePermissionMapper.save(entity);
	}

	@Override
	public void deleteRole(PlatformRolePermissionEntity entity) {
		_sysRolePermissionMapper.delete(entity);
	}

	@Override
	public List<PlatformRolePermissionEntity> findRolePremessions(Long roleId) {
		PlatformRolePermissionEntity param = new PlatformRolePermissionEntity();
		param.setRoleId(roleId);
		return _sysRolePermissionMapper.find(param, null, null, null);
	}

	@Override
	public void initPermissions() {
		// The flag defaults to 0 when the "initPermissions" key is absent, so seeding runs only
		// for a value of 1 or more; a missing key or 0 returns at once.
		int is_init=MapConfig.getInt("initPermissions",this._conf,0);
		if(is_init<1){
			return;
		}
		// Scans the classes under the module package, with null passed as the second argument.
		Set<Class<?>> classSet = PackageUtil.getPackageClasses("com.lanrotro.webapi.module",null);
		for (Class<?> clazz : classSet) {
			// Modifier.isAbstract is also true for interfaces, so they are skipped along with
			// abstract classes.
			if (Modifier.isAbstract(clazz.getModifiers())) {// 不处理抽象类、接口
				continue;
			}
			// A class needs both NettyController and Path to count as a route; a class with only
			// one of them is skipped.
			if (!clazz.isAnnotationPresent(NettyController.class) || !clazz.isAnnotationPresent(Path.class)) {// 只是 路由
				continue;
			}
			// getMethods returns public methods, including inherited ones, so annotated non-public
			// methods are not seen.
			Method[] methodList = clazz.getMethods();

			PlatformPermissionEntity param = null;
			for (Method method : methodList) {
				RequiresPermissions permission = method.getAnnotation(RequiresPermissions.class);
				if (permission == null) {
					continue;
				}
				String[] pers = permission.value();
				if (pers == null || pers.length < 1) {
					continue;
				}
				// The display name belongs to the method and is shared by every string in its
				// array; @RequiresPermissions({"a:read","a:write"}) with @PermissionName("Read A")
				// yields two permission rows, both named Read A.
				PermissionName permissionName = method.getAnnotation(PermissionName.class);
				for (String per : pers) {

					// 给角色 10000 授权
					try {
						PlatformRolePermissionEntity rolePermission = new PlatformRolePermissionEntity();
						rolePermission.setRoleId(10000L);
						rolePermission.setPermission(per);
						List<PlatformRolePermissionEntity> lists = _sysRolePermissionMapper.find(rolePermission, null, 0, 3);
						if (lists == null || lists.size() < 1) {
							// The link is stored without a function id.
							rolePermission.setFunctionId(null);
							_sysRolePermissionMapper.save(rolePermission);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 添加 或者修改 权限
					PlatformPermissionEntity entity = new PlatformPermissionEntity();
					param = new PlatformPermissionEntity();
					param.setPermission(per);
					// Looks up by permission string so that an existing row is updated instead of
					// inserted again.
					List<PlatformPermissionEntity> list = _sysPermissionMapper.find(param, null, null, null);

					if (!list.isEmpty()) {
						PlatformPermissionEntity entity1 = list.get(0);
						// An existing row is renamed only when the annotation carries a non-empty
						// name; otherwise it is left as it is, and either way the loop moves on to
						// the next string.
						if (permissionName != null && StringUtils.isNotEmpty(permissionName.value())) {
							entity1.setName(permissionName.value());
							try {
								_sysPermissionMapper.update(entity1);
							} catch (Exception e) {
								logger.error(e.getMessage(), e);
							}
						}
						continue;
					}
					// 新增
					entity.setPermission(per);
					// New rows start with nstatus 0, and the annotation's name is copied even when
					// it is empty, unlike the rename path above.
					entity.setNstatus(0);
					if (permissionName != null) {
						entity.setName(permissionName.value());
					}
					// A failed insert is logged and the loop goes on, and the entity is printed as
					// JSON afterwards.
					try {
						_sysPermissionMapper.save(entity);
					} catch (Exception e) {

						logger.error(e.getMessage(), e);
					}
					System.out.println(JSONUtil.obj2Json(entity));
				}

			}
		}
	}
}
