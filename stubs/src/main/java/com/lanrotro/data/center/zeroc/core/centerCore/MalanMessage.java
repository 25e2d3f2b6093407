/*
 * Stand-in for the Ice client classes of the maker's data-center server (com.lanrotro.data, generated from
 * Slice files that are not to be had), written from their callers: the Slice class MalanMessage, a message
 * the server sends on (SMS text or order code, to a user by id, WeChat account and openid, or by number).
 */
package com.lanrotro.data.center.zeroc.core.centerCore;

public class MalanMessage extends Ice.ObjectImpl {
	private static final long serialVersionUID = 1L;

	public int id;
	public String content;
	public long destId;
	public String weixinId;
	public String openId;
	public long sendId;
	public String destNumber;

	public MalanMessage() {
	}

	public MalanMessage(int id, String content, long destId, String weixinId, String openId, long sendId,
			String destNumber) {
		this.id = id;
		this.content = content;
		this.destId = destId;
		this.weixinId = weixinId;
		this.openId = openId;
		this.sendId = sendId;
		this.destNumber = destNumber;
	}

	public static Ice.ObjectFactory ice_factory() {
		return new Ice.ObjectFactory() {
			public Ice.Object create(String type) {
				return new MalanMessage();
			}

			public void destroy() {
			}
		};
	}

	public static String ice_staticId() {
		return "::centerCore::MalanMessage";
	}
}
