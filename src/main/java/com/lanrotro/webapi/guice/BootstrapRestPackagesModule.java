/*
 * Binds each concrete REST controller under com.lanrotro.webapi.module into Guice and registers a
 * start-up action that loads platform permissions. configure scans the package, keeps classes
 * marked with both NettyController and Path, and adds a NettyController-qualified binding for
 * each. It then asks Guice to run StageInit's static injection. That injection hands the
 * IPlatformPermissionLogic bound in MgrServiceModule to a task added to the InitStage action
 * registry.
 */
package com.lanrotro.webapi.guice;

import com.google.inject.AbstractModule;
import com.google.inject.Inject;
import com.google.inject.Key;
import com.my.mycommon.annotation.NettyController;
import com.my.mycommon.service.IStageActionRegistry;
import com.my.mycommon.service.annotation.InitStage;
import com.lanrotro.walnut.basicservice.common.utils.PackageUtil;
import com.lanrotro.webapi.module.permission.logic.IPlatformPermissionLogic;

import java.lang.reflect.Modifier;
import java.util.Set;

import javax.ws.rs.Path;

public class BootstrapRestPackagesModule extends AbstractModule
{

    protected void configure()
    {
        final Set<Class<?>> classSet = PackageUtil.getPackageClasses("com.lanrotro.webapi.module", null);
        for (final Class clazz : classSet)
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
            final Key key = Key.get(clazz);
            // Links the NettyController-qualified key to the class's own key, so a request for the
            // annotated type resolves through the binding for the plain class.
            bind(clazz).annotatedWith(NettyController.class).to(key);
        }
        // Makes Guice call the @Inject static method below when the injector is created, supplying
        // both of its arguments from bindings.
        requestStaticInjection(StageInit.class);
    }

    private static final class StageInit
    {

        @Inject
        public static void serviceInit(final @InitStage IStageActionRegistry registry,
                final IPlatformPermissionLogic sysPermissionLogic)
        {
            // Only adds the task to the registry; initPermissions is not called during injection
            // but later, when the registry runs this task.
            registry.addAction(new ShiroPermissionTask(sysPermissionLogic));
        }

        private static class ShiroPermissionTask implements Runnable
        {

            private final IPlatformPermissionLogic sysPermissionLogic;

            public ShiroPermissionTask(final IPlatformPermissionLogic sysPermissionLogic)
            {
                this.sysPermissionLogic = sysPermissionLogic;
            }

            @Override
            public void run()
            {
                sysPermissionLogic.initPermissions();
            }
        }

    }
}
