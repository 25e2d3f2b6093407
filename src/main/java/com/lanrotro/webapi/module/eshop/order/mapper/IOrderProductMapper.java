/*
 * Mapper for OrderProductEntity that adds one grouped-sum query, whose SQL is built at call time
 * by EshopOrderSqlProvider.
 */
package com.lanrotro.webapi.module.eshop.order.mapper;

import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.webapi.common.mapper.EntityMapper;
import com.lanrotro.webapi.common.mapper.where.Wheres;

import java.util.List;

import org.apache.ibatis.annotations.SelectProvider;

public interface IOrderProductMapper extends EntityMapper<OrderProductEntity> {
	/**
	 * MyBatis passes both arguments to the provider method and maps each row from its three
	 * aliased columns.
	 */
	@SelectProvider(type=EshopOrderSqlProvider.class,method="selectWhereCountGroupBy")
	public List<OrderProductEntity> selectWhereCountGroupBy(Wheres where,String groupByFiled);
}
