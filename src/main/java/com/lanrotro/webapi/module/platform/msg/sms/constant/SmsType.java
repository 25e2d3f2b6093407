/*
 * Indexed SMS template kinds, index 0 for ordinary and 1 for marketing messages, looked up by
 * number through valueOf(int).
 */
package com.lanrotro.webapi.module.platform.msg.sms.constant;

import com.my.mycommon.enums.IndexedEnum;

import java.util.List;

/**
 *
 *  短信模版类型
 *
 */
public  enum SmsType implements IndexedEnum {

    Normal(0, "普通短信"),
    sales(1, "营销短信"),;


    private Integer index;
    private String name;
    SmsType(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Declared after the constants, so values() is already filled when the index list is built.
     */
    private static final List<SmsType> values = IndexedEnum.IndexedEnumUtil.toIndexes(values());

    public static SmsType valueOf(int index) {
        return (SmsType)IndexedEnum.IndexedEnumUtil.valueOf(values, index);
    }

}
