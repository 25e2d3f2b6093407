/*
 * Adds no state; its only member forwards the key to Orderby.
 */
package com.lanrotro.webapi.common.mapper.order;

public class OrderAsc extends Orderby {

	public OrderAsc(String key) {
		super(key);
	}
}
