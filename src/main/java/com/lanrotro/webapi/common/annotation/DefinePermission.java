/*
 * Marks classes or methods with a permission name that stays readable through reflection at
 * runtime.
 */
package com.lanrotro.webapi.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface DefinePermission {
    // Required, since no default is given.
    public String name();
}
