/*
 * Declares the customer-service logic behind the order endpoints. It covers complaint and
 * booking-log mappers, booking and cancelling orders, building phone-order product lines, and
 * editing an order's products.
 */
package com.lanrotro.webapi.module.kf.logic;

import com.lanrotro.data.center.zeroc.core.centerCore.ZerocResponse;
import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.module.kf.entity.KFComplaintsLogEntity;
import com.lanrotro.webapi.module.kf.mapper.IKFBookOrderLogMapper;
import com.lanrotro.webapi.module.kf.mapper.IKFComplaintsLogMapper;
import com.lanrotro.webapi.module.kf.mapper.IKFComplaintsTypeMapper;
import com.lanrotro.webapi.module.kf.vo.KfOrderView;

public interface IKFLogic extends IEntityLogic<KFComplaintsLogEntity> {

    IKFComplaintsTypeMapper getComplaintsTypeMapper();

    IKFComplaintsLogMapper getComplaintsLogMapper();

    IKFBookOrderLogMapper getKfBookOrderLogMapper();

    void kfBookOrderLog(Integer kfOrgType,Long kfOrgId,Long kfUserId,String orderCode,String remark);

    /**
     * Receives the response being built so that failures can be written into it; the reassignment
     * endpoint treats a null return as failure.
     */
    ZerocResponse bookkforder(KfOrderView orderView, MsgResponse msg);

    /**
     * Both order endpoints pass the shop org type and 0. Reassignment stops on a negative result
     * code, while cancellation returns the code as is.
     */
    ZerocResponse cancelOrder(String orderCode, int mainOrgType,int progessStatus);

    OrderProductEntity createTelOrderProduct(ShopOrderEntity shopOrder, OrgProductEntity exchangeProduct,
                                             int num, OrgUser4TelephoneEntity telephoneUser);

    /**
     * Returns false on failure, and the product-edit endpoint then returns msg unchanged; that
     * endpoint calls this under a lock keyed by order code.
     */
    boolean changeShopOrderProduct(KfOrderView orderView, MsgResponse msg) throws Exception;
}
