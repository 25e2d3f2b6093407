/*
 * Looks up the courier order records of an order through a Guava loading cache that sits in front
 * of a MapperDao-backed mapper. On a cache miss, the nested loader calls the private query method,
 * which reads the order's rows newest first and drops cancelled ones. The public cached lookup
 * then evicts the entry again unless every returned record is finished, so any order still in
 * progress is re-queried on its next call. A separate method fetches one courier order by code and
 * rejects duplicates.
 */
package com.lanrotro.webapi.module.eshop.courierorder.logic.impl;

import com.beust.jcommander.internal.Lists;
import com.google.common.base.Preconditions;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.inject.Inject;
import com.lanrotro.walnut.eshopservice.common.constants.Order4LogisticsProgressEnum;
import com.lanrotro.walnut.eshopservice.module.order.entity.CourierOrderEntity;
import com.lanrotro.webapi.api.zeroc.ZerocCenterRPCService;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.eshop.courierorder.logic.IEshopCourierOrderLogic;
import com.lanrotro.webapi.module.eshop.courierorder.mapper.IEshopCourierOrderMapper;
import com.lanrotro.webapi.service.global.IGlobalService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EshopCourierOrderLogicImpl extends MapperDao<CourierOrderEntity> implements IEshopCourierOrderLogic {
    protected static final Logger logger = LoggerFactory.getLogger(EshopCourierOrderLogicImpl.class);

    @Inject
    IEshopCourierOrderMapper _mapper;
    /**
     * The cache holds up to 10000 order codes, each for one day after it is written; the loader
     * receives this instance so it can reach the private query method.
     */
    LoadingCache<String, List<CourierOrderEntity>> _eshopCourierOrderCacheLoader = CacheBuilder.newBuilder().maximumSize(10000).expireAfterWrite(1, TimeUnit.DAYS).build(new EshopCourierOrderCacheLoader(this));

    @Inject
    IGlobalService _globalService;

    @Inject
    ZerocCenterRPCService _zerocCoreService;

    @Inject
    public EshopCourierOrderLogicImpl(IEshopCourierOrderMapper mapper) {
        super(mapper, CourierOrderEntity.class);
    }

    /**
     * Queries by orderCode with createTime descending, bounded by 0 and 10, then removes cancelled
     * records; a null or empty result becomes a new empty list.
     */
    private List<CourierOrderEntity> getLogisticsListByOrder(String orderCode){
        Wheres where = Wheres.where().equal("orderCode",orderCode).orderDesc("createTime");
        List<CourierOrderEntity> lists =  _mapper.getWhereEntityList(CourierOrderEntity.class,where,0,10);
        if (lists == null || lists.size() < 1) {
            return  Lists.newArrayList();
        }
        List<CourierOrderEntity> entityList = Lists.newArrayList();
        for(CourierOrderEntity entity : lists){
            // Cancelled records are filtered after the bounded query, so fewer than the bounded
            // count can come back even when more rows exist.
            if(entity.getNstatus() == Order4LogisticsProgressEnum.cancel.getIndex()){
                continue ;
            }
            entityList.add(entity);
        }
        return  entityList;
    }

    @Override
    public List<CourierOrderEntity> getLogisticsListByOrderFromCache(String orderCode) {
        List<CourierOrderEntity> entityList ;
        try{
            // On a miss this call runs the loader synchronously and stores its result before
            // returning it.
            entityList = _eshopCourierOrderCacheLoader.get(orderCode);
            // An empty result is not kept, so an order whose records appear later is queried again
            // on the next call.
            if (entityList == null || entityList.size() < 1) {
                _eshopCourierOrderCacheLoader.invalidate(orderCode);
            }
            // keep the cached entry only while every courier order is finished
            for(CourierOrderEntity entity : entityList){
                // Example: statuses [finished, finished] keep the entry; [finished, other] evict
                // it, yet this call still returns both records, and the next call reloads them
                // from the mapper.
                if(entity.getNstatus() == Order4LogisticsProgressEnum.finished.getIndex()){
                    continue ;
                }
                _eshopCourierOrderCacheLoader.invalidate(orderCode);
                break ;
            }
        }catch (Exception e){
            // A failure in loading or checking is logged and reported as an empty list rather than
            // thrown.
            logger.error(e.getMessage(),e);
            return  Lists.newArrayList() ;
        }
        return entityList ;
    }

    @Override
    public CourierOrderEntity getCourierOrderByOrder(String CourierOrder) {
        CourierOrderEntity param = new CourierOrderEntity();
        param.setCode(CourierOrder);
        // Bounding the lookup with 0 and 2 lets a second record with the same code surface so the
        // check below can detect it.
        List<CourierOrderEntity>lists =  _mapper.find(param,null,0,2);
        if (lists == null || lists.size() < 1){
            return null;
        }
        // With two matches, Guava's checkArgument throws IllegalArgumentException instead of
        // picking one.
        Preconditions.checkArgument(lists.size() < 2);
        return lists.get(0);
    }

    /**
     * Cache loader that delegates to the service's private query.
     */
    private static class EshopCourierOrderCacheLoader extends CacheLoader<String,List<CourierOrderEntity>>{
        EshopCourierOrderLogicImpl _service ;

        public EshopCourierOrderCacheLoader(EshopCourierOrderLogicImpl service) {
            _service = service;
        }

        @Override
        public List<CourierOrderEntity> load(String key) throws Exception {
                List<CourierOrderEntity> entityList;
                try {
                    entityList= _service.getLogisticsListByOrder(key);
                } catch (Exception e) {
                    // Returning an empty list instead of throwing means the cache stores an empty
                    // value, which the cached lookup then evicts.
                    return Lists.newArrayList();
                }
                return entityList ;
        }
    }
}
