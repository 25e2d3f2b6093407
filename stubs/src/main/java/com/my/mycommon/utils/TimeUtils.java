/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * day boundaries and date parsing in the machine's time zone.
 */
package com.my.mycommon.utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

public class TimeUtils {
	public static final int DAY_SECONDS = 86400;
	public static final long MIN = 60_000L;

	public static long getBeginOfDay(long ms) {
		return getTodayBegin(ms);
	}

	public static long getTodayBegin(long ms) {
		ZoneId zone = ZoneId.systemDefault();
		return Instant.ofEpochMilli(ms).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
	}

	public static long getTodayEnd(long ms) {
		ZoneId zone = ZoneId.systemDefault();
		LocalDate next = Instant.ofEpochMilli(ms).atZone(zone).toLocalDate().plusDays(1);
		return next.atStartOfDay(zone).toInstant().toEpochMilli() - 1;
	}

	/** "yyyy-MM-dd" to the ms of that day's start. */
	public static long getYMDTime(String s) {
		ZoneId zone = ZoneId.systemDefault();
		return LocalDate.parse(s.trim()).atStartOfDay(zone).toInstant().toEpochMilli();
	}
}
