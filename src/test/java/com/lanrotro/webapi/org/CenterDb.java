package com.lanrotro.webapi.org;

import com.lanrotro.webapi.common.sql.SchemaTest;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/** Rows in the center database that no route writes (shops, WeChat users), and reading back what a route wrote. */
final class CenterDb {

	static Connection connect() throws Exception {
		return SchemaTest.connect("center");
	}

	/** Runs an INSERT and answers the new row's id. */
	static long insert(String sql) throws Exception {
		try (Connection c = connect(); Statement s = c.createStatement()) {
			s.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
			try (ResultSet rs = s.getGeneratedKeys()) {
				rs.next();
				return rs.getLong(1);
			}
		}
	}

	/** A shop (t_org_shop, nstatus 0) of the given corp. */
	static long shop(String name, long corpId) throws Exception {
		// The code is set equal to the name, and org_type 1 makes corpId the parent.
		return insert("INSERT INTO t_org_shop (name, code, org_id, org_type, nstatus, address, province, city, district, lat, lng)"
				+ " VALUES ('" + name + "', '" + name + "', " + corpId + ", 1, 0, 'road " + name + "', 'P', 'C', 'D', 30100000, 120200000)");
	}

	/** The first column of the first row. */
	static String value(String sql) throws Exception {
		try (Connection c = connect(); ResultSet rs = c.createStatement().executeQuery(sql)) {
			// This answers null when the query has no row.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	private CenterDb() {
	}
}
