/*
 * Stand-in for the Ice client classes of the maker's data-center server (com.lanrotro.data, generated from
 * Slice files that are not to be had), written from their callers: the Slice class ETelOrderRequest, an order
 * taken by the call center or a third party (Yiyun) for a shop. lat/lng are degrees * GeoUtils.SCALE;
 * sex -1 = unknown.
 */
package com.lanrotro.data.center.zeroc.core.centerCore;

public class ETelOrderRequest extends Ice.ObjectImpl {
	private static final long serialVersionUID = 1L;

	public String appkey;
	public long thirdpartyId;
	public String thirdpartyOrder;
	public String paytype;
	public long shopId;
	public String shopCode;
	public String userTel;
	public String userCode;
	public String surname;
	public int sex;
	public String province;
	public String city;
	public String district;
	public String address;
	public long lat;
	public long lng;
	public Product4Order[] shopProductList;
	public String channel;
	public String remarks;

	public ETelOrderRequest() {
	}

	public static Ice.ObjectFactory ice_factory() {
		return new Ice.ObjectFactory() {
			public Ice.Object create(String type) {
				return new ETelOrderRequest();
			}

			public void destroy() {
			}
		};
	}

	public static String ice_staticId() {
		return "::centerCore::ETelOrderRequest";
	}
}
