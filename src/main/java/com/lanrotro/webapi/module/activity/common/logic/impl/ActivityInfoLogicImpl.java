/*
 * Implements the activity logic by pairing the MapperDao base, which handles
 * SilasActivityInfoEntity, with five more injected mappers, one for each related table. Nearly
 * every method forwards to a single mapper call. The two user lookups are the exception: they
 * build a Wheres filter, fetch at most two rows, and return the first row or null. No state is
 * kept beyond the injected mappers.
 */
package com.lanrotro.webapi.module.activity.common.logic.impl;

import com.google.inject.Inject;
import com.my.mycommon.utils.TimeUtils;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityRewardLogEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityUserEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityUserUploadFilesEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.SilasActivityInfoEntity;
import com.lanrotro.walnut.basicservice.module.activity.luckydraw.entity.LuckDrawItemEntity;
import com.lanrotro.walnut.basicservice.module.activity.luckydraw.entity.UserLuckyDrawLogEntity;
import com.lanrotro.webapi.common.mapper.MapperDao;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.activity.common.logic.IActivityInfoLogic;
import com.lanrotro.webapi.module.activity.common.mapper.ActivityUserMapper;
import com.lanrotro.webapi.module.activity.common.mapper.IActivityInfoMapper;
import com.lanrotro.webapi.module.activity.common.mapper.IActivityRewardLogMapper;
import com.lanrotro.webapi.module.activity.common.mapper.IActivityUserUploadFilesMapper;
import com.lanrotro.webapi.module.activity.common.mapper.ILuckyDrawItemMapper;
import com.lanrotro.webapi.module.activity.common.mapper.IUserLuckyDrawLogMapper;

import java.util.List;

public class ActivityInfoLogicImpl   extends MapperDao<SilasActivityInfoEntity>  implements IActivityInfoLogic {


    @Inject
    IActivityInfoMapper _daoMapper;
    @Inject
    ILuckyDrawItemMapper _luckyDrawMapper;

    @Inject
    ActivityUserMapper _activityUserMapper;
    @Inject
    IUserLuckyDrawLogMapper    _userLuckDrawLogMapper;
    @Inject
    IActivityUserUploadFilesMapper _activityUserUploadFilesMpaper;
    @Inject
    IActivityRewardLogMapper _activityRewardLogMapper;

    /**
     * Guice calls this constructor first and injects the annotated fields afterwards, so those
     * fields are still null inside this constructor. The mapper passed in becomes the base DAO
     * that serves SilasActivityInfoEntity.
     */
    @Inject
    public ActivityInfoLogicImpl(IActivityInfoMapper tMapper) {
        super(tMapper, SilasActivityInfoEntity.class);
    }

    @Override
    public ILuckyDrawItemMapper getluckyDrawMapper() {
        return _luckyDrawMapper;
    }

    @Override
    public IActivityRewardLogMapper getRewardLogMapper() {
        return _activityRewardLogMapper;
    }

    /**
     * 增加抽奖物品
     * */
    @Override
    public LuckDrawItemEntity addLuckyDrawItem(LuckDrawItemEntity param ){
        // Returns the same instance it was given, after save; whatever save sets on it is visible
        // to the caller.
        this._luckyDrawMapper.save(param);
        return param;
    }

    /**
     * 修改抽奖物品
     * */
    @Override
    public void updateLuckyDrawItem(LuckDrawItemEntity param) {
        this._luckyDrawMapper.update(param);
    }
    /**
     * 获得中奖记录
     * */
    @Override
    public List<ActivityRewardLogEntity> getActivityRewardLog(Wheres  wheres, Integer start, Integer take) {
        // The filter and the paging values go straight to the mapper unchanged; start and take are
        // boxed Integers, so they may be null.
        return   this._activityRewardLogMapper.getWhereEntityList(ActivityRewardLogEntity.class, wheres, start, take );
    }

    /**
     * 取得兑奖记录
     * */
    @Override
    public ActivityRewardLogEntity getRewardLog(long id) {
        return this._activityRewardLogMapper.get(ActivityRewardLogEntity.class, id);
    }

    /**
     * 修改兑奖记录
     * @param param 兑奖记录
     * */
    @Override
    public long updateRewardLog( ActivityRewardLogEntity param ){

        // Returns the long that the mapper's update reports, passed through unchanged.
        return this._activityRewardLogMapper.update(  param  );
    }

    /**
     * getLuckyDrawLog
     * 抽奖记录
     * @param id
     **/
    @Override
    public UserLuckyDrawLogEntity getLuckyDrawLog(long id ) {
        return this._userLuckDrawLogMapper.get(UserLuckyDrawLogEntity.class, id);
    }
    /**
     * getActUserEntity
     * 取得活动用户
     * @param activieId
     * @param weixinUserId
     **/
    @Override
    public ActivityUserEntity   getActUserEntity(  long activieId,long weixinUserId   ){
        // Both conditions must match; the field names are given as strings and must match the
        // entity's property names.
        Wheres wheres =  Wheres.where().equal("activityId", activieId).equal("weixinUserId", weixinUserId );
        // Requests rows starting at offset 0 with a take of 2. Only the first row is used, so any
        // further match is ignored.
        List<ActivityUserEntity> list = this._activityUserMapper.getWhereEntityList(ActivityUserEntity.class, wheres, 0,2  );
        // A null or empty result gives null, so callers must null-check the return value.
        if( list!= null && list.size()>= 1  ){
            return list.get(0) ;
        }
        return null ;
    }

    @Override
    public ActivityUserUploadFilesEntity getActUserUploadFiles(long activieId, long weixinUserId, long dayTime) {
        // dayTime is passed through TimeUtils.getBeginOfDay before matching. The stored dayTime
        // must therefore hold that same normalized value, or the lookup finds nothing even for a
        // time on the same day.
        Wheres wheres =  Wheres.where().equal("activityId", activieId).equal("weixinUserId", weixinUserId ).equal("dayTime", TimeUtils.getBeginOfDay(dayTime) );
        List<ActivityUserUploadFilesEntity> list = this._activityUserUploadFilesMpaper.getWhereEntityList(ActivityUserUploadFilesEntity.class, wheres, 0,2  );
        if( list!= null && list.size()>= 1  ){
            return list.get(0) ;
        }
        return null ;
    }
}
