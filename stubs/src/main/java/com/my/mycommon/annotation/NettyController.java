/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * marks a REST controller; a Guice binding annotation, so that the controllers are bound under it.
 */
package com.my.mycommon.annotation;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
public @interface NettyController {
}
