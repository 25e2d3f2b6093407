/*
 * Contract for receiving third-party orders: booking one at once or in the background, caching a
 * response per order code, and looking up an existing shop order or its courier records by order
 * code.
 */
package com.lanrotro.webapi.module.yiyun.logic;

import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.response.ApiResponse;
import com.lanrotro.webapi.module.yiyun.bean.YiyunOrderBean;

import java.util.List;

public interface IYiyunLogic {
    public ApiResponse callBusinessOrder(YiyunOrderBean order,
            String base64Data, String singnature, String appkey)
            throws Exception;

    public ApiResponse callBusinessOrderAsync(YiyunOrderBean order,
            String base64Data, String singnature, String appkey);

    /**
     * Pairs with getApiResponseFromCache, which reads back a response by the same order string
     * used to store it.
     */
    public void CacheApiResponse(String order, ApiResponse response);

    public ApiResponse getApiResponseFromCache(String order);

    public boolean isNeedSpces(String productCLass);

    public ShopOrderEntity getByThirdParty(Long shopId, String ordercode)
            throws Exception;

    public List<CourierOrderEntity> getLogisticsListByOrderFromCache(
            String orderCode);
}
