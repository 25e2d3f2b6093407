/*
 * Mapper for OrgProductEntity rows that adds one MyBatis update on t_org_product, incrementing
 * inventory by a signed count for the given id.
 */
package com.lanrotro.webapi.module.product.mapper;

import com.lanrotro.walnut.basicservice.module.product.entity.OrgProductEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

public interface IOrgProductMapper extends EntityMapper<OrgProductEntity> {

    @Update("update t_org_product set inventory=inventory+#{count} where id=#{shopProductId}")
    void updateInventory(@Param("shopProductId") Long shopProductId, @Param("count") Long count);
}
