/*
 * Declares the activity service contract on top of the generic entity logic for
 * SilasActivityInfoEntity. It adds access to the lucky-draw item and reward-log mappers, create
 * and update for draw items, reads and updates for reward and draw logs, and lookups of an
 * activity user and of a user's upload record for one day.
 */
package com.lanrotro.webapi.module.activity.common.logic;

import com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityRewardLogEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityUserEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.ActivityUserUploadFilesEntity;
import com.lanrotro.walnut.basicservice.module.activity.common.entity.SilasActivityInfoEntity;
import com.lanrotro.walnut.basicservice.module.activity.luckydraw.entity.LuckDrawItemEntity;
import com.lanrotro.walnut.basicservice.module.activity.luckydraw.entity.UserLuckyDrawLogEntity;
import com.lanrotro.webapi.common.mapper.IEntityLogic;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.activity.common.mapper.IActivityRewardLogMapper;
import com.lanrotro.webapi.module.activity.common.mapper.ILuckyDrawItemMapper;

import java.util.List;

public interface IActivityInfoLogic  extends IEntityLogic<SilasActivityInfoEntity>{



    /**
     * Hands out the raw mappers so callers can run their own queries beyond the methods declared
     * here.
     */
    ILuckyDrawItemMapper getluckyDrawMapper();
    IActivityRewardLogMapper getRewardLogMapper();

    LuckDrawItemEntity addLuckyDrawItem(LuckDrawItemEntity param);
    void updateLuckyDrawItem(LuckDrawItemEntity param) ;
    List<ActivityRewardLogEntity> getActivityRewardLog(Wheres  wheres, Integer start, Integer take);

    UserLuckyDrawLogEntity getLuckyDrawLog(long id) ;
    ActivityRewardLogEntity  getRewardLog(long id) ;
    long  updateRewardLog( ActivityRewardLogEntity  param) ;

    /**
     * Looks up a single user record for one activity and one weixin user. The result may be null
     * when no match exists.
     */
    ActivityUserEntity getActUserEntity(long activityId, long weixinUserId);

    ActivityUserUploadFilesEntity getActUserUploadFiles(long activityId, long weixinUserId,  long dayTime);
}
