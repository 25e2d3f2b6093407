/*
 * Holds an initially empty map from arbitrary object keys to sets of CommonFunction values.
 */
package com.lanrotro.webapi.service.event;

import com.lanrotro.walnut.basicservice.common.support.function.CommonFunction;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IEventMgrService{
    private final Map<Object, Set<CommonFunction>> eventMethod = new HashMap<>();

}
