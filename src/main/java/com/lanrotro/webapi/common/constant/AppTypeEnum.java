/*
 * Enumerates client application types, each with a numeric index and a display name.
 */
package com.lanrotro.webapi.common.constant;

import com.my.mycommon.enums.IndexedEnum;

import java.util.List;

public enum AppTypeEnum implements IndexedEnum {

    /**
     * 依云系统导单工具
     */
    yiyunExportTool(22, "依云系统导单工具"),

    curierApp(10000, "快递员派送APP"),
    /**
     * The lone semicolon ends the constant list so fields can follow.
     */
    ;

    private Integer                       index;
    private String                        name;

    private static final List<AppTypeEnum> _values = IndexedEnumUtil.toIndexes(values());

    private AppTypeEnum(int index, String name){
        this.index = index;
        this.name = name;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * Finds a constant from its sparse index, for example 22 or 10000, through the list built from
     * values().
     */
    public static AppTypeEnum valueOf(int index) {
        return IndexedEnumUtil.valueOf(_values, index);
    }
}
