/*
 * Declares a MyBatis mapper for WeixinUserInfoEntity that adds one annotated query on top of the
 * inherited EntityMapper operations.
 */
package com.lanrotro.webapi.module.user.common.mappers;

import com.lanrotro.walnut.basicservice.module.user.entity.WeixinUserInfoEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface IWeixinUserMapper extends EntityMapper<WeixinUserInfoEntity> {

    /**
     * Selects the t_user_weixin row whose userid column matches the argument, bound through the
     * "userid" parameter name.
     */
    @Select("select * from t_user_weixin where userid = #{userid}")
    WeixinUserInfoEntity getUser(@Param("userid") Long userId);

}
