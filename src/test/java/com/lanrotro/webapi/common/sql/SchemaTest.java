/*
 * Finds every class under com.lanrotro that carries @Table, locates its table in exactly one of
 * the mgr, center and eshop databases, and runs the select and insert that SqlMapProvider builds
 * for it there. Each insert runs with auto-commit off and is rolled back. Failures are collected
 * rather than thrown, so one run reports every broken entity.
 */
package com.lanrotro.webapi.common.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.my.mycommon.orm.IEntity;
import com.lanrotro.walnut.basicservice.common.utils.PackageUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.persistence.Table;

import org.apache.ibatis.io.Resources;
import org.junit.jupiter.api.Test;

/** Every @Table entity: the select and the insert that SqlMapProvider builds run against the database that holds its table. */
public class SchemaTest {

	/**
	 * Builds a MySQL JDBC URL from host, port and schema in mysql/db-<db>.properties, with SSL off
	 * and UTF-8 encoding, and connects with that file's username and password.
	 */
	public static Connection connect(String db) throws Exception {
		Properties p = new Properties();
		p.load(Resources.getResourceAsStream("mysql/db-" + db + ".properties"));
		return DriverManager.getConnection("jdbc:mysql://" + p.getProperty("JDBC.host") + ":" + p.getProperty("JDBC.port")
				+ "/" + p.getProperty("JDBC.schema") + "?useSSL=false&characterEncoding=UTF-8",
				p.getProperty("JDBC.username"), p.getProperty("JDBC.password"));
	}

	@Test
	@SuppressWarnings("unchecked")
	void everyEntityQueryRunsOnItsTable() throws Exception {
		SqlMapProvider provider = new SqlMapProvider();
		List<String> failures = new ArrayList<>();
		int checked = 0;
		for (Class<?> cls : PackageUtil.getPackageClasses("com.lanrotro", null)) {
			Table table = cls.getAnnotation(Table.class);
			if (table == null) {
				continue;
			}
			checked++;
			List<String> holders = new ArrayList<>();
			for (String db : new String[] { "mgr", "center", "eshop" }) {
				// A database counts as holding the table when getTables returns a row for its
				// name.
				try (Connection c = connect(db); ResultSet rs = c.getMetaData().getTables(c.getCatalog(), null, table.name(), null)) {
					if (rs.next()) {
						holders.add(db);
					}
				}
			}
			// No holder, or more than one, is reported together with the list of holders, and the
			// entity is skipped.
			if (holders.size() != 1) {
				failures.add(cls.getName() + ": table " + table.name() + " in " + holders);
				continue;
			}
			try (Connection c = connect(holders.get(0))) {
				c.setAutoCommit(false);
				c.createStatement().executeQuery(provider.selectData((Class<? extends IEntity>) cls, null, "id", null, null)).close();
				// The insert is built from a new instance made by the no-argument constructor, so
				// it carries that instance's initial field values.
				c.createStatement().executeUpdate(provider.save((IEntity) cls.getConstructor().newInstance()));
				c.rollback();
			} catch (Exception e) {
				failures.add(cls.getName() + ": " + e.getMessage());
			}
		}
		// More than 70 entities must be seen, so a scan that finds almost nothing cannot pass with
		// an empty failure list.
		assertTrue(checked > 70, "entities found: " + checked);
		assertEquals(List.of(), failures);
	}
}
