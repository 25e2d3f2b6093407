/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * qualifies the registry of start-up actions.
 */
package com.my.mycommon.service.annotation;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD })
public @interface InitStage {
}
