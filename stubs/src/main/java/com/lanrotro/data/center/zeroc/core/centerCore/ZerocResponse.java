/*
 * Stand-in for the Ice client classes of the maker's data-center server (com.lanrotro.data, generated from
 * Slice files that are not to be had), written from their callers: the Slice class ZerocResponse, the answer
 * of the server's operations (code 0 = success, below 0 = error; order = the new order code).
 */
package com.lanrotro.data.center.zeroc.core.centerCore;

public class ZerocResponse extends Ice.ObjectImpl {
	private static final long serialVersionUID = 1L;

	public int code;
	public String msg;
	public String order;

	public ZerocResponse() {
	}

	public ZerocResponse(int code, String msg, String order) {
		this.code = code;
		this.msg = msg;
		this.order = order;
	}

	public static Ice.ObjectFactory ice_factory() {
		return new Ice.ObjectFactory() {
			public Ice.Object create(String type) {
				return new ZerocResponse();
			}

			public void destroy() {
			}
		};
	}

	public static String ice_staticId() {
		return "::centerCore::ZerocResponse";
	}
}
