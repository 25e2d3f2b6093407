/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * qualifies the SMS channels (INameResourceService<ISMS>).
 */
package com.lanrotro.walnut.basicservice.common.annotation;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
public @interface ServiceSms {
}
