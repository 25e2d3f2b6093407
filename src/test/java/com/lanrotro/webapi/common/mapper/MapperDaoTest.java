/*
 * Tests the generic MapperDao against the mgr database's SMS table. The mapper comes from a Guice
 * injector built once per class, and the DAO is built around it for each test. Before every test
 * the table is emptied. One test covers the example-based save, get, update, find, count and
 * delete calls. The other builds a Wheres condition with an OR group, ordering and paging, and
 * traces which rows it selects.
 */
package com.lanrotro.webapi.common.mapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.inject.Guice;
import com.google.inject.name.Names;
import com.lanrotro.webapi.common.mapper.where.Wheres;
import com.lanrotro.webapi.module.msg.sms.entity.SmsMgrEntity;
import com.lanrotro.webapi.module.msg.sms.mappers.SmsMgrMapper;

import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mybatis.guice.MyBatisModule;
import org.mybatis.guice.datasource.builtin.PooledDataSourceProvider;
import org.mybatis.guice.datasource.helper.JdbcHelper;

/** MapperDao over the first commit's SmsMgrMapper, against the mgr database, wired as DBMgrModule wires it. */
class MapperDaoTest {
	static SmsMgrMapper mapper;
	MapperDao<SmsMgrEntity> dao = new MapperDao<SmsMgrEntity>(mapper, SmsMgrEntity.class) {
	};

	@BeforeAll
	static void wire() {
		// The injector pools JDBC connections and uses plain JDBC transactions. The MySQL helper
		// plus the bound properties supply the connection settings.
		mapper = Guice.createInjector(new MyBatisModule() {
			@Override
			protected void initialize() {
				try {
					bindDataSourceProviderType(PooledDataSourceProvider.class);
					bindTransactionFactoryType(JdbcTransactionFactory.class);
					install(JdbcHelper.MySQL);
					Properties properties = new Properties();
					// Names.bindProperties exposes each key of the properties file as a @Named
					// constant, which is where the data-source provider reads its JDBC settings.
					properties.load(Resources.getResourceAsStream("mysql/db-mgr.properties"));
					Names.bindProperties(binder(), properties);
					// Every mapper interface in SmsMgrMapper's package is registered, not only
					// that one.
					addMapperClasses(SmsMgrMapper.class.getPackage().getName());
				} catch (Exception e) {
					// initialize() cannot throw checked exceptions, so a missing or unreadable
					// properties file ends the wiring as an IllegalStateException.
					throw new IllegalStateException(e);
				}
			}
		}).getInstance(SmsMgrMapper.class);
	}

	@BeforeEach
	void clean() {
		// Deleting every row with a positive id empties the table, so the counts each test asserts
		// start from zero.
		dao.deleteWhere(SmsMgrEntity.class, Wheres.where().gt("id", 0));
	}

	/**
	 * free_count is always 50, which the update test relies on to show that null fields are
	 * skipped.
	 */
	static SmsMgrEntity sms(long shopId, long month, long sent) {
		SmsMgrEntity e = new SmsMgrEntity();
		e.setShopId(shopId);
		e.setTime_month(month);
		e.setFree_count(50L);
		e.setSend_count(sent);
		return e;
	}

	@Test
	void saveGetUpdateFindCountDelete() {
		SmsMgrEntity saved = dao.save(sms(7, 202612, 1));
		assertNotNull(saved.getId());

		SmsMgrEntity got = dao.get(saved.getId());
		assertEquals(7L, got.getShopId());
		assertEquals(202612L, got.getTime_month());

		SmsMgrEntity change = new SmsMgrEntity();
		change.setId(saved.getId());
		change.setSend_count(9L);
		// The change carries only an id and send_count, and exactly one row is updated.
		assertEquals(1, dao.update(change));
		got = dao.get(saved.getId());
		assertEquals(9L, got.getSend_count());
		assertEquals(50L, got.getFree_count(), "fields left null are not written");

		dao.save(sms(8, 202612, 2));
		SmsMgrEntity example = new SmsMgrEntity();
		example.setTime_month(202612L);
		// Both rows are in month 202612, so the example matches 2. Adding shopId 8 narrows the
		// count to 1.
		assertEquals(2, dao.find(example, "id desc", null, null).size());
		example.setShopId(8L);
		assertEquals(1, dao.getCount(example));
		assertEquals(1, mapper.incSendSms(8L, 202612L));

		// an entity with neither id nor field names no row to delete
		assertThrows(RuntimeException.class, () -> dao.delete(new SmsMgrEntity()));
		// The delete just refused removed nothing, so an all-null example still finds both rows.
		assertEquals(2, dao.find(new SmsMgrEntity(), null, null, null).size());
		assertEquals(1, dao.delete(got));
		assertNull(dao.get(saved.getId()));
	}

	@Test
	void wheresQueryWithOrGroupOrderAndPaging() {
		for (long shop = 1; shop <= 5; shop++) {
			// Shops 1 to 4 get month 202612 and shop 5 gets 202611, with send_count at shop × 10
			// (10, 20, 30, 40, 50).
			dao.save(sms(shop, shop == 5 ? 202611 : 202612, shop * 10));
		}
		// Month 202612 keeps shops 1 to 4. The OR group matches shop 1, shop 3 and send_count
		// containing 4 (shop 4), so 3 rows match. Since free_count is 50 everywhere, that count
		// shows that equal with a null value adds no condition.
		Wheres where = Wheres.where().equal("time_month", 202612L).equal("free_count", null)
				.or(Wheres.where().orEqual("shopId", 1L).orEqual("shopId", 3L).orLike("send_count", "4"))
				.orderDesc("shopId");
		assertEquals(3, dao.getWhereCount(SmsMgrEntity.class, where));
		// Ordered by shopId descending, the matches are 4, 3, 1. Page 0 of size 2 gives [4, 3] and
		// page 1 gives [1], so the arguments are a page index and a page size.
		List<Long> shops = dao.findWhere(SmsMgrEntity.class, where, 0, 2).stream().map(SmsMgrEntity::getShopId)
				.collect(Collectors.toList());
		assertEquals(List.of(4L, 3L), shops);
		assertEquals(List.of(1L), dao.findWhere(SmsMgrEntity.class, where, 1, 2).stream()
				.map(SmsMgrEntity::getShopId).collect(Collectors.toList()));

		// Removing the 3 matches leaves shops 2 and 5, which an empty Wheres counts.
		assertEquals(3, dao.deleteWhere(SmsMgrEntity.class, where));
		assertEquals(2, dao.getWhereCount(SmsMgrEntity.class, Wheres.where()));
	}
}
