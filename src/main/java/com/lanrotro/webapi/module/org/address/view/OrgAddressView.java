/*
 * Carries the pickup location of a shop or other org unit, for use when changing a user's address.
 * The two static factories copy id, region, title, sniper, address and coordinates from the source
 * entity. They also set pickupWay from PickupWayEnum according to the kind of source.
 */
package com.lanrotro.webapi.module.org.address.view;

import com.lanrotro.walnut.basicservice.common.constants.PickupWayEnum;
import com.lanrotro.walnut.basicservice.module.org.base.OrgInfoEntity;
import com.lanrotro.walnut.basicservice.module.org.corp.entity.CorpInfoEntity;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.webapi.module.common.view.BaseVO;

/**
 * 归属的门店信息，用于修改用户地址
 */
public class OrgAddressView extends BaseVO {

    /**
     * 自提门店编号
     */
    private Long pickupAddress;

    /**
     * 自提方式
     * {@link PickupWayEnum}
     */
    private Integer pickupWay;

    /**
     * 省
     */
    private String province;

    /**
     * 市
     */
    private String city;

    /**
     * 行政区
     */
    private String district;

    /**
     * 自提地点 标题
     */
    private String title;

    /**
     * 自提地点
     */
    private String sniper;

    /**
     * 自提 详细地址
     */
    private String address;

    /**
     * 纬度
     */
    private Long lat;

    /**
     * 经度
     */
    private Long lng;


    public Long getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(Long pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public Integer getPickupWay() {
        return pickupWay;
    }

    public void setPickupWay(Integer pickupWay) {
        this.pickupWay = pickupWay;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSniper() {
        return sniper;
    }

    public void setSniper(String sniper) {
        this.sniper = sniper;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getLat() {
        return lat;
    }

    public void setLat(Long lat) {
        this.lat = lat;
    }

    public Long getLng() {
        return lng;
    }

    public void setLng(Long lng) {
        this.lng = lng;
    }

    /**
     * Maps a shop to a view whose pickupAddress is the shop id and whose pickupWay is always the
     * shop value. Overload resolution picks this version whenever the argument's static type is
     * ShopInfoEntity.
     */
    public static OrgAddressView copy2ViewShop(ShopInfoEntity shop) {
        OrgAddressView view = new OrgAddressView();
        view.setPickupAddress(shop.getId());
        view.setPickupWay(PickupWayEnum.shop.getIndex());
        view.setProvince(shop.getProvince());
        view.setCity(shop.getCity());
        view.setDistrict(shop.getDistrict());
        view.setTitle(shop.getTitle());
        view.setSniper(shop.getSniper());
        view.setAddress(shop.getAddress());
        // lat and lng are copied as the Long values held by the shop, with no scaling or rounding.
        view.setLat(shop.getLat());
        view.setLng(shop.getLng());

        return view;

    }

    /**
     * Used when the static type is OrgInfoEntity. The pickup way is chosen from the runtime class,
     * so a shop passed under this type still gets the shop way.
     */
    public static OrgAddressView copy2ViewShop(OrgInfoEntity orgInfo) {
        OrgAddressView view = new OrgAddressView();
        view.setPickupAddress(orgInfo.getId());
        // The checks run in order: a shop entity gives the shop way, a corp entity gives the corp
        // way, and every other org type falls back to the virtual way.
        if(orgInfo instanceof ShopInfoEntity){
            view.setPickupWay(PickupWayEnum.shop.getIndex());
        }else if(orgInfo instanceof  CorpInfoEntity){
            view.setPickupWay(PickupWayEnum.corp.getIndex());
        }else{
            view.setPickupWay(PickupWayEnum.virtual.getIndex());
        }
        // The remaining fields are copied exactly as in the shop overload, so both factories yield
        // views with the same shape.
        view.setProvince(orgInfo.getProvince());
        view.setCity(orgInfo.getCity());
        view.setDistrict(orgInfo.getDistrict());
        view.setTitle(orgInfo.getTitle());
        view.setSniper(orgInfo.getSniper());
        view.setAddress(orgInfo.getAddress());
        view.setLat(orgInfo.getLat());
        view.setLng(orgInfo.getLng());

        return view;

    }

}
