/*
 * Exposes the two statistics mappers and a statistic(dayTime) entry point that computes statistics
 * for a single day value.
 */
package com.lanrotro.webapi.module.statistics.logic;

import com.lanrotro.webapi.module.statistics.mapper.IPromotionUserFormMapper;
import com.lanrotro.webapi.module.statistics.mapper.IShopFormMapper;

public interface IStatisticsLogic
{
    IPromotionUserFormMapper getPromotionUserFormMapper();

    IShopFormMapper getShopFormMapper();

    void statistic(long dayTime);
}
