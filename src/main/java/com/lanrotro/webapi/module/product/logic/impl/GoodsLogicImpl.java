/*
 * Resolves goods of four kinds by type and id, and copies a central product into each given shop.
 * getGoods routes the id to the product, org-product, ticket or coupon logic by type index.
 * publishProduct walks the shops one at a time: it finds the shop's product by name, maps each
 * group the source product is linked to onto a same-named shop group, creating missing ones, then
 * updates or inserts the shop product with fields copied from the source and links it into those
 * groups. One group map is shared across iterations and cleared for each shop.
 */
package com.lanrotro.webapi.module.product.logic.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.lanrotro.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.PickupWayEnum;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.GoodsInfoEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.ProductEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.GroupGoodsEntity;
import com.lanrotro.walnut.eshopservice.module.product.entity.GroupInfoEntity;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.module.product.logic.IGoodsLogic;
import com.lanrotro.webapi.module.product.logic.IGroupGoodsLogic;
import com.lanrotro.webapi.module.product.logic.IGroupInfoLogic;
import com.lanrotro.webapi.module.product.logic.IOrgProductLogic;
import com.lanrotro.webapi.module.product.logic.IProductLogic;
import com.lanrotro.webapi.module.wealth.coupon.logic.IOrgCouponLogic;
import com.lanrotro.webapi.module.wealth.ticket.logic.IOrgTicketLogic;
import com.lanrotro.webapi.service.global.IGlobalService;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GoodsLogicImpl implements IGoodsLogic {
    @Inject
    IProductLogic _productLogic;

    @Inject
    IOrgProductLogic _orgProductLogic;

    @Inject
    IGroupInfoLogic _groupLogic;

    @Inject
    IGroupGoodsLogic _groupGoodsLogic;

    @Inject
    IOrgTicketLogic _orgTicketLogic;

    @Inject
    IOrgCouponLogic _orgCouponLoigc;

    @Inject
    protected IGlobalService _globalService;

    @Override
    public GoodsInfoEntity getGoods(Integer goodsType, Long goodsId) {
        // Either key missing yields null without any lookup.
        if (goodsType == null || goodsId == null) {
            return null;
        }

        // Each branch hands the id to the logic for its type; product, ticket and coupon results
        // are cast to GoodsInfoEntity, while org products are returned as they are, and unlisted
        // types fall through to null.
        if (goodsType == GoodsTypeEnum.product.getIndex()) {
            return (GoodsInfoEntity) _productLogic.get(goodsId);
        }

        if (goodsType == GoodsTypeEnum.orgProduct.getIndex()) {
            return _orgProductLogic.get(goodsId);
        }

        if (goodsType == GoodsTypeEnum.ticket.getIndex()) {
            return (GoodsInfoEntity) _orgTicketLogic.get(goodsId);
        }

        if (goodsType == GoodsTypeEnum.coupon.getIndex()) {
            return (GoodsInfoEntity) _orgCouponLoigc.get(goodsId);
        }

        return null;
    }

    @Override
    public List<OrgProductEntity> publishProduct(ProductEntity product, Collection<ShopInfoEntity> shopList, MsgResponse msg)
            throws Exception {

        // Keyed by shop group id, so two source groups that resolve to the same shop group leave
        // one entry, carrying the later link's sort.
        Map<Long, GroupInfoEntity> shopgroupMap = Maps.newHashMap();

        List<OrgProductEntity> orgproductList = Lists.newArrayList();

        // A shop product is matched by shop id and product name, not product id, so an existing
        // item with the same name is taken over and re-pointed at this product below.
        for (ShopInfoEntity shop : shopList) {
            //查询下门店是否存在商品
            OrgProductEntity shopProduct = _orgProductLogic.getShopProduct(shop.getId(), product.getName());

            // Cleared for every shop so groups found for an earlier shop are never linked to a
            // later shop's product.
            shopgroupMap.clear();

            // The source product's links are fetched with the same arguments on every pass, as
            // they do not depend on the shop.
            List<GroupGoodsEntity> groupGoodsList = _groupGoodsLogic.getGroup(product.getOrgId()
                    , product.getOrgType()
                    , product.getId()
                    , GoodsTypeEnum.product.getIndex()
            );

            if (groupGoodsList != null && groupGoodsList.size() > 0) {
                for (GroupGoodsEntity groupGoods : groupGoodsList
                ) {

                    GroupInfoEntity groupInfo = _groupLogic.get(groupGoods.getGroupId());
                    if (groupInfo != null) {
                        // Find-or-create by name inside the shop: a new group gets the link's
                        // sort, and in either case the sort is then set on the returned object,
                        // which is the value used when linking below.
                        GroupInfoEntity shopGrouInfo = _groupLogic.getGroupByName(shop.getId(), OrgTypeEnum.shop.getIndex(), groupInfo.getName());
                        if (shopGrouInfo == null) {
                            shopGrouInfo = _groupLogic.addGroup(shop.getId(), OrgTypeEnum.shop.getIndex(), groupInfo.getName()
                                    , groupGoods.getSort()
                            );
                        }
                        if (shopGrouInfo != null) {
                            shopGrouInfo.setSort(groupGoods.getSort());
                            shopgroupMap.put(shopGrouInfo.getId(), shopGrouInfo);
                        }
                    }
                }
            }

            // Update path: name, orgId and orgType are left as they are, the other fields mirror
            // the source, and pickup is fixed to the shop itself.
            if (shopProduct != null) {
                shopProduct.setProductId(product.getId());
                shopProduct.setPerunit(product.getPerunit());
                shopProduct.setSpecs(product.getSpecs());
                shopProduct.setCategory(product.getCategory());
                shopProduct.setBrandId(product.getBrandId());
                shopProduct.setBrandName(product.getBrandName());
                shopProduct.setWeight(product.getWeight());
                shopProduct.setProductRegion(product.getProductRegion());
                shopProduct.setExpiryDate(product.getExpiryDate());
                shopProduct.setIsReceipt(product.getIsReceipt());
                shopProduct.setHeadImg(product.getHeadImg());
                shopProduct.setHeadImgJson(product.getHeadImgJson());
                shopProduct.setDescImgJson(product.getDescImgJson());
                shopProduct.setDesc1(product.getDesc1());
                shopProduct.setPickupWay(PickupWayEnum.shop.getIndex());
                shopProduct.setPickupAddress(shop.getId());

                // One source price feeds price, sales price and business price alike; salesVolume
                // takes the source salesCount.
                shopProduct.setPrice(product.getPrice());
                shopProduct.setSalesPrice(product.getPrice());
                shopProduct.setBusinessPrice(product.getPrice());
                shopProduct.setSalesVolume(product.getSalesCount());
                shopProduct.setViewsalesCount(product.getViewsalesCount());

                // The cache entry for this shop product is cleared only after the update has been
                // written.
                _orgProductLogic.update(shopProduct);

                //同步清空缓存

                _globalService.cleanCache(shopProduct);
                //把商品加入门店分组
                for (Map.Entry<Long, GroupInfoEntity> entry : shopgroupMap.entrySet()
                ) {
                    // Links are added for every mapped group on each publish; the boolean results
                    // are not checked.
                    _groupGoodsLogic.addGroupGoods(entry.getValue(), shopProduct, entry.getValue().getSort());
                }
                orgproductList.add(shopProduct);

            } else {
                // Insert path: a fresh entity owned by the shop, named after the source product,
                // with the same field copies as the update path.
                shopProduct = new OrgProductEntity();
                shopProduct.setOrgId(shop.getId());
                shopProduct.setOrgType(OrgTypeEnum.shop.getIndex());
                shopProduct.setName(product.getName());
                shopProduct.setProductId(product.getId());
                shopProduct.setPerunit(product.getPerunit());
                shopProduct.setSpecs(product.getSpecs());
                shopProduct.setCategory(product.getCategory());
                shopProduct.setBrandId(product.getBrandId());
                shopProduct.setBrandName(product.getBrandName());
                shopProduct.setWeight(product.getWeight());
                shopProduct.setProductRegion(product.getProductRegion());
                shopProduct.setExpiryDate(product.getExpiryDate());
                shopProduct.setIsReceipt(product.getIsReceipt());
                shopProduct.setHeadImg(product.getHeadImg());
                shopProduct.setHeadImgJson(product.getHeadImgJson());
                shopProduct.setDescImgJson(product.getDescImgJson());
                shopProduct.setDesc1(product.getDesc1());

                shopProduct.setSalesVolume(product.getSalesCount());
                shopProduct.setViewsalesCount(product.getViewsalesCount());
                shopProduct.setPickupWay(PickupWayEnum.shop.getIndex());
                shopProduct.setPickupAddress(shop.getId());

                shopProduct.setPrice(product.getPrice());
                shopProduct.setSalesPrice(product.getPrice());
                shopProduct.setBusinessPrice(product.getPrice());
                shopProduct.setSalesVolume(product.getSalesCount());
                shopProduct.setViewsalesCount(product.getViewsalesCount());

                // The entity returned by save replaces the built one and is what gets linked and
                // collected; unlike the update path, no cache clearing follows.
                shopProduct = _orgProductLogic.save(shopProduct);
                //把商品加入门店分组
                for (Map.Entry<Long, GroupInfoEntity> entry : shopgroupMap.entrySet()
                ) {
                    _groupGoodsLogic.addGroupGoods(entry.getValue(), shopProduct, entry.getValue().getSort());
                }

                orgproductList.add(shopProduct);
            }
        }
        // Holds exactly one entry per shop, in shopList iteration order; an exception from any
        // logic call propagates instead, after the writes for earlier shops were already issued.
        return orgproductList;
    }

}
