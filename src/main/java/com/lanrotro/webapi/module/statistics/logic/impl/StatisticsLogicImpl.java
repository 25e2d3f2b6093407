/*
 * Runs a day's statistics by combining two sets of scripts that Guice binds as String-keyed maps.
 * The constructor copies both maps into concurrent maps. Statistic then starts every statistics
 * script, passes each query script the day and the full statistics script list, and finally ends
 * every statistics script. Failures in the query and end steps are logged per script, so one
 * failure does not stop the rest. The class also hands out its two injected mappers.
 */
package com.lanrotro.webapi.module.statistics.logic.impl;

import com.beust.jcommander.internal.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.my.mycommon.guice.GuiceKeys;
import com.lanrotro.webapi.module.statistics.logic.IStatisticsLogic;
import com.lanrotro.webapi.module.statistics.mapper.IPromotionUserFormMapper;
import com.lanrotro.webapi.module.statistics.mapper.IShopFormMapper;
import com.lanrotro.webapi.module.statistics.script.query.IDBQueryScript;
import com.lanrotro.webapi.module.statistics.script.statistics.IStatisticsScript;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatisticsLogicImpl implements IStatisticsLogic
{
    protected final static Logger logger = LoggerFactory.getLogger(StatisticsLogicImpl.class);

    @Inject
    IPromotionUserFormMapper _promotionUserFormMapper;

    @Inject
    IShopFormMapper _shopFormMapper;

    /**
     * Both maps are filled once in the constructor from the Guice map bindings, and no other code
     * here writes to them.
     */
    Map<String, IStatisticsScript> _staticsScriptMap = Maps.newConcurrentMap();
    Map<String, IDBQueryScript> _queryScriptMap = Maps.newConcurrentMap();

    //定义注入操作
    @Inject
    protected Injector _injector;

    @Inject
    public StatisticsLogicImpl(Injector injector) {
        // The binding is looked up by its full generic type, Map of String to IStatisticsScript,
        // so only a map bound with exactly those type arguments is found.
        Key<Map<String, IStatisticsScript>> key = GuiceKeys.getSimpleKey(Map.class, new Type[]{String.class, IStatisticsScript.class});
        Map<String, IStatisticsScript> map = injector.getInstance(key);
        for (Map.Entry<String, IStatisticsScript> scriptEntry : map.entrySet()) {
            _staticsScriptMap.putIfAbsent(scriptEntry.getKey(), scriptEntry.getValue());
        }

        Key<Map<String, IDBQueryScript>> key1 = GuiceKeys.getSimpleKey(Map.class, new Type[]{String.class, IDBQueryScript.class});
        Map<String, IDBQueryScript> map1 = injector.getInstance(key1);
        for (Map.Entry<String, IDBQueryScript> scriptEntry : map1.entrySet()) {
            _queryScriptMap.putIfAbsent(scriptEntry.getKey(), scriptEntry.getValue());
        }
    }

    @Override
    public IPromotionUserFormMapper getPromotionUserFormMapper() {
        return _promotionUserFormMapper;
    }

    @Override
    public IShopFormMapper getShopFormMapper() {
        return _shopFormMapper;
    }

    @Override
    public void statistic(long dayTime) {
        //执行统计初始化
        List<IStatisticsScript> scriptList = Lists.newArrayList(_staticsScriptMap.values());
        for (IStatisticsScript script : scriptList) {
            // Start is not wrapped in a try, so an exception here leaves statistic before any
            // query or end runs.
            script.start();
        }
        //执行table查询统计
        for (Map.Entry<String, IDBQueryScript> scriptEntry : _queryScriptMap.entrySet()) {
            IDBQueryScript queryScript = scriptEntry.getValue();
            try {
                // Each query script receives the day and every statistics script; a failure is
                // logged at info level and the next query script still runs.
                queryScript.query(dayTime, scriptList);
            } catch (Exception e) {
                logger.info(e.getMessage(), e);
            }
        }
        // 统计结束
        for (IStatisticsScript script : scriptList) {
            try {
                // End runs for every script even if queries failed, and one failing end does not
                // skip the others.
                script.end();
            } catch (Exception e) {
                logger.info(e.getMessage(), e);
            }
        }
    }
}
