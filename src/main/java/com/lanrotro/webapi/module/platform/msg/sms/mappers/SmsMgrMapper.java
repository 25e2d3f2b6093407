/*
 * Mapper for the monthly SMS counter table; it adds a single SQL increment to the generic entity
 * operations.
 */
package com.lanrotro.webapi.module.platform.msg.sms.mappers;

import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.module.platform.msg.sms.entity.SmsMgrEntity;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

public interface SmsMgrMapper extends EntityMapper<SmsMgrEntity> {
    /**
     * The increment runs in the database rather than as read-modify-write. The return value is the
     * affected row count, which is 0 when no row matches.
     */
    @Update("update t_mgr_sms set send_count=send_count+1 where shopId=#{shopId} and time_month=#{timeMonth}")
    long incSendSms(@Param("shopId") Long shopid, @Param("timeMonth") Long time_month);




}
