/*
 * Enumerates the dictionary types, each with a numeric index, the type string stored in the
 * database and a display label. A constant can be resolved from either the index or the stored
 * string.
 */
package com.lanrotro.webapi.module.common.constant;

import com.my.mycommon.enums.IndexedEnum;

import java.util.List;

public enum DicTypeEnum implements IndexedEnum {

    perunit(10,"productPerunit","计量单位"),
    specs(20,"productSpces","规格"),
    category(30,"productCategory","产品分类"),
    orgPayType(40,"orgPayType","单位支付方式")
    ;

    private Integer index;
    private String dbType;
    private String ch;

    private static final List<DicTypeEnum> _values = IndexedEnum.IndexedEnumUtil.toIndexes(values());

    DicTypeEnum(int index, String type, String ch) {
        this.index = index;
        this.dbType = type;
        this.ch = ch;
    }


    @Override
    public int getIndex() {
        return this.index;
    }

    public String getDbType() {
        return this.dbType;
    }

    public static DicTypeEnum valueOf(int index) {
        return IndexedEnum.IndexedEnumUtil.valueOf(_values, index);
    }


    /**
     * Matches on the database type string, not the constant name: valueOfName("productCategory")
     * returns category, while "category" or null returns null. Null entries in _values are
     * skipped.
     */
    public static DicTypeEnum valueOfName(String value) {
        for(DicTypeEnum typeEnum : _values){
            if (typeEnum == null) {
                continue;
            }
            if (typeEnum.getDbType().equals(value)) {
                return typeEnum;
            }
        }
        return null;
    }

}
