/*
 * Stand-in for the Ice client classes of the maker's data-center server (com.lanrotro.data, generated from
 * Slice files that are not to be had), written from their callers: the Slice class Product4Order, one line
 * of an ETelOrderRequest (shop product id and count).
 */
package com.lanrotro.data.center.zeroc.core.centerCore;

public class Product4Order extends Ice.ObjectImpl {
	private static final long serialVersionUID = 1L;

	public long shopProductId;
	public int count;

	public Product4Order() {
	}

	public Product4Order(long shopProductId, int count) {
		this.shopProductId = shopProductId;
		this.count = count;
	}

	public static Ice.ObjectFactory ice_factory() {
		return new Ice.ObjectFactory() {
			public Ice.Object create(String type) {
				return new Product4Order();
			}

			public void destroy() {
			}
		};
	}

	public static String ice_staticId() {
		return "::centerCore::Product4Order";
	}
}
