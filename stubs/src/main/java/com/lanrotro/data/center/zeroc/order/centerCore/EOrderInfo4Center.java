/*
 * Stand-in for the Ice client classes of the maker's data-center server (com.lanrotro.data, generated from
 * Slice files that are not to be had), written from their callers: the Slice class EOrderInfo4Center, a shop
 * order as the server hands it out (read field by field into a ShopOrderEntity by
 * ShopOrderLogicImpl.convertEshopOrder; the types follow that entity's setters).
 */
package com.lanrotro.data.center.zeroc.order.centerCore;

public class EOrderInfo4Center extends Ice.ObjectImpl {
	private static final long serialVersionUID = 1L;

	public String code;
	public String thirdpartyOrder;
	public long thirdpartyId;
	public long shopId;
	public long promotionUser;
	public long customerId;
	public int customerType;
	public String weixinAppid;
	public String openid;
	public String clientIp;
	public String payType;
	public String outTrade;
	public long payTime;
	public int timeType;
	public long customerAddressid;
	public String customerSurName;
	public String customerName;
	public String customerTelephone;
	public String customerProvince;
	public String customerCity;
	public String customerDistrict;
	public String customerAddress;
	public String customerFormatAddress;
	public long customerLat;
	public long customerLng;
	public int payStatus;
	public long payment;
	public int progressStatus;
	public int nstatus;
	public String desc1;
	public long createTime;
	public long updateTime;
	public long postFee;
	public long totalFee;
	public long refundedFee;
	public int isComment;
	public long commentTime;

	public EOrderInfo4Center() {
	}

	public static Ice.ObjectFactory ice_factory() {
		return new Ice.ObjectFactory() {
			public Ice.Object create(String type) {
				return new EOrderInfo4Center();
			}

			public void destroy() {
			}
		};
	}

	public static String ice_staticId() {
		return "::centerCore::EOrderInfo4Center";
	}
}
