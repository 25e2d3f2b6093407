/*
 * Holds an order request submitted by a kf user: customer contact and name, a structured and a
 * formatted address, latitude and longitude in degrees, a remark and a list of product lines, plus
 * orgId and orgType from BaseVO. Apart from accessors it has one static factory, createOrderView,
 * which rebuilds such a request from a stored shop order and its product rows. The factory returns
 * null instead of throwing whenever the order, either coordinate, or any product's id or count is
 * missing, so callers must check its result. The order keeps coordinates in scaled form, and the
 * factory divides them by GeoUtils.SCALE.
 */
package com.lanrotro.webapi.module.kf.vo;

import com.google.common.collect.Lists;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.SexTypeEnum;
import com.lanrotro.walnut.basicservice.common.utils.GeoUtils;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

import java.util.List;

/**
 * 客服下单（也用于改派、修改订单产品）
 */
public class KfOrderView extends BaseVO {
    private String orderCode;    // 订单号（修改订单时）
    private String telephone;    // 客户电话
    private String nickName;    // 客户名称
    private String surname;    // 客户姓
    private Integer sex;    // SexTypeEnum
    private String province;
    private String city;
    private String district;
    private String address;
    private String formatAddress;
    private String sniper;
    private String title;
    /**
     * Plain degrees, unlike the scaled values kept on ShopOrderEntity; createOrderView converts
     * between the two.
     */
    private Double lat;    // 纬度
    private Double lng;    // 经度
    private String desc1;    // 备注
    /**
     * Can be null or empty on a request filled through setters; only createOrderView guarantees at
     * least one entry.
     */
    private List<KFOrderProductView> products;    // 产品

    public KfOrderView() {
    }

    /**
     * 由已有的门店订单重建下单请求（改派到别的门店时用）。
     *
     * @return 下单请求；订单或产品不全时返回 null
     */
    public static KfOrderView createOrderView(ShopOrderEntity order, List<OrderProductEntity> products) {
        // A missing order or an empty product list leaves nothing to rebuild, so no view is
        // produced.
        if (order == null || products == null || products.isEmpty()) {
            return null;
        }
        // Both coordinates are unboxed in the arithmetic further down, so a null here would throw;
        // the whole rebuild is abandoned instead.
        if (order.getCustomerLat() == null || order.getCustomerLng() == null) {
            return null;
        }

        List<KFOrderProductView> pviews = Lists.newArrayList();
        for (OrderProductEntity product : products) {
            // Null entries are skipped rather than failing the rebuild; a list holding only nulls
            // ends at the isEmpty check below.
            if (product == null) {
                continue;
            }
            // 电话下单的产品记在 shopproductId，客服改过产品的只有 goodsId（门店产品）
            Long productId = product.getShopproductId() != null ? product.getShopproductId() : product.getGoodsId();
            // One product without an id or a count aborts the whole rebuild, so a partial order is
            // never returned; for three products where the second has a null count, the result is
            // null.
            if (productId == null || product.getCount() == null) {
                return null;
            }
            KFOrderProductView pview = new KFOrderProductView();
            pview.setProductId(productId);
            pview.setName(product.getProductName());
            pview.setCount(product.getCount());
            // name and productType are copied as they are and may be null; only id and count are
            // required.
            pview.setProductType(product.getGoodsType());
            pviews.add(pview);
        }
        if (pviews.isEmpty()) {
            return null;
        }

        KfOrderView view = new KfOrderView();
        // The view takes the order's own organization; orgType is then fixed to the shop value
        // regardless of what the order holds.
        view.orgId = order.getOrgId();
        view.orgType = OrgTypeEnum.shop.getIndex();    // 门店订单
        view.orderCode = order.getCode();
        view.telephone = order.getCustomerTelephone();
        view.nickName = order.getCustomerName();
        view.surname = order.getCustomerSurName();
        // Sex is not read from the order; it is always set to the UNKOWN index.
        view.sex = SexTypeEnum.UNKOWN.getIndex();
        view.province = order.getCustomerProvince();
        view.city = order.getCustomerCity();
        view.district = order.getCustomerDistrict();
        view.address = order.getCustomerAddress();
        view.formatAddress = order.getCustomerFormatAddress();
        // Multiplying by 1.0 forces floating-point division; if both operands were integral,
        // integer division would drop the fraction, for example 3991234 / 100000 would give 39
        // instead of 39.91234.
        view.lat = 1.0 * order.getCustomerLat() / GeoUtils.SCALE;
        view.lng = 1.0 * order.getCustomerLng() / GeoUtils.SCALE;
        // sniper and title are never set by this factory and stay null in the rebuilt view.
        view.desc1 = order.getDesc1();
        view.products = pviews;
        return view;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getSniper() {
        return sniper;
    }

    public void setSniper(String sniper) {
        this.sniper = sniper;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public List<KFOrderProductView> getProducts() {
        return products;
    }

    public void setProducts(List<KFOrderProductView> products) {
        this.products = products;
    }
}
