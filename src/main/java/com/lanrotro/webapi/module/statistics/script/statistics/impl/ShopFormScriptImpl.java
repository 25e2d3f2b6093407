/*
 * Builds one ShopFormEntity per shop and day from orders and shop-type user records, then saves
 * them. start clears the maps and fetches the mapper, statisItem takes any number of pages, and
 * end saves every row and clears state. Each new row copies the owning org id and type from the
 * shop record, and an item whose shop cannot be loaded is skipped. Orders add to the order count
 * and money; user records add to the new user count, each identity once per run.
 */
package com.lanrotro.webapi.module.statistics.script.statistics.impl;

import com.beust.jcommander.internal.Maps;
import com.google.inject.Inject;
import com.my.mycommon.orm.IEntity;
import com.my.mycommon.utils.TimeUtils;
import com.lanrotro.walnut.basicservice.common.constants.OrderProgressEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.org.shop.entity.ShopInfoEntity;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4WeixinEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.module.org.shop.logic.IShopLogic;
import com.lanrotro.webapi.module.statistics.entity.ShopFormEntity;
import com.lanrotro.webapi.module.statistics.logic.IStatisticsLogic;
import com.lanrotro.webapi.module.statistics.mapper.IShopFormMapper;
import com.lanrotro.webapi.module.statistics.script.statistics.IStatisticsScript;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShopFormScriptImpl implements IStatisticsScript<IEntity> {
    protected final static Logger logger = LoggerFactory.getLogger(ShopFormScriptImpl.class);

    public static final String _NAME = ShopFormEntity.class.getSimpleName();

    @Inject
    IStatisticsLogic _statisticsLogic;

    @Inject
    IShopLogic _shopLogic;

    IShopFormMapper _daoMapper;

    /**
     * Rows keyed by shop id and day.
     */
    Map<String, ShopFormEntity> _shopFormMap;

    /**
     * Identities already counted, keyed by weixinId and openId alone. A user is therefore counted
     * for at most one shop and day per run.
     */
    Map<String, Long> _userMap;

    /**
     * Shop 42 and day d give "42-" followed by d in MessageFormat's locale number format, which
     * may include grouping commas.
     */
    String getKey (long shopid, long daytime) {
        return MessageFormat.format("{0}-{1}",shopid, daytime);
    }

    /**
     * Must run before statisItem: it creates or empties both maps and sets _daoMapper.
     */
    @Override
    public void start() {
        if (_shopFormMap == null) {
            _shopFormMap = Maps.newHashMap();
        }

        _shopFormMap.clear();

        if (_userMap == null) {
            _userMap = Maps.newHashMap();
        }

        _userMap.clear();

        _daoMapper = _statisticsLogic.getShopFormMapper();
    }

    /**
     * A failing save is logged and skipped. Clearing afterwards readies the instance for the next
     * start.
     */
    @Override
    public void end() {
        try {
            if (_shopFormMap == null) {
                return;
            }

            logger.info("统计结果入库 {}", _shopFormMap.size());
            for (Map.Entry<String, ShopFormEntity> entry : _shopFormMap.entrySet()) {
                ShopFormEntity shopForm = entry.getValue();
                try {
                    _daoMapper.save(shopForm);
                }catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }

            _shopFormMap.clear();
            _userMap.clear();

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void statisItem(List<IEntity> itemList) {
        if (itemList == null || itemList.size() < 1) {
            return;
        }

        // The try encloses the whole loop, so an exception ends processing of the remaining items
        // in this page.
        try {
            for (IEntity item : itemList) {

                //统计订单行为
                if (item instanceof ShopOrderEntity) {
                    statisShopOrder1((ShopOrderEntity) item);
                }

                //统计用户行为
                if (item instanceof OrgUser4WeixinEntity) {
                    statisWeixinUser((OrgUser4WeixinEntity) item);
                }

            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    //统计流水和订单数
    private void statisShopOrder1 (ShopOrderEntity shopOrder) {
        if (shopOrder == null) {
            return;
        }

        // An order counts only with a positive promoter, nstatus 0, a progress other than
        // cancelled and a createTime.
        if (shopOrder.getPromotionUser() == null || shopOrder.getPromotionUser() < 1) {
            return;
        }

        if (shopOrder.getNstatus() != 0) {
            return;
        }

        if (shopOrder.getProgressStatus() == OrderProgressEnum.CANCLE.getCode()) {
            return;
        }

        Long orderTime = shopOrder.getCreateTime();
        if (orderTime == null) {
            return;
        }

        long dayTime = TimeUtils.getBeginOfDay(orderTime);
        String key = this.getKey(shopOrder.getOrgId(), dayTime);

        ShopFormEntity shopForm = _shopFormMap.get(key);
        if (shopForm == null) {
            // The shop is looked up only when its day row is first needed. If it is absent,
            // nothing is stored, so later orders for that shop repeat the lookup and are also
            // skipped.
            ShopInfoEntity shopInfo = _shopLogic.get(shopOrder.getOrgId());
            if (shopInfo == null) {
                return;
            }

            shopForm = new ShopFormEntity();

            shopForm.setShopId(shopOrder.getOrgId());
            shopForm.setDayTime(dayTime);

            shopForm.setOrgId(shopInfo.getOrgId());
            shopForm.setOrgType(shopInfo.getOrgType());

            //累计
            shopForm.setCourierMoney(0L);
            // Courier totals and order user count start at zero, and this class never raises them.
            shopForm.setCourierOrderCount(0L);
            shopForm.setNewUserCount(0L);

            shopForm.setOrderCount(0L);
            shopForm.setOrderMoney(0L);
            shopForm.setOrderUserCount(0L);

            _shopFormMap.put(key, shopForm);
        }

        shopForm.setOrderCount(shopForm.getOrderCount() + 1);

        // A null payment still adds to the order count but not to the money.
        if (shopOrder.getPayment() != null) {
            shopForm.setOrderMoney(shopForm.getOrderMoney() + shopOrder.getPayment());
        }
    }

    private void statisWeixinUser(OrgUser4WeixinEntity orgUser) {
        if (orgUser == null) {
            return;
        }

        if (orgUser.getPromotionUser() == null) {
            return;
        }

        Long userTime = orgUser.getCreateTime();
        // Only users of shop-type orgs are counted, so their orgId is used as the shop id in the
        // key.
        if (orgUser.getOrgType() == null || orgUser.getOrgType() != OrgTypeEnum.shop.getIndex()) {
            return;
        }

        long dayTime = TimeUtils.getBeginOfDay(userTime);
        String key = this.getKey( orgUser.getOrgId(), dayTime);
        ShopFormEntity shopForm = _shopFormMap.get(key);
        if (shopForm == null) {

            // Same lazy shop lookup as for orders; a missing shop drops the record before it is
            // marked as seen.
            ShopInfoEntity shopInfo = _shopLogic.get(orgUser.getOrgId());
            if (shopInfo == null) {
                return;
            }

            shopForm = new ShopFormEntity();

            shopForm.setShopId(orgUser.getOrgId());
            shopForm.setDayTime(dayTime);

            shopForm.setOrgId(shopInfo.getOrgId());
            shopForm.setOrgType(shopInfo.getOrgType());

            //累计
            shopForm.setOrderUserCount(0L);
            shopForm.setCourierMoney(0L);
            shopForm.setCourierOrderCount(0L);

            shopForm.setNewUserCount(0L);

            shopForm.setOrderCount(0L);
            shopForm.setOrderMoney(0L);

            _shopFormMap.put(key, shopForm);
        }

        //标记一下防止同一个人统计两次。
        if (_userMap.put(orgUser.getWeixinId() + "" + orgUser.getOpenId(), 1L) == null) {
            shopForm.setNewUserCount(shopForm.getNewUserCount() + 1);
        }
    }
}
