/*
 * Reads every OrgUser4WeixinEntity created during the day that contains daytime, one page at a
 * time, and passes each page to all given statistics scripts. A total count is taken first. It is
 * used both to stop paging once reached and to log when fewer rows were read than counted.
 */
package com.lanrotro.webapi.module.statistics.script.query.impl;

import com.google.inject.Inject;
import com.my.mycommon.utils.TimeUtils;
import com.lanrotro.walnut.basicservice.module.user.entity.OrgUser4WeixinEntity;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.statistics.logic.IStatisticsLogic;
import com.lanrotro.webapi.module.statistics.script.query.IDBQueryScript;
import com.lanrotro.webapi.module.statistics.script.statistics.IStatisticsScript;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4WeixinLogic;
import com.lanrotro.webapi.service.global.impl.GlobalServiceImpl;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrgUser4WeixinQueryScriptImpl implements IDBQueryScript {
    public final static String _NAME = OrgUser4WeixinEntity.class.getSimpleName();
    protected final static Logger logger = LoggerFactory.getLogger(OrgUser4WeixinQueryScriptImpl.class);

    @Inject
    IStatisticsLogic _statisticsLogic;

    @Inject
    IOrgUser4WeixinLogic _orgUser4WeixinLogic;

    @Inject
    public OrgUser4WeixinQueryScriptImpl () {

    }

    @Override
    public void query(long daytime, List<IStatisticsScript> scriptList) throws Exception {

        long dayBegin = TimeUtils.getTodayBegin(daytime);
        long dayEnd = TimeUtils.getTodayEnd(daytime);

        // Filters on createTime between the day's begin and end, ordered by id descending so
        // successive pages follow one fixed order.
        Wheres wheres = Wheres.where().gt("createTime", dayBegin).lt("createTime", dayEnd)
            .orderDesc("id");

        long count = _orgUser4WeixinLogic.getWhereCount(OrgUser4WeixinEntity.class, wheres);

        logger.info("query {}", count);

        int pageIndex = 0;
        long queryCount = 0;
        while(true) {
            List<OrgUser4WeixinEntity> lists = _orgUser4WeixinLogic.findWhere(OrgUser4WeixinEntity.class, wheres, pageIndex, IDBQueryScript._PAGE_SIZE);

            if (lists == null || lists.size() < 1) {
                break;
            }

            for (IStatisticsScript script : scriptList) {
                // The raw cast lets the typed page reach scripts declared over IEntity; each
                // script picks out the entity types it handles.
                script.statisItem((List) lists);
            }

            // Rows read so far, treating pageIndex as a page number. With 250 rows, the third page
            // (pageIndex 2) holds 50, giving 2*100+50 = 250.
            queryCount = pageIndex * IDBQueryScript._PAGE_SIZE + lists.size();

            //没有数据或者数据封装到达结尾了
            if (queryCount >= count || lists.size() < IDBQueryScript._PAGE_SIZE) {
                break;
            }

            pageIndex ++;
        }

        // True when a page came back empty or short before the count was reached. For example, 250
        // rows were counted but only 230 were returned.
        if (queryCount < count) {
            GlobalServiceImpl.ErrorLogger.info("没有完成查询数据库 ShopOrderEntity {} - {}", count, queryCount);
        }

        logger.info("query end {} {}", count, pageIndex);
    }
}
