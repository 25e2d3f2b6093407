/*
 * Builds SQL text for MyBatis to run: a select that sums order-product count values per group and
 * returns the shop product id and product name with each sum. The table name is read from
 * OrderProductEntity's @Table annotation. The WHERE text comes from Wheres after it is given the
 * entity's query fields.
 */
package com.lanrotro.webapi.module.eshop.order.mapper;

import com.google.common.base.Preconditions;
import com.my.dal.base.Pair;
import com.my.dal.db.EntityMetaSet;
import com.my.dal.db.IEntityHelper;
import com.my.dal.orm.EntityField;
import com.my.dal.orm.IEntityMeta;
import com.lanrotro.walnut.eshopservice.module.order.entity.OrderProductEntity;
import com.lanrotro.webapi.common.mapper.where.Wheres;

import java.util.List;

import javax.persistence.Table;

public class EshopOrderSqlProvider {
	
	public String selectWhereCountGroupBy(Wheres where,String groupByField) throws Exception {
		Table atable=OrderProductEntity.class.getAnnotation(Table.class);
		String tableName=atable.name();
		EntityMetaSet  entityMetaSet  = new EntityMetaSet();
		entityMetaSet.add(OrderProductEntity.class);
		Pair<IEntityMeta<?>, IEntityHelper> metaPair = entityMetaSet.getMetaPair(OrderProductEntity.class);
		// Throws IllegalArgumentException if no metadata is found for the entity that was just
		// added.
		Preconditions.checkArgument(metaPair != null,"Can't find the meta for the Entity "+OrderProductEntity.class);
		IEntityMeta<?> entityMeta = metaPair.first;
		IEntityHelper helper = metaPair.second;
		List<EntityField> lists = entityMeta.getQuery();
		// The result is joined straight after the table name, so a non-empty clause needs its own
		// leading space.
		String wheresql= where.validateWhere(lists);
		String groupBy=" group by "+groupByField+" ";
		// With groupByField shopproduct_id, the text ends in " group by shopproduct_id ". The
		// aliases give each summed row entity-style property names.
		String sql="select sum(count) as count,shopproduct_id as shopproductId,product_name as productName  from "+tableName+ wheresql+groupBy;
		return sql;
	}
}
