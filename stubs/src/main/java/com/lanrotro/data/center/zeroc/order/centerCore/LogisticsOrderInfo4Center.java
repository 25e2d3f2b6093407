/*
 * Stand-in for the Ice client classes of the maker's data-center server (com.lanrotro.data, generated from
 * Slice files that are not to be had), written from their callers: the Slice class LogisticsOrderInfo4Center, a logistics order.
 * The callers only register its factory, so none of its members are written here.
 */
package com.lanrotro.data.center.zeroc.order.centerCore;

public class LogisticsOrderInfo4Center extends Ice.ObjectImpl {
	private static final long serialVersionUID = 1L;

	public LogisticsOrderInfo4Center() {
	}

	public static Ice.ObjectFactory ice_factory() {
		return new Ice.ObjectFactory() {
			public Ice.Object create(String type) {
				return new LogisticsOrderInfo4Center();
			}

			public void destroy() {
			}
		};
	}

	public static String ice_staticId() {
		return "::centerCore::LogisticsOrderInfo4Center";
	}
}
