/*
 * Adds no state; its only member forwards the key to Orderby.
 */
package com.lanrotro.webapi.common.mapper.order;

/** 
 * Order by desc
*/
public class OrderDesc extends Orderby {

	public OrderDesc(String key) {
		super(key);
	}
}
