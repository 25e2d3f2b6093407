/*
 * Customer-service operations for orders taken by phone: booking a shop order, cancelling an
 * order, logging who booked an order, and replacing the product lines of an unshipped order.
 * Booking checks the request, writes the phone customer record, the customer row and delivery
 * address at the shop (and again at the shop's parent org when the shop has one), then sends the
 * product list to the core order service over RPC. Changing an order builds new product lines
 * through createTelOrderProduct, which picks a price by consumer type and fills the pickup address
 * through validateOrderPickAddress. It then swaps the old lines for the new ones and rewrites the
 * order totals. Failures are reported through the caller's MsgResponse code and text, not through
 * exceptions, except for a missing pickup address.
 */
package com.lanrotro.webapi.module.kf.logic.impl;

import com.beust.jcommander.internal.Maps;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.lanrotro.data.center.zeroc.core.centerCore.ETelOrderRequest;
import com.lanrotro.data.center.zeroc.core.centerCore.Product4Order;
import com.lanrotro.data.center.zeroc.core.centerCore.ZerocResponse;
import com.lanrotro.walnut.basicservice.common.constants.ConsumerTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.GoodsTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrderProgressEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.common.constants.PickupWayEnum;
import com.lanrotro.walnut.basicservice.common.constants.SexTypeEnum;
import com.lanrotro.walnut.basicservice.common.support.MyListener;
import com.lanrotro.walnut.basicservice.common.support.Param;
import com.lanrotro.walnut.basicservice.common.utils.GeoUtils;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.BrandEntity;
import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.walnut.basicservice.module.user.constant.UserTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4TelephoneEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.TelephoneUserInfoEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.SilasWebMgrApp;
import com.lanrotro.webapi.api.response.MsgResponse;
import com.lanrotro.webapi.api.zeroc.ZerocCenterRPCService;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderProductLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.kf.entity.KFBookOrderLogEntity;
import com.lanrotro.webapi.module.kf.entity.KFComplaintsLogEntity;
import com.lanrotro.webapi.module.kf.logic.IKFLogic;
import com.lanrotro.webapi.module.kf.mapper.IKFBookOrderLogMapper;
import com.lanrotro.webapi.module.kf.mapper.IKFComplaintsLogMapper;
import com.lanrotro.webapi.module.kf.mapper.IKFComplaintsTypeMapper;
import com.lanrotro.webapi.module.kf.vo.KFOrderProductView;
import com.lanrotro.webapi.module.kf.vo.KfOrderView;
import com.lanrotro.webapi.module.org.shop.logic.IShopLogic;
import com.lanrotro.webapi.module.product.logic.IBrandLogic;
import com.lanrotro.webapi.module.product.logic.IOrgProductLogic;
import com.lanrotro.webapi.module.user.address.logic.IOrgUserAddressLogic;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4TelephoneLogic;
import com.lanrotro.webapi.module.user.common.logic.ITelephoneUserLogic;
import com.lanrotro.webapi.module.yiyun.response.YiyunResponse;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KFLogicImpl extends MapperDao<KFComplaintsLogEntity> implements IKFLogic {
    protected static final Logger logger = LoggerFactory.getLogger(KFLogicImpl.class);
    /**
     * Returned as is by getComplaintsLogMapper; the constructor separately receives a mapper of
     * this type for the MapperDao base class.
     */
    @Inject
    IKFComplaintsLogMapper _kfLogMapper;
    @Inject
    IKFComplaintsTypeMapper _complaintsTypeMapper;
    @Inject
    IKFBookOrderLogMapper _kfBookOrderLogMapper;
    /**
     * Used by bookkforder to write the phone-level customer record that the shop rows and address
     * then point to by id.
     */
    @Inject
    ITelephoneUserLogic _telephoneUserService;
    @Inject
    IShopLogic _shopLogic;
    /**
     * Used by bookkforder to write the customer row at the shop and at the shop's parent org.
     */
    @Inject
    IOrgUser4TelephoneLogic _orgTelUserLogic;
    /**
     * Gives the core order proxy used for booking from the call center and for cancelling.
     */
    @Inject
    ZerocCenterRPCService _zerocCenterRPCService;
    @Inject
    IBrandLogic _brandLogic;
    /**
     * Used by changeShopOrderProduct to load an order by code and to save its new totals and
     * desc1.
     */
    @Inject
    IShopOrderLogic _shopOrderLogic;
    /**
     * Used by changeShopOrderProduct to read and delete an order's old lines and to add the new
     * ones.
     */
    @Inject
    IOrderProductLogic _orderProductLogic;

    /**
     * Used by changeShopOrderProduct to find the order's customer from the order's org id and
     * customer id.
     */
    @Inject
    IOrgUser4TelephoneLogic _orgUser4TelLogic;

    /**
     * Looks up shop products by id, both to validate booked products and to build changed order
     * lines.
     */
    @Inject
    private IOrgProductLogic _orgProductLogic;

    /**
     * Writes delivery addresses during booking and, for pickup way 3, loads the address an order
     * line is picked up from.
     */
    @Inject
    private IOrgUserAddressLogic _orgUserAddressLogic;

    /**
     * Hands the complaints-log mapper and entity class to MapperDao, so the inherited data methods
     * work on KFComplaintsLogEntity.
     */
    @Inject
    public KFLogicImpl(IKFComplaintsLogMapper mapper) {
        super(mapper, KFComplaintsLogEntity.class);
    }

    @Override
    public IKFComplaintsTypeMapper getComplaintsTypeMapper() {
        return _complaintsTypeMapper;
    }

    @Override
    public IKFComplaintsLogMapper getComplaintsLogMapper() {
        return _kfLogMapper;
    }

    @Override
    public IKFBookOrderLogMapper getKfBookOrderLogMapper() {
        return _kfBookOrderLogMapper;
    }

    /**
     * Annotated as a listener with value 1 and an empty subStr; when called it only writes a log
     * line and ignores its parameter.
     */
    @MyListener(value = 1, subStr = "")
    public void eventTest(Param dataParam){

        logger.info("test event");
    }

    /**
     * Records which service agent booked which order, on a background thread, so the caller never
     * waits for the database write.
     */
    @Override
    public void kfBookOrderLog(final Integer orgtype, final Long orgId, final Long kfUserId, final String kfUserName, final String orderCode) {

        // If any argument is null or empty, nothing is written and the caller is not told.
        if (orgtype ==null || orgId == null || kfUserId == null || StringUtils.isEmpty(kfUserName) || StringUtils.isEmpty(orderCode)){
            return;
        }
        // Taken before the hand-off, so the stored create time is when the call was made, not when
        // the executor gets to run the task.
        final long timeNow = System.currentTimeMillis();

        // The anonymous Runnable reads the method parameters, which is why they are declared
        // final.
        SilasWebMgrApp.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    KFBookOrderLogEntity log = new KFBookOrderLogEntity();
                    log.setOrgId(orgId);
                    log.setOrgType(orgtype);
                    log.setKfUserName(kfUserName);
                    log.setKfUserId(kfUserId);
                    log.setOrderCode(orderCode);
                    log.setCreateTime(timeNow);
                    // Any exception from the save is caught and dropped, so a failed log write
                    // leaves no trace and does not affect the caller.
                    _kfBookOrderLogMapper.save(log);
                }catch(Exception e){
                }
            }
        });

    }

    /**
     * Returns the core service's response, or null after setting code -1 and a message on msg when
     * a check fails. Checks run in order: products present, customer fields filled, org is a shop,
     * shop exists; product checks come later, after the customer and address have already been
     * written.
     */
    @Override
    public ZerocResponse bookkforder(KfOrderView orderView, MsgResponse msg) {


        if (orderView.getProducts().size() < 1){
            msg.setCode(-1L);
            msg.setMsg("请选择产品");
            return null;
        }
        if (StringUtils.isEmpty(orderView.getTelephone()) || StringUtils.isEmpty(orderView.getProvince()) || StringUtils.isEmpty(orderView.getCity()) ||
                StringUtils.isEmpty(orderView.getDistrict()) || StringUtils.isEmpty(orderView.getAddress()) || StringUtils.isEmpty(orderView.getFormatAddress()) || StringUtils.isEmpty(orderView.getNickName())||
                 orderView.getLng() == null || orderView.getLat() == null)
        {
            msg.setCode(-1L);
            msg.setMsg("客户信息不全");
            return null;
        }

        // An unmatched sex value falls back to UNKOWN, so the phone user, shop rows and order
        // request all get a valid index.
        SexTypeEnum sexType = SexTypeEnum.valueOf(orderView.getSex());
        if (sexType == null){
            sexType = SexTypeEnum.UNKOWN;
        }

        // Only shop orders are accepted; corp and other org types are rejected here before any
        // record is written.
        if (orderView.getOrgType().intValue() != OrgTypeEnum.shop.getIndex()){
            msg.setCode(-1L);
            msg.setMsg("目前仅支持门店");
            return null;
        }

        ShopInfoEntity shop = _shopLogic.get(orderView.getOrgId());
        if (shop == null){
            msg.setCode(-1L);
            msg.setMsg("门店不存在");
            return null;
        }

        // Coordinates are stored as rounded longs scaled by GeoUtils.SCALE; the same scaling is
        // repeated for the order request below.
        long lat = Math.round(orderView.getLat() * GeoUtils.SCALE);
        long lng = Math.round(orderView.getLng() * GeoUtils.SCALE);

        TelephoneUserInfoEntity telUser = new TelephoneUserInfoEntity();
        telUser.setTelephone(orderView.getTelephone());
        telUser.setNickName(orderView.getNickName());
        telUser.setSurname(orderView.getSurname());
        telUser.setCountry("中国");
        telUser.setCity(orderView.getCity());
        telUser.setProvince(orderView.getProvince());
        telUser.setDistrict(orderView.getDistrict());
        telUser.setNickName(orderView.getNickName());
        telUser.setSex(sexType.getIndex());
        telUser.setCreateTime(System.currentTimeMillis());
        // This must run before the shop row and address are built, because both read telUser's id
        // afterwards.
        _telephoneUserService.updateUser(telUser);

        OrgUser4TelephoneEntity shopTelUser = new OrgUser4TelephoneEntity();
        shopTelUser.setOrgId(orderView.getOrgId());
        shopTelUser.setOrgType(OrgTypeEnum.shop.getIndex());
        shopTelUser.setTelephoneUserid(telUser.getId());
        shopTelUser.setTelephone(telUser.getTelephone());
        shopTelUser.setNickName(shopTelUser.getNickName());
        shopTelUser.setSex(telUser.getSex());
        shopTelUser.setSurname(telUser.getSurname());
        shopTelUser.setProvince(orderView.getProvince());
        shopTelUser.setCity(orderView.getCity());
        shopTelUser.setDistrict(orderView.getDistrict());
        shopTelUser.setConsumerType(ConsumerTypeEnum.normal.getIndex());
        shopTelUser.setNstatus(0);
        shopTelUser.setCreateTime(System.currentTimeMillis());

        if (StringUtils.isNotEmpty(orderView.getNickName())){
            shopTelUser.setNickName(orderView.getNickName());
        }

        // First writes the customer row for the shop itself, then a copy for the shop's parent org
        // when the shop has one.
        _orgTelUserLogic.updateUser(shop.getId(),OrgTypeEnum.shop.getIndex(),shopTelUser);
        if (shop.getOrgId() != null && shop.getOrgType() != null) {
            shopTelUser.setId(null);    // the shop's row id, not the company's
            _orgTelUserLogic.updateUser(shop.getOrgId(),shop.getOrgType(),shopTelUser);
        }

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
        userAddress.setProvince(orderView.getProvince());
        userAddress.setCity(orderView.getCity());
        userAddress.setDistrict(orderView.getDistrict());
        userAddress.setAddress(orderView.getAddress());
        userAddress.setSniper(orderView.getSniper());
        userAddress.setTitle(orderView.getTitle());
        userAddress.setDistrictId(0l);
        userAddress.setLat(lat);
        userAddress.setLng(lng);
        userAddress.setNstatus(0);

        if (StringUtils.isEmpty(orderView.getFormatAddress())) {
            userAddress.setFormatAddress(orderView.getProvince() + orderView.getCity() + orderView.getDistrict() + orderView.getAddress());
        }else{
            userAddress.setFormatAddress(orderView.getFormatAddress());
        }

        userAddress.setCreateTime(System.currentTimeMillis());
        userAddress.setUpdateTime(System.currentTimeMillis());

        // Same two-level write as the customer row: the shop's address first, then a copy for the
        // parent org when orgId and orgType are both set.
        _orgUserAddressLogic.updateUserAddress(shop.getId(),OrgTypeEnum.shop.getIndex(),telUser.getId(),UserTypeEnum.tel.getIndex(),userAddress);
        if (shop.getOrgId() != null && shop.getOrgType() != null){
            userAddress.setId(null);    // the shop's row id, not the company's
            _orgUserAddressLogic.updateUserAddress(shop.getOrgId(),shop.getOrgType(),telUser.getId(),UserTypeEnum.tel.getIndex(),userAddress);
        }

        // Keyed by product id, so each product can appear once in the order request.
        Map<Long,Product4Order> product4OrderList = Maps.newHashMap();
        List<KFOrderProductView> pdlist = orderView.getProducts();
        for(KFOrderProductView pd : pdlist){

            // Any line with a count below 1 stops the whole booking; earlier lines are not sent.
            if (pd.getCount() < 1){
                msg.setCode(-1L);
                msg.setMsg(pd.getName() + " 产品数量不能小于0");
                return null;
            }

            OrgProductEntity shopProduct = _orgProductLogic.get(pd.getProductId());
            if (shopProduct == null){
                msg.setCode(-1L);
                msg.setMsg(pd.getName() + " 产品不存在");
                return null;
            }
            // A second line with the same product id is rejected instead of merged, asking the
            // agent to remove one of them.
            if (product4OrderList.get(pd.getProductId()) == null){
                Product4Order orderPD = new Product4Order(pd.getProductId(),pd.getCount());
                product4OrderList.put(pd.getProductId(),orderPD);
            }else{
                msg.setCode(-1L);
                msg.setMsg(pd.getName() + " 产品重复，请删除其中一条");
                return null;
            }
        }

        Calendar _calendar = Calendar.getInstance();
        // Builds a 17-digit stamp: 4-digit year, then 2-digit month, day, hour, minute, second,
        // and 3-digit milliseconds. The month gets +1 because Calendar.MONTH counts from 0.
        String orderextendId = String.format("%04d%02d%02d%02d%02d%02d%03d",_calendar.get(Calendar.YEAR),_calendar.get(Calendar.MONTH) + 1,
                _calendar.get(Calendar.DAY_OF_MONTH),_calendar.get(Calendar.HOUR_OF_DAY),_calendar.get(Calendar.MINUTE),
                _calendar.get(Calendar.SECOND),_calendar.get(Calendar.MILLISECOND));

        ETelOrderRequest telOrder = new ETelOrderRequest();
        telOrder.appkey = shop.getAppid();
        telOrder.thirdpartyId = orderView.getOrgId();
        // The third-party order number is the customer's phone followed by the 17-digit stamp, so
        // two bookings for one phone differ by their time.
        telOrder.thirdpartyOrder = orderView.getTelephone() + orderextendId;
        telOrder.shopId = orderView.getOrgId();
        telOrder.shopCode = shop.getCode();
        telOrder.userTel = orderView.getTelephone();
        telOrder.surname = orderView.getSurname();
        telOrder.sex = sexType.getIndex();
        telOrder.province = orderView.getProvince();
        telOrder.city = orderView.getCity();
        telOrder.address = orderView.getAddress();
        telOrder.district = orderView.getDistrict();
        telOrder.lat = Math.round(orderView.getLat() * GeoUtils.SCALE);
        telOrder.lng = Math.round(orderView.getLng() * GeoUtils.SCALE);
        // Products are sent in the HashMap's iteration order, not in the order the agent entered
        // them.
        telOrder.shopProductList = product4OrderList.values().toArray(new Product4Order[0]);
        telOrder.channel = "fromcallcenter";
        telOrder.remarks = orderView.getDesc1();


        // The core service's response is returned to the caller unchanged; its order field holds
        // the new order code.
        ZerocResponse telResponse = _zerocCenterRPCService.getCoreOrderPrx().bookOrderFromCallCenter(telOrder);

        YiyunResponse yiResponse = new YiyunResponse();
        yiResponse.setOrderCode(telResponse.order);
        return telResponse;
    }

    /**
     * Passes the order code, org type and refund flag straight to the core order service and
     * returns its answer unchanged.
     */
    @Override
    public ZerocResponse cancelOrder(String ordercode, int orgtype, int refound){
        ZerocResponse response =  _zerocCenterRPCService.getCoreOrderPrx().cancelOrder(ordercode, orgtype, refound);
        return response;
    }
    /**
     * Builds one unsaved order line for a phone customer from a shop product: it copies the
     * product's fields, adds brand details, picks a price by the customer's consumer type, and
     * fills the pickup address. It can throw RuntimeException when the pickup shop or address is
     * not found.
     */
    @Override
    public OrderProductEntity createTelOrderProduct(ShopOrderEntity order, OrgProductEntity product, int count,OrgUser4TelephoneEntity shopuser){

        OrderProductEntity entity = new OrderProductEntity();
        entity.setOrgId(order.getOrgId());
        entity.setOrgType(OrgTypeEnum.shop.getIndex());
        entity.setOrderCode(order.getCode());
        entity.setCustomerId(shopuser.getTelephoneUserid());
        entity.setCustomerType(UserTypeEnum.tel.getIndex());
        entity.setGoodsId(product.getId());
        entity.setGoodsType(GoodsTypeEnum.orgProduct.getIndex());
        entity.setProductId(product.getProductId());
        entity.setProductName(product.getName());
        entity.setProductHeadimg(product.getHeadImg());
        entity.setBrandId(product.getBrandId());
        entity.setProductRegion(product.getProductRegion());
        entity.setIsReceipt(product.getIsReceipt());
        entity.setWeight(product.getWeight());
        entity.setExpiryDate(product.getExpiryDate());
        entity.setPrice(product.getPrice());
        entity.setPickupWay(product.getPickupWay());
        entity.setExpressWay(product.getExpressWay());

        // A brand is looked up only for a positive brand id; with no brand found, the name and
        // image stay unset and the product's brand id is kept.
        BrandEntity brand = null;
        if (product.getBrandId() != null && product.getBrandId() > 0){
            brand = _brandLogic.get(product.getBrandId());
        }
        if (brand != null){
            entity.setBrandId(brand.getId());
            entity.setBrandName(brand.getName());
            entity.setBrandHeadimg(brand.getHeadImg());
        }
        entity.setPerunit(product.getPerunit());
        entity.setSpecs(product.getSpecs());

        // The price starts as the normal price. A wholesaler gets salesPrice, a business customer
        // gets businessPrice, and a null or other consumer type keeps the normal price.
        Long price = product.getPrice();
        if (shopuser.getConsumerType() != null) {
            if (shopuser.getConsumerType() == ConsumerTypeEnum.wholesalers.getIndex()){
                price = product.getSalesPrice();
            }else if (shopuser.getConsumerType() == ConsumerTypeEnum.normal.getIndex()){
                price = product.getPrice();
            }else if (shopuser.getConsumerType() == ConsumerTypeEnum.business.getIndex()){
                price = product.getBusinessPrice();
            }
        }


        //价格无效时使用默认价格
        if (price == null || price <= 0){
            // A null, zero or negative price is replaced by 10000; for example, a business
            // customer whose product has no businessPrice is charged 10000.
            price = 10000L;
        }

        entity.setPrice(price);
        entity.setCount(count);

        //验证并设置取货地址
        validateOrderPickAddress(entity,shopuser);

        return entity;
    }

    /**
     * 验证并设置取货地址
     * @param entity
     * @param shopuser
     */
    private void validateOrderPickAddress(OrderProductEntity entity,OrgUser4TelephoneEntity shopuser){
        // Reads the pickup address and way already set on the line; pickupWay comes from the
        // product in createTelOrderProduct.
        Long address = entity.getPickupAddress();
        Integer pickupWay = entity.getPickupWay();

        //默认为门店自取
        if (pickupWay == null){
            // A product with no pickup way is handled as way 2, shop pickup.
            pickupWay = 2;
        }

        //门店自取
        if (pickupWay.intValue() == 2){

            // With no usable pickup address id, the customer's own org id is used, so the line is
            // picked up at the customer's shop.
            if (address == null || address < 1){
                address = shopuser.getOrgId();
            }
            entity.setPickupAddress(address);

            // The id chosen above must name an existing shop, or the RuntimeException stops the
            // line from being built.
            ShopInfoEntity shopAddress = _shopLogic.get(address);
            if (shopAddress == null){
                throw new RuntimeException("门店地址不存在");
            }

            entity.setPickupUserName(shopAddress.getName());
            entity.setPickupUserId(shopAddress.getId());
            entity.setPickupUserTelephone(shopAddress.getTelephone());
            entity.setPickupAddressProvince(shopAddress.getProvince());
            entity.setPickupAddressCity(shopAddress.getCity());
            entity.setPickupAddressDistrict(shopAddress.getDistrict());
            entity.setPickupAddressTitle(shopAddress.getTitle());
            entity.setPickupAddressStreet(shopAddress.getSniper());
            entity.setPickupAddressDetail(shopAddress.getAddress());
            entity.setPickupAddressLat(shopAddress.getLat());
            entity.setPickupAddressLng(shopAddress.getLng());
        }else if (pickupWay.intValue() == 3){ //按用户地址取货
            // For way 3 the stored pickup address id is looked up among user addresses; if none is
            // found a RuntimeException is thrown.
            OrgUserAddressEntity pickupAddress = _orgUserAddressLogic.get(address);
            if (pickupAddress == null){
                throw new RuntimeException("取货地址不存在");
            }
            entity.setPickupAddressLat(pickupAddress.getLat());
            entity.setPickupAddressLng(pickupAddress.getLng());
            entity.setPickupUserName(pickupAddress.getName());
            entity.setPickupUserId(pickupAddress.getId());
            entity.setPickupUserTelephone(pickupAddress.getTelephone());
            entity.setPickupAddressProvince(pickupAddress.getProvince());
            entity.setPickupAddressCity(pickupAddress.getCity());
            entity.setPickupAddressDistrict(pickupAddress.getDistrict());
            entity.setPickupAddressTitle(pickupAddress.getTitle());
            entity.setPickupAddressStreet(pickupAddress.getSniper());
            entity.setPickupAddressDetail(pickupAddress.getAddress());
        }else if (pickupWay.intValue() == PickupWayEnum.virtual.getIndex()) { //虚拟商品

        }
    }

    /**
     * Replaces every product line of an unshipped order with the lines in orderView and recomputes
     * its fees. It returns false with code -20 (or -1 for a non-corp caller) and a message when a
     * check fails, and true with code 0 on success. Exceptions from building lines pass to the
     * caller.
     */
    @Override
    public boolean changeShopOrderProduct(KfOrderView orderView,MsgResponse msg) throws Exception{
        //1，验证身份以及订单是否存在，是否已经发货
        String orderCode = orderView.getOrderCode();

        // Only a corp org may change order products; this is checked before the order is even
        // loaded.
        if (orderView.getOrgType().intValue() != OrgTypeEnum.corp.getIndex()){
            msg.setCode(-1L);
            msg.setMsg("你不是公司用户，无法使用");
            return false;
        }

        ShopOrderEntity shopOrder = _shopOrderLogic.getByOrderCode(orderCode);

        if (shopOrder == null){
            msg.setCode(-20L);
            msg.setMsg("订单不存在");
            return false;
        }

        Long customerUserId = shopOrder.getCustomerId();
        shopOrder.getCustomerType();
        // The customer row is found by the order's org id and customer id; its consumer type later
        // decides which price each line gets.
        OrgUser4TelephoneEntity shopuser = _orgUser4TelLogic.getShopUser(shopOrder.getOrgId(),customerUserId);
        if (shopuser == null){
            msg.setCode(-20L);
            msg.setMsg(shopOrder.getCustomerName() + " 客户不存在");
            return false;
        }
        Integer progressStatus = shopOrder.getProgressStatus();

        //如果订单已经发货，无法修改
        if (progressStatus != null && progressStatus !=OrderProgressEnum.NONE_SHIPPED.getCode()){
            msg.setCode(-20L);
            msg.setMsg("订单已经派发,无法修改订单的产品");
            return false;
        }
        String desc1 = orderView.getDesc1();
        shopOrder.setDesc1(desc1);

        Map<Long,OrgProductEntity> shopProdoctList = Maps.newHashMap();
        //2，计算产品
        List<KFOrderProductView> newOrderProductViewList = orderView.getProducts();

        OrgProductEntity product = null;

        // First pass: every line must be an org product that exists. Any failure returns before
        // anything is written.
        if (newOrderProductViewList != null && newOrderProductViewList.size() > 0){
            for(KFOrderProductView orderProductView : newOrderProductViewList){
                if (orderProductView.getProductType().intValue() != GoodsTypeEnum.orgProduct.getIndex()){
                    msg.setCode(-20L);
                    msg.setMsg("订单的产品类型不对");
                    return false;
                }

                product = _orgProductLogic.get(orderProductView.getProductId());
                if (product == null){
                    msg.setCode(-20L);
                    msg.setMsg("订单的产品不存在");
                    return false;
                }
                // A product listed twice is stored once here, but the second loop walks the
                // request list, so it still becomes two order lines.
                shopProdoctList.put(product.getId(),product);
            }
        }

        // With no products in the request, only the new desc1 is saved and the existing lines are
        // left as they are.
        if (shopProdoctList.size() < 1){
            _shopOrderLogic.update(shopOrder);
            msg.setCode(0L);
            msg.setMsg("修改成功");
            return true;
        }
        long totalFee = 0;
        long postFee = 0;
        OrderProductEntity orderProduct = null;
        List<OrderProductEntity> newOrderProductList = Lists.newArrayList();
        // Second pass builds all new lines before anything is deleted, so a missing pickup address
        // throws while the old lines are still in place.
        for(KFOrderProductView orderProductView : newOrderProductViewList){
            product = shopProdoctList.get(orderProductView.getProductId());

            //创建订单商品
            orderProduct =  this.createTelOrderProduct(shopOrder,product,orderProductView.getCount(),shopuser);
            orderProduct.setCount(orderProductView.getCount());
            newOrderProductList.add(orderProduct);
            // Each line adds price times count; for example, price 2500 and count 3 adds 7500.
            // Courier price is added to postFee the same way, with a null courier price counted as
            // 0.
            totalFee += orderProduct.getPrice() * orderProduct.getCount();
            postFee += (orderProduct.getCourierPrice() == null ? 0 : orderProduct.getCourierPrice()) * orderProduct.getCount();
        }

        //删除订单原来的所有产品
        List<OrderProductEntity>  oldOrderProductList = _orderProductLogic.getProductByOrderCode(orderCode);
        // Old lines are deleted only after every new line has been built.
        if (oldOrderProductList != null && oldOrderProductList.size() > 0){
            _orderProductLogic.delOrderProduct(oldOrderProductList);
        }

        //修改订单的价格信息
        shopOrder.setUpdateTime(System.currentTimeMillis());
        // Payment and totalFee both get the product sum; postFee is kept apart and not added to
        // either, and the refunded amount is reset to 0.
        shopOrder.setPayment(totalFee);
        shopOrder.setPostFee(postFee);
        shopOrder.setTotalFee(totalFee);
        shopOrder.setRefundedFee(0l);

        // The order totals are saved first, then the new lines are inserted; the old lines were
        // already removed above.
        _shopOrderLogic.update(shopOrder);
        _orderProductLogic.addOrderProduct(newOrderProductList);

        msg.setCode(0L);
        msg.setMsg("修改成功");
        return true;
    }
}
