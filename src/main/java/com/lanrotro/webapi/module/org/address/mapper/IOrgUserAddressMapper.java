package com.lanrotro.webapi.module.org.address.mapper;

import com.lanrotro.walnut.basicservice.module.user.entity.OrgUserAddressEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

/**
 * 用户收获地址
 */
public interface IOrgUserAddressMapper extends EntityMapper<OrgUserAddressEntity> {

}
