/*
 * Plain result holder for one order in a batch dispatch; it has no entity constructor and no
 * logic, so the dispatching code fills each field through the setters, and any field it skips
 * stays null.
 */
package com.lanrotro.webapi.module.eshop.order.vo;

/**
 * 派送结果（批量派送时每单一条）
 */
public class DispatchCourierView {
    /**
     * A Long result code paired with msg; this class gives no meaning to any particular value.
     */
    private Long code;    // 派送结果码
    private String msg;    // 派送结果说明
    private String orderCode;    // 订单号
    private Long orgId;    // 订单ID
    private String courierOrder;    // 配送子单号

    public DispatchCourierView() {
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getCourierOrder() {
        return courierOrder;
    }

    public void setCourierOrder(String courierOrder) {
        this.courierOrder = courierOrder;
    }
}
