/*
 * Turns an external order payload into an order booked through the core order service over RPC.
 * callBusinessOrder first returns early if the third-party order code is already booked, then
 * checks that the shop exists and that the appkey matches it. For each product line it makes sure
 * the dictionary entries and the shop product exist. It then saves the telephone customer and its
 * address for the shop and for the shop's parent organisation, sends the booking, and notifies the
 * shop when the booking succeeds. callBusinessOrderAsync hands the same work to a background task
 * and answers at once. A Guava cache keyed by order code lets callers store such responses and
 * read them back.
 */
package com.lanrotro.webapi.module.yiyun.logic.impl;

import com.beust.jcommander.internal.Lists;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.inject.Inject;
import com.my.mycommon.utils.JSONUtil;
import com.lanrotro.data.center.zeroc.core.centerCore.ETelOrderRequest;
import com.lanrotro.data.center.zeroc.core.centerCore.Product4Order;
import com.lanrotro.data.center.zeroc.core.centerCore.ZerocResponse;
import com.lanrotro.walnut.basicservice.common.constants.ConsumerTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.PickupWayEnum;
import com.lanrotro.walnut.basicservice.common.constants.SexTypeEnum;
import com.lanrotro.walnut.basicservice.module.dic.constant.Dic4CategoryEnum;
import com.lanrotro.walnut.basicservice.module.dic.constant.Dic4PerunitEnum;
import com.lanrotro.walnut.basicservice.module.dic.entity.DicCommonTypeEntity;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.TelephoneUserInfoEntity;
import com.lanrotro.walnut.eshopservice.common.constants.ExpressWayEnum;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.api.response.ApiResponse;
import com.lanrotro.webapi.api.zeroc.ZerocCenterRPCService;
import com.lanrotro.webapi.module.common.constant.DicTypeEnum;
import com.lanrotro.webapi.module.common.logic.IDicLogic;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.org.shop.logic.IShopLogic;
import com.lanrotro.webapi.module.product.logic.IOrgProductLogic;
import com.lanrotro.webapi.module.user.address.logic.IOrgUserAddressLogic;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4TelephoneLogic;
import com.lanrotro.webapi.module.user.common.logic.ITelephoneUserLogic;
import com.lanrotro.webapi.module.yiyun.async.YiyunTaskAsynImpl;
import com.lanrotro.webapi.module.yiyun.bean.YiyunOrderBean;
import com.lanrotro.webapi.module.yiyun.bean.YiyunProductBean;
import com.lanrotro.webapi.module.yiyun.constant.YiyunConstant;
import com.lanrotro.webapi.module.yiyun.logic.IYiyunLogic;
import com.lanrotro.webapi.module.yiyun.response.YiyunResponse;
import com.lanrotro.webapi.service.global.IGlobalService;
import com.lanrotro.webapi.service.global.impl.GlobalServiceImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class YiyunLogicImpl implements IYiyunLogic {
    protected static final Logger logger = LoggerFactory
            .getLogger(YiyunLogicImpl.class);

    @Inject
    private IShopLogic _shopService;

    @Inject
    private ITelephoneUserLogic _telephoneUserService;

    @Inject
    private IOrgUser4TelephoneLogic _ShopTelUserService;

    @Inject
    private IOrgUserAddressLogic _customerAddressLogic;

    @Inject
    private ZerocCenterRPCService _zerocCenterRPCService;

    @Inject
    IGlobalService _globalService;

    @Inject
    IOrgProductLogic _shopProductService;

    @Inject
    private IShopOrderLogic _eshopOrderLogic;

    @Inject
    ICourierOrderLogic _eshopCourierOrderLogic;

    @Inject
    private IDicLogic _dicCommonTypeService;

    /**
     * Holds responses keyed by order string; it is built in the constructor and used only by
     * CacheApiResponse and getApiResponseFromCache.
     */
    LoadingCache<String, ApiResponse> _apiLoadCache = null;

    /**
     * Only builds the cache, because Guice fills the injected fields after the constructor
     * returns, so none of them can be used here. Entries expire one hour after being written, and
     * the cache keeps at most 100000 of them before evicting.
     */
    @Inject
    public YiyunLogicImpl() {
        _apiLoadCache = CacheBuilder.newBuilder().maximumSize(100000L)
                .expireAfterWrite(1, TimeUnit.HOURS)
                .build(new YiyunCallResponseCacheLoader());
    }

    /**
     * Saves a dictionary entry whose name and value are both the given name, marked as a leaf with
     * status 0 and sort 100. It returns the saved entity, or null after logging if save throws;
     * callers then treat the item as unavailable and fail the order.
     */
    private DicCommonTypeEntity addDic(String name, String dbtype) {
        try {
            DicCommonTypeEntity dic = new DicCommonTypeEntity();
            dic.setName(name);
            dic.setDtype(dbtype);
            dic.setValue(name);
            dic.setIsLeaf(1);
            dic.setNstatus(0);
            dic.setSort(100);
            dic = _dicCommonTypeService.save(dic);
            return dic;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return null;
    }

    @Override
    public boolean isNeedSpces(String productCLass) {
        return true;
    }

    @Override
    public ShopOrderEntity getByThirdParty(Long shopId, String ordercode)
            throws Exception {
        // Returns null without a lookup when shopId is null or ordercode is empty. shopId is only
        // checked here and is not passed to the lookup, which uses the fixed third-party id and
        // the order code.
        if ((shopId == null) || StringUtils.isEmpty(ordercode)) {
            return null;
        }
        ShopOrderEntity eshopOrder = _eshopOrderLogic.getByThirdParty(
                YiyunConstant.THIRDPARTY_YIYUN, ordercode);
        return eshopOrder;

    }

    @Override
    public List<CourierOrderEntity> getLogisticsListByOrderFromCache(
            String orderCode) {
        // Passes the call unchanged to the courier order logic.
        return _eshopCourierOrderLogic.getLogisticsListByOrderFromCache(orderCode);
    }

    @Override
    public ApiResponse callBusinessOrder(YiyunOrderBean order,
            String base64Data, String singnature, String appkey)
            throws Exception {

        // Duplicate check: an order already booked under this third-party code returns code 10000
        // with the existing order code, so no products, users or RPC call are touched again.
        ShopOrderEntity eshopOrder = _eshopOrderLogic.getByThirdParty(
                YiyunConstant.THIRDPARTY_YIYUN, order.getOrder());
        if (eshopOrder != null) {
            YiyunResponse yiResponse = new YiyunResponse();
            yiResponse.setOrderCode(eshopOrder.getCode());
            ApiResponse respons = ApiResponse.OK(yiResponse);
            respons.setMsg("订单已经存在!!!");
            respons.setCode(10000);
            return respons;
        }

        String shopCode = order.getShop_code();
        // The shop must be found from the payload's shop code before its stored app id can be
        // compared with the appkey.
        ShopInfoEntity shop = _shopService.getShopByCodeFromCache(shopCode);

        if (shop == null) {
            GlobalServiceImpl.ErrorLogger.info("门店:{}  门店不存在", shopCode);
            return ApiResponse.FAIL("门店不存在");
        }

        logger.info("{} 接收到订单", shop.getName());

        String shopAppkey = shop.getAppid();

        // appkey must not be null, because equals is called on it; a mismatch with the shop's app
        // id rejects the whole order.
        if (!appkey.equals(shopAppkey)) {
            GlobalServiceImpl.ErrorLogger.error("门店:{} 验证错误", shop.getName());
            return ApiResponse.FAIL("门店appid 验证错误");
        }

        // Collects one Product4Order per payload line. The loop returns FAIL on the first bad
        // line, and products already saved or updated for earlier lines stay as they are.
        List<Product4Order> product4OrderList = Lists.newArrayList();

        List<YiyunProductBean> pdlist = order.getProducts();
        for (YiyunProductBean pd : pdlist) {
            // Quantities below 1 are rejected, which also keeps the per-unit price divisions below
            // from dividing by zero.
            if (pd.getGoods_num() < 1) {
                GlobalServiceImpl.ErrorLogger.error("门店:{}  {} 产品数量=0", shop.getName(),
                        pd.getGoods_name());
                return ApiResponse.FAIL(pd.getGoods_name() + "产品数量=0");
            }
            String goodclass = pd.getGoods_class();
            if (StringUtils.isEmpty(goodclass)) {
                GlobalServiceImpl.ErrorLogger.error("门店:{}  {} 没有产品类型",
                        shop.getName(), pd.getGoods_name());
                return ApiResponse.FAIL(pd.getGoods_name() + "没有产品类型");
            }
            // Two class strings are mapped to the water-barrel category names, one is refused
            // outright, and any other non-empty class is used as given. The mapped name stays in
            // goodclass for the product and is not written back to pd.
            if (goodclass.equalsIgnoreCase("水")) {
                goodclass = Dic4CategoryEnum.Water_Barrels.getName();
            } else if (goodclass.equalsIgnoreCase("包装")) {
                goodclass = Dic4CategoryEnum.Water_Barrels_PC.getName();
            } else if (goodclass.equalsIgnoreCase("上下班管理")) {
                GlobalServiceImpl.ErrorLogger.error("门店:{}  {} 不支持该产品类型",
                        shop.getName(), pd.getGoods_name());
                return ApiResponse.FAIL(pd.getGoods_name() + "不支持该产品类型");
            }
            // Category, unit and specification each go through the same step: look the value up in
            // its dictionary type, create it with addDic if absent, and fail the order only if
            // that also returns null.
            DicCommonTypeEntity dic = _dicCommonTypeService.getDicByCode(
                    goodclass, DicTypeEnum.category.getDbType());
            if (dic == null) {
                dic = addDic(goodclass, "productCategory");
            }

            if (dic == null) {
                GlobalServiceImpl.ErrorLogger.error("门店:{}  {} 系统没有该产品类型,请联系管理员",
                        shop.getName(), pd.getGoods_name());
                return ApiResponse.FAIL("系统没有该产品类型" + pd.getGoods_name()
                        + ",请联系管理员");
            }

            String goodperunit = pd.getGoods_perunit();
            // A missing unit does not fail the order; it falls back to the none unit and is
            // written back into the bean, so later reads of pd see the default.
            if (StringUtils.isEmpty(goodperunit)) {
                GlobalServiceImpl.ErrorLogger.error("门店:{}  {} 没有产品单位",
                        shop.getName(), pd.getGoods_name());
                goodperunit = Dic4PerunitEnum.none.getName();
                pd.setGoods_perunit(goodperunit);
            }
            dic = _dicCommonTypeService.getDicByCode(goodperunit,
                    DicTypeEnum.perunit.getDbType());
            if (dic == null) {
                dic = addDic(goodperunit, "productPerunit");
            }
            if (dic == null) {
                GlobalServiceImpl.ErrorLogger.error("门店:{}  {} 系统没有该产品单位2,请联系管理员",
                        shop.getName(), pd.getGoods_name());
                return ApiResponse.FAIL("系统没有该产品单位" + pd.getGoods_name()
                        + ",请联系管理员");
            }

            String goodspec = pd.getGoods_specifications();
            // A missing specification likewise becomes a fixed placeholder string, which is also
            // stored back on pd.
            if (StringUtils.isEmpty(goodspec)) {
                GlobalServiceImpl.ErrorLogger.error("门店:{}  {} 没有产品规格",
                        shop.getName(), pd.getGoods_name());
                goodspec = "未知";
                pd.setGoods_specifications(goodspec);
            }
            dic = _dicCommonTypeService.getDicByCode(goodspec,
                    DicTypeEnum.specs.getDbType());

            if (dic == null) {
                dic = addDic(goodspec, "productSpces");
            }
            if (dic == null) {
                GlobalServiceImpl.ErrorLogger.error("门店:{}  {} 系统没有该产品规格,请联系管理员",
                        shop.getName(), pd.getGoods_name());
                return ApiResponse.FAIL("系统没有该产品规格" + pd.getGoods_name()
                        + ",请联系管理员");
            }
            // Products are matched within the shop by goods name only: an unknown name creates a
            // product, and a known name updates the existing one.
            OrgProductEntity shopProduct = _shopProductService.getShopProduct(
                    shop.getId(), pd.getGoods_name());
            if (shopProduct == null) {
                shopProduct = new OrgProductEntity();
                shopProduct.setName(pd.getGoods_name());
                shopProduct.setOrgId(shop.getId());
                shopProduct.setOrgType(OrgTypeEnum.shop.getIndex());
                shopProduct.setCategory(goodclass);
                shopProduct.setPerunit(goodperunit);

                shopProduct.setSpecs(goodspec);

                shopProduct.setNstatus(0);
                Double totalFee = pd.getGoods_price();
                // goods_price is scaled by 100, divided by goods_num and rounded: a price of 20
                // for 3 units gives 2000 / 3 = 666.67, stored as 667. A result below 1, such as
                // from a zero price, is replaced by 10000.
                long price = Math.round((100 * totalFee) / pd.getGoods_num());
                if (price < 1) {
                    price = 10000L;
                }
                shopProduct.setPrice(price);
                shopProduct.setBusinessPrice(price);
                shopProduct.setSalesPrice(price);

                // New products get fixed defaults: carriage fee 300, self delivery, and pickup at
                // this shop.
                shopProduct.setCarriageFee(300L);
                shopProduct.setExpressWay(ExpressWayEnum.MYSELF_EXPRESS
                        .getCode());
                shopProduct.setPickupWay(PickupWayEnum.shop.getIndex());

                shopProduct.setPickupAddress(shop.getId());
                // Only the water-barrel category is flagged as needing a receipt; the comparison
                // uses the mapped name, so a payload class of 水 qualifies.
                if (goodclass.equalsIgnoreCase(Dic4CategoryEnum.Water_Barrels
                        .getName())) {
                    shopProduct.setIsReceipt(1);
                } else {
                    shopProduct.setIsReceipt(0);
                }

                // A null result from save fails the order at this line.
                shopProduct = _shopProductService.save(shopProduct);

                if (shopProduct == null) {
                    GlobalServiceImpl.ErrorLogger.info("门店:{}  {} 没有该产品,请联系管理员",
                            shop.getName(), pd.getGoods_name());
                    return ApiResponse
                            .FAIL("没有该产品" + pd.getGoods_name() + ",请联系管理员");
                }

            } else {
                Double totalFee = pd.getGoods_price();
                // Existing products always take the new price, but here the per-unit value is
                // truncated, not rounded, so 20 for 3 units gives 666.
                Long price = (long) ((100 * totalFee) / pd.getGoods_num());

                shopProduct.setPrice(price);
                // Carriage fee, business price and sales price are filled only when null, so
                // values already set on the product are kept.
                if (shopProduct.getCarriageFee() == null) {
                    shopProduct.setCarriageFee(300L);
                }
                if (shopProduct.getBusinessPrice() == null) {
                    shopProduct.setBusinessPrice(price);
                }
                if (shopProduct.getSalesPrice() == null) {
                    shopProduct.setSalesPrice(price);
                }
                shopProduct.setExpressWay(ExpressWayEnum.MYSELF_EXPRESS
                        .getCode());
                shopProduct.setPickupWay(PickupWayEnum.shop.getIndex());
                shopProduct.setPickupAddress(shop.getId());
                shopProduct.setNstatus(0);
                _shopProductService.update(shopProduct);
            }

            // Each order line passes the product id and the payload quantity to the booking
            // request.
            Product4Order pr = new Product4Order();
            pr.shopProductId = shopProduct.getId();
            pr.count = pd.getGoods_num();
            product4OrderList.add(pr);
        }

        // Builds the telephone customer from the payload's phone, name and region.
        TelephoneUserInfoEntity telUser = new TelephoneUserInfoEntity();
        telUser.setTelephone(order.getUser_tel());
        telUser.setNickName(telUser.getTelephone());

        if (StringUtils.isNotEmpty(order.getUser_name())) {
            telUser.setNickName(order.getUser_name());
        }
        telUser.setCity(order.getCity());
        telUser.setProvince(order.getProvince());
        telUser.setDistrict(order.getDistrict());
        telUser.setNickName(order.getUser_tel());
        telUser.setSex(SexTypeEnum.UNKOWN.getIndex());
        telUser.setCreateTime(System.currentTimeMillis());

        // Must run before the shop contact and address are built, because they take
        // telUser.getId() as the customer reference.
        _telephoneUserService.updateUser(telUser);

        // coordinates are stored as degrees * 10^6
        Long lat = (long) (order.getLat() * 1000000);
        // For example, a latitude of 31.2304 becomes 31230400; the cast truncates toward zero
        // rather than rounding.
        Long lng = (long) (order.getLng() * 1000000);

        // The same customer is recorded as a contact of the shop, and again of the shop's parent
        // organisation when it has one.
        OrgUser4TelephoneEntity shopTelUser = new OrgUser4TelephoneEntity();
        shopTelUser.setOrgId(shop.getId());
        shopTelUser.setOrgType(OrgTypeEnum.shop.getIndex());
        shopTelUser.setTelephoneUserid(telUser.getId());
        shopTelUser.setTelephone(telUser.getTelephone());
        shopTelUser.setNickName(telUser.getTelephone());

        shopTelUser.setSex(telUser.getSex());
        shopTelUser.setSurname(telUser.getSurname());

        if (StringUtils.isNotEmpty(order.getUser_name())) {
            shopTelUser.setNickName(order.getUser_name());
        }
        shopTelUser.setUserCode(order.getUser_code());
        shopTelUser.setProvince(order.getProvince());
        shopTelUser.setCity(order.getCity());
        shopTelUser.setDistrict(order.getDistrict());

        String userType = order.getUser_type();
        // Consumer type is set to normal when the user type is empty or equals the household
        // string; any other user type leaves it unset.
        if (StringUtils.isNotEmpty(userType)) {
            if (userType.equalsIgnoreCase("家庭用户")) {
                shopTelUser.setConsumerType(ConsumerTypeEnum.normal.getIndex());
            }
        } else {
            shopTelUser.setConsumerType(ConsumerTypeEnum.normal.getIndex());
        }
        shopTelUser.setNstatus(0);
        shopTelUser.setCreateTime(System.currentTimeMillis());
        _ShopTelUserService.updateUser(shop.getId(), OrgTypeEnum.shop.getIndex(),
                shopTelUser);

        // Written only when both the parent org id and its type are present; otherwise the
        // customer is linked to the shop alone.
        if ((shop.getOrgId() != null) && (shop.getOrgType() != null)) {
            shopTelUser.setId(null); // the shop's row id, not the company's
            _ShopTelUserService.updateUser(shop.getOrgId(), shop.getOrgType(),
                    shopTelUser);
        }

        // The delivery address is saved for the shop and customer, then for the parent
        // organisation under the same condition as the contact above.
        OrgUserAddressEntity userAddress = new OrgUserAddressEntity();
        userAddress.setOrgId(shop.getId());
        userAddress.setOrgType(OrgTypeEnum.shop.getIndex());
        userAddress.setUserId(telUser.getId());
        userAddress.setUserType(UserTypeEnum.tel.getIndex());
        userAddress.setTelephone(telUser.getTelephone());
        userAddress.setSex(telUser.getSex());
        userAddress.setName(telUser.getNickName());
        userAddress.setSurname(telUser.getSurname());

        userAddress.setCountry("中国");
        userAddress.setProvince(order.getProvince());
        userAddress.setCity(order.getCity());
        userAddress.setDistrict(order.getDistrict());
        userAddress.setAddress(order.getAddress());
        userAddress.setDistrictId(0L);
        userAddress.setLat(lat);
        userAddress.setLng(lng);

        // A plain concatenation with no separators, so province, city, district and street run
        // together into one string, and a null part appears as the text null.
        userAddress.setFormatAddress(order.getProvince() + order.getCity()
                + order.getDistrict() + order.getAddress());
        userAddress.setCreateTime(System.currentTimeMillis());
        userAddress.setUpdateTime(System.currentTimeMillis());

        userAddress.setNstatus(0);

        _customerAddressLogic.updateUserAddress(shop.getId(),
                OrgTypeEnum.shop.getIndex(), telUser.getId(),
                UserTypeEnum.tel.getIndex(), userAddress);
        if ((shop.getOrgId() != null) && (shop.getOrgType() != null)) {
            userAddress.setId(null); // the shop's row id, not the company's
            _customerAddressLogic.updateUserAddress(shop.getOrgId(),
                    shop.getOrgType(), telUser.getId(),
                    UserTypeEnum.tel.getIndex(), userAddress);
        }

        // Carries the same third-party id and order code that the duplicate check at the top looks
        // up, plus the shop, customer fields, scaled coordinates, the collected product lines and
        // a fixed channel tag.
        ETelOrderRequest telOrder = new ETelOrderRequest();

        telOrder.appkey = appkey;

        telOrder.thirdpartyId = YiyunConstant.THIRDPARTY_YIYUN;
        telOrder.thirdpartyOrder = order.getOrder();

        telOrder.paytype = order.getPay_type();
        telOrder.shopId = shop.getId();

        telOrder.shopCode = order.getShop_code();
        telOrder.userTel = order.getUser_tel();
        telOrder.userCode = order.getUser_code();
        telOrder.surname = order.getUser_code();
        // Sex is sent as -1 rather than the unknown index stored on the customer records.
        telOrder.sex = -1;
        telOrder.province = order.getProvince();
        telOrder.city = order.getCity();
        telOrder.address = order.getAddress();
        telOrder.district = order.getDistrict();

        telOrder.lat = lat;
        telOrder.lng = lng;

        telOrder.shopProductList = product4OrderList
                .toArray(new Product4Order[0]);
        telOrder.channel = "fromyiyun";

        telOrder.remarks = order.getRemarks();

        // The booking itself happens in the core order service. Its code, message and order code
        // are copied into the ApiResponse, so a non-zero code from the core service is passed
        // through as is.
        ZerocResponse telResponse = this._zerocCenterRPCService
                .getCoreOrderPrx().bookOrderFromCallCenter(telOrder);

        YiyunResponse yiResponse = new YiyunResponse();

        yiResponse.setOrderCode(telResponse.order);

        logger.info("门店:{} 客户类型: {} 订单结果: {}", shop.getName(),
                order.getUser_type(), JSONUtil.obj2Json(telResponse));

        ApiResponse apiResponse = new ApiResponse();
        apiResponse.setCode(telResponse.code);
        apiResponse.setMsg(telResponse.msg);
        apiResponse.setResult(yiResponse);

        // Only a successful booking (code 0) notifies the shop. The text names the first product
        // and adds a suffix when there are more: lines A and B give A等. This reads pdlist.get(0),
        // so an empty product list with a successful booking throws here.
        if (telResponse.code == 0) {
            String name = pdlist.get(0).getGoods_name();
            if (pdlist.size() > 1) {
                name += "等";
            }
            this._globalService.sendTipMsg("新订单",
                    order.getUser_code() + " " + order.getUser_tel() + " 购买了:"
                            + name, shop.getId(), OrgTypeEnum.shop.getIndex(), 0);
        }

        return apiResponse;

    }

    @Override
    public ApiResponse callBusinessOrderAsync(YiyunOrderBean order,
            String base64Data, String singnature, String appkey) {
        // Answers at once with code 0 and an empty order code, while the task, given this instance
        // and the original arguments, runs the booking later on the IO executor. The outcome of
        // the booking is not part of this response.
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.setCode(0);
        apiResponse.setMsg("已经接受到派单");
        YiyunTaskAsynImpl ttsAsync = new YiyunTaskAsynImpl(this, order,
                base64Data, singnature, appkey);
        GlobalServiceImpl.getIoOperationService().execute(ttsAsync);

        YiyunResponse yiResponse = new YiyunResponse();

        yiResponse.setOrderCode("");

        apiResponse.setResult(yiResponse);

        return apiResponse;
    }

    @Override
    public void CacheApiResponse(String order, ApiResponse response) {
        try {
            // Any earlier entry for the order is replaced. Guava rejects null keys and values with
            // an exception, which is caught and logged, so a null response is not cached.
            _apiLoadCache.invalidate(order);
            _apiLoadCache.put(order, response);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

    }

    @Override
    public ApiResponse getApiResponseFromCache(String order) {
        try {
            // On a miss Guava calls the loader, which returns null; Guava treats that as an error
            // and throws, and the catch turns it into null. A null return therefore covers entries
            // never cached, expired or evicted.
            return _apiLoadCache.get(order);
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Never produces a value, so the cache holds only responses put in explicitly through
     * CacheApiResponse.
     */
    private static class YiyunCallResponseCacheLoader extends
            CacheLoader<String, ApiResponse> {
        public YiyunCallResponseCacheLoader() {
        }

        @Override
        public ApiResponse load(String key) throws Exception {
            return null;
        }
    }
}
