/*
 * Defines a method annotation whose single string value is kept at runtime, so reflection can read
 * it back.
 */
package com.lanrotro.webapi.module.permission.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限点名称：PlatformPermissionLogicImpl.initPermissions() 读取，作为权限的显示名
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionName {
    String value();
}
