/*
 * Enumerates the order workflow stages with indexes 1 to 5 and display labels, resolvable by index
 * or by label.
 */
package com.lanrotro.webapi.module.common.constant;

import com.my.mycommon.enums.IndexedEnum;

import java.util.List;

public enum OrderWorkFlowEnum implements IndexedEnum {


    WORKFLOW_TYPE_SUBMIT(1,"订单提交"),
    WORKFLOW_TYPE_DISPATCH(2,"派单完成"),
    WORKFLOW_TYPE_PICKUP(3,"取件完成"),
    WORKFLOW_TYPE_DELIVERY(4,"派单中"),
    WORKFLOW_TYPE_SIGN(5,"签收");

    private Integer index;
    /**
     * This label field is separate from the enum's built-in name(); getName returns the label, not
     * the constant name.
     */
    private String name;

    private static final List<OrderWorkFlowEnum> _values = IndexedEnum.IndexedEnumUtil.toIndexes(values());

    OrderWorkFlowEnum(int index, String name) {
        this.index = index;
        this.name = name;
    }


    @Override
    public int getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
    }

    public static OrderWorkFlowEnum valueOf(int index) {
        return IndexedEnum.IndexedEnumUtil.valueOf(_values, index);
    }


    /**
     * Compares against the label, so valueOfName("签收") returns WORKFLOW_TYPE_SIGN, and any unknown
     * or null value returns null.
     */
    public static OrderWorkFlowEnum valueOfName(String value) {
        for(OrderWorkFlowEnum typeEnum : _values){
            if (typeEnum == null) {
                continue;
            }
            if (typeEnum.getName().equals(value)) {
                return typeEnum;
            }
        }
        return null;
    }

}
