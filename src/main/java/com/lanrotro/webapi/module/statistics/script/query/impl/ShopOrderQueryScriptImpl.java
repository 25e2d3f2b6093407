/*
 * Reads the ShopOrderEntity rows with nstatus 0 created within the day that contains daytime, in
 * pages of _PAGE_SIZE, and hands each page to every statistics script. A prior count bounds the
 * loop and is compared with the rows read to log an incomplete pass.
 */
package com.lanrotro.webapi.module.statistics.script.query.impl;

import com.google.inject.Inject;
import com.my.mycommon.utils.TimeUtils;
import com.lanrotro.walnut.eshopservice.module.order.entity.ShopOrderEntity;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.statistics.logic.IStatisticsLogic;
import com.lanrotro.webapi.module.statistics.script.query.IDBQueryScript;
import com.lanrotro.webapi.module.statistics.script.statistics.IStatisticsScript;
import com.lanrotro.webapi.service.global.impl.GlobalServiceImpl;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShopOrderQueryScriptImpl implements IDBQueryScript {
    public final static String _NAME = ShopOrderEntity.class.getSimpleName();
    protected final static Logger logger = LoggerFactory.getLogger(ShopOrderQueryScriptImpl.class);

    @Inject
    IStatisticsLogic _statisticsLogic;

    @Inject
    IShopOrderLogic _shopOrderLogic;

    @Inject
    public ShopOrderQueryScriptImpl () {

    }

    @Override
    public void query(long daytime, List<IStatisticsScript> scriptList) throws Exception {

        long dayBegin = TimeUtils.getTodayBegin(daytime);
        long dayEnd = TimeUtils.getTodayEnd(daytime);

        // Only orders with nstatus 0 are counted and paged. No ordering is set, so page boundaries
        // depend on the database's default order.
        Wheres wheres = Wheres.where().gt("createTime", dayBegin).lt("createTime", dayEnd)
            .equal("nstatus", 0);

        long count = _shopOrderLogic.getWhereCount(ShopOrderEntity.class, wheres);

        logger.info("query {}", count);

        int pageIndex = 0;
        long queryCount = 0;
        while(true) {
            List<ShopOrderEntity> orderList = _shopOrderLogic.findWhere(ShopOrderEntity.class, wheres, pageIndex, IDBQueryScript._PAGE_SIZE);

            if (orderList == null || orderList.size() < 1) {
                break;
            }

            for (IStatisticsScript script : scriptList) {
                // The raw cast lets the typed page reach scripts declared over IEntity, which then
                // filter by instanceof.
                script.statisItem((List) orderList);
            }

            // pageIndex counts pages, not rows. With 230 orders, pageIndex 2 returns 30 rows and
            // gives 2*100+30 = 230.
            queryCount = pageIndex * IDBQueryScript._PAGE_SIZE + orderList.size();

            //没有数据或者数据封装到达结尾了
            if (queryCount >= count || orderList.size() < IDBQueryScript._PAGE_SIZE) {
                // Stops on the last page, when the count is reached or the page is shorter than
                // _PAGE_SIZE, such as 40 rows.
                break;
            }

            pageIndex ++;
        }

        if (queryCount < count) {
            GlobalServiceImpl.ErrorLogger.info("没有完成查询数据库 ShopOrderEntity {} - {}", count, queryCount);
        }

        logger.info("query end {} {}", count, pageIndex);
    }
}
