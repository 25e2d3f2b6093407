/*
 * Builds a map from REST request path to permission name by scanning the classes under
 * com.lanrotro.webapi.module. It reads only concrete classes that carry both NettyController and
 * Path. BootstrapRestPackagesModule uses the same filter when binding controllers, so the map
 * covers the controllers that module binds.
 */
package com.lanrotro.webapi.common.utils;

import com.google.common.collect.Maps;
import com.my.mycommon.annotation.NettyController;
import com.lanrotro.walnut.basicservice.common.utils.PackageUtil;
import com.lanrotro.webapi.common.annotation.DefinePermission;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Path;

public class PermissionUtils
{
    /**
     * Returns a new map on each call. Each key joins the class Path value and the method Path
     * value with a slash. Class "/user" with method "list" gives "/user/list", while method
     * "/list" gives "/user//list".
     */
    public static Map<String, String> getPermissionConfig()
    {
        Map<String, String> permissionMap = Maps.newHashMap();
        final Set<Class<?>> classSet = PackageUtil.getPackageClasses("com.lanrotro.webapi.module", null);
        for (final Class<?> clazz : classSet)
        {
            // abstract class should be ignored
            if (Modifier.isAbstract(clazz.getModifiers()))
            {
                continue;
            }
            if (!clazz.isAnnotationPresent(NettyController.class))
            {
                continue;
            }
            if (!clazz.isAnnotationPresent(Path.class))
            {
                continue;
            }
            final Path controller_path = clazz.getAnnotation(Path.class);
            if (controller_path == null)
            {
                continue;
            }
            final String request_path = controller_path.value();
            // getMethods returns only public methods, including inherited ones, so annotated
            // protected or private methods are never mapped.
            final Method[] methodList = clazz.getMethods();
            for (final Method method : methodList)
            {
                final Path mpath = method.getAnnotation(Path.class);
                final DefinePermission permission = method.getAnnotation(DefinePermission.class);

                if (mpath == null || permission == null)
                {
                    continue;
                }
                if (permission != null)
                {
                    System.out.println(permission.toString());
                    // If a second method produces the same key, it overwrites the first; which one
                    // wins depends on the order of the scan.
                    permissionMap.put(request_path + "/" + mpath.value(), permission.name());
                }

            }
        }
        return permissionMap;
    }

}
