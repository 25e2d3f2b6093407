/*
 * Declares an enum that has no constants, so it yields no values.
 */
package com.lanrotro.webapi.module.kf.constant;

public enum ResolveStateEnum
{
    ;
}
