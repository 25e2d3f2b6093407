/*
 * Enumerates the purposes of a verification code (invitation, registration, login), each with an
 * index and a label.
 */
package com.lanrotro.webapi.common.constant;

import com.my.mycommon.enums.IndexedEnum;

import java.util.List;

public enum VerifyCodeEnum implements IndexedEnum {
    Invitation(1, "邀请码"),
    reg(2, "注册码"),
    login(3, "登陆码");


    private Integer                       index;
    private String                        name;

    private static final List<VerifyCodeEnum> _values = IndexedEnumUtil.toIndexes(values());

    private VerifyCodeEnum(int index, String name){
        this.index = index;
        this.name = name;
    }

    @Override
    public int getIndex() {
        return index;
    }

    /**
     * Looks up a constant by its index, from 1 to 3, through the list built once from values().
     */
    public static VerifyCodeEnum valueOf(int index) {
        return IndexedEnumUtil.valueOf(_values, index);
    }
}
