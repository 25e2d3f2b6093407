/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * coordinates are stored as whole numbers, degrees * SCALE; distances are great-circle metres.
 */
package com.lanrotro.walnut.basicservice.common.utils;

public class GeoUtils {

	/** Boxed on purpose: callers call SCALE.longValue(). */
	public static final Long SCALE = 1000000L;

	private static final double EARTH_RADIUS_M = 6371008.8;

	private GeoUtils() {
	}

	/** The great-circle (haversine) distance in metres between two points given in degrees. */
	public static double GetDistance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1);
		double p2 = Math.toRadians(lat2);
		double dp = p2 - p1;
		double dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
	}
}
