/*
 * Aggregates orders and new customers per org type, org, promoting user and day, then saves one
 * PromotionUserFormEntity per group. start resets the in-memory maps and fetches the mapper,
 * statisItem may be called for any number of pages, and end writes every group and clears the
 * maps, so calls must come in that order. Orders add to the order count and order money. User
 * records add to the customer count, once per distinct weixinId/openId pair within a group.
 */
package com.lanrotro.webapi.module.statistics.script.statistics.impl;

import com.beust.jcommander.internal.Maps;
import com.google.inject.Inject;
import com.my.mycommon.orm.IEntity;
import com.my.mycommon.utils.TimeUtils;
import com.lanrotro.walnut.basicservice.common.constants.OrderProgressEnum;
import com.lanrotro.walnut.basicservice.common.constants.OrgTypeEnum;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4WeixinEntity;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.module.statistics.entity.PromotionUserFormEntity;
import com.lanrotro.webapi.module.statistics.logic.IStatisticsLogic;
import com.lanrotro.webapi.module.statistics.mapper.IPromotionUserFormMapper;
import com.lanrotro.webapi.module.statistics.script.statistics.IStatisticsScript;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4WeixinLogic;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PromotionUserFormScriptImpl implements IStatisticsScript<IEntity> {
    protected final static Logger logger = LoggerFactory.getLogger(PromotionUserFormScriptImpl.class);

    public final static String _NAME = PromotionUserFormEntity.class.getSimpleName();
    public final static Long _totalDayTime = -1L;

    @Inject
    IStatisticsLogic _statisticsLogic;

    /**
     * Accumulated rows keyed by getKey, one entry per org type, org, promoter and day.
     */
    Map<String, PromotionUserFormEntity> _promotionUserMap;

    /**
     * Set in start from the statistics logic and used by end to save each group.
     */
    IPromotionUserFormMapper _daoMapper;

    @Inject
    IOrgUser4WeixinLogic _orgUser4WechatLogic;

    /**
     * Identities already counted; the key is the group key plus weixinId and openId, so a customer
     * counts once per group.
     */
    Map<String, Long> _userMap;

    /**
     * Joins the parts with dashes. MessageFormat applies locale number formatting, so under an
     * English locale getKey(1, 1234, 7, d) begins "1-1,234-7-". Keys stay distinct either way.
     */
    String getKey (int orgtype,long orgid, long userid, long daytime) {
        return MessageFormat.format("{0}-{1}-{2}-{3}", orgtype,orgid, userid, daytime);
    }

    public PromotionUserFormScriptImpl () {

    }

    /**
     * Reuses existing maps but empties them so each run starts from zero, then fetches the mapper
     * that end needs.
     */
    public void start () {

        if (_promotionUserMap == null) {
            _promotionUserMap = Maps.newHashMap();
        }

        _promotionUserMap.clear();

        if (_userMap == null) {
            _userMap = Maps.newHashMap();
        }

        _userMap.clear();

        _daoMapper = _statisticsLogic.getPromotionUserFormMapper();
    }

    /**
     * Saves each group; a failed save is logged and the remaining groups are still saved. The maps
     * are cleared afterwards, so a second end without new items saves nothing.
     */
    public void end () {

        try {
            if (_promotionUserMap == null) {
                return;
            }

            logger.info("统计结果入库 {}", _promotionUserMap.size());
            for (Map.Entry<String, PromotionUserFormEntity> entry : _promotionUserMap.entrySet()) {
                PromotionUserFormEntity promotionUser = entry.getValue();
                try {
                    _daoMapper.save(promotionUser);
                }catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }

            _promotionUserMap.clear();
            _userMap.clear();

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    public void statisItem (List<IEntity> itemList) {
        if (itemList == null || itemList.size() < 1) {
            return;
        }

        try {
            // The try encloses the whole loop, so an exception skips the rest of this page and is
            // only logged.
            for (IEntity item : itemList) {

                //统计订单行为
                if (item instanceof ShopOrderEntity) {
                    statisShopOrder((ShopOrderEntity) item);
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

    private void statisShopOrder (ShopOrderEntity shopOrder) {
        if (shopOrder == null) {
            return;
        }

        // An order is ignored if it has no positive promoter, nstatus other than 0, a cancelled
        // progress or no createTime.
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

        // Bucketed to the start of the order's day, so all of that day's orders for one promoter
        // share a group.
        long dayTime = TimeUtils.getBeginOfDay(orderTime);
        String key = this.getKey(OrgTypeEnum.shop.getIndex(), shopOrder.getOrgId(), shopOrder.getPromotionUser(), dayTime);

        PromotionUserFormEntity promotionUser = _promotionUserMap.get(key);
        if (promotionUser == null) {
            promotionUser = new PromotionUserFormEntity();
            // Orders are always grouped under the shop org type, whatever else the order carries.
            // A new group starts with all three totals at zero.
            promotionUser.setOrgType(OrgTypeEnum.shop.getIndex());
            promotionUser.setOrgId(shopOrder.getOrgId());
            promotionUser.setUserid(shopOrder.getPromotionUser());
            promotionUser.setDayTime(dayTime);

            promotionUser.setCustomerCount(0L);
            promotionUser.setOrderMoney(0L);
            promotionUser.setShopOrderCount(0L);

            _promotionUserMap.put(key, promotionUser);
        }

        promotionUser.setShopOrderCount(promotionUser.getShopOrderCount() + 1);

        // A null payment still counts the order but adds no money.
        if (shopOrder.getPayment() != null) {
            promotionUser.setOrderMoney(promotionUser.getOrderMoney() + shopOrder.getPayment());
        }
    }

    private void statisWeixinUser(OrgUser4WeixinEntity orgUser) {
        if (orgUser == null) {
            return;
        }

        // Unlike orders, only a null promoter is rejected here; createTime is not checked before
        // bucketing.
        if (orgUser.getPromotionUser() == null) {
            return;
        }

        Long userTime = orgUser.getCreateTime();
        long dayTime = TimeUtils.getBeginOfDay(userTime);
        String key = this.getKey(orgUser.getOrgType(), orgUser.getOrgId(), orgUser.getPromotionUser(), dayTime);

        // put returns null only the first time this identity appears under the group key. Repeats
        // within the run leave the customer count unchanged. weixinId and openId are joined
        // without a separator.
        boolean isNewUser = _userMap.put(key + "-" + orgUser.getWeixinId() + "" + orgUser.getOpenId(), 1L) == null;

        PromotionUserFormEntity promotionUser = _promotionUserMap.get(key);
        // A user record alone creates a group, so a promoter with customers but no orders is still
        // saved with zero order totals.
        if (promotionUser == null) {
            promotionUser = new PromotionUserFormEntity();

            promotionUser.setOrgId(orgUser.getOrgId());
            promotionUser.setOrgType(orgUser.getOrgType());
            promotionUser.setUserid(orgUser.getPromotionUser());
            promotionUser.setDayTime(dayTime);

            promotionUser.setCustomerCount(0L);
            promotionUser.setOrderMoney(0L);
            promotionUser.setShopOrderCount(0L);

            _promotionUserMap.put(key, promotionUser);
        }

        if (isNewUser) {
            promotionUser.setCustomerCount(promotionUser.getCustomerCount() + 1);
        }
    }
}
