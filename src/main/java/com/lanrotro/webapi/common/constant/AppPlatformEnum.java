/*
 * Enumerates client platforms, each with a numeric index and a display name, and resolves a
 * platform from either one.
 */
package com.lanrotro.webapi.common.constant;

import com.my.mycommon.enums.IndexedEnum;

import java.util.List;

public enum AppPlatformEnum implements IndexedEnum {
    all(0, "通用平台"), android(1, "android"), ios(2, "ios"), windows(3, "windows");

    private Integer                            index;
    private String                             name;
    /**
     * Filled once from values() when the class loads and shared by both lookups.
     */
    private static final List<AppPlatformEnum> _values = IndexedEnumUtil.toIndexes(values());

    private AppPlatformEnum(int index, String name){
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

    public static AppPlatformEnum valueOf(int index) {
        return IndexedEnumUtil.valueOf(_values, index);
    }

    /**
     * Exact, case-sensitive match on the display name, with null when nothing matches. "android"
     * finds android, but "all" returns null because that constant's name is Chinese text.
     */
    public static AppPlatformEnum valueOfName(String name) {
        for (AppPlatformEnum type : _values) {
            if (type == null) {
                continue;
            }
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }

}
