/*
 * Groups log reason codes by business area. Each nested enum implements ILogReason and pairs an
 * int reason code with a text template holding numbered {n} placeholders for the logged values.
 * LogDesc labels an enum with its area, and ReasonDesc labels single constants; both are kept at
 * runtime so reflection can read them. Reason codes restart at 1 in every enum, so a code alone
 * does not tell which enum it came from.
 */
package com.lanrotro.webapi.common.log;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface LogReasons {

	/**
	 * Shared contract for every reason enum here: getReason returns the numeric code and
	 * getReasonText returns the placeholder template.
	 */
	public interface ILogReason {
		public int getReason();

		public String getReasonText();
	}

	/**
	 * Adds getReasonEnum, typed to enum E, so a caller gets the constant back with its own enum
	 * type rather than just the interface.
	 */
	public interface IItemLogReason<E extends Enum<E>> extends ILogReason {
		public E getReasonEnum();
	}

	/**
	 * Kept at runtime and allowed on types and fields; enum constants are fields, so it can be
	 * read from either an enum class or one constant.
	 */
	@Documented
	@Retention(RetentionPolicy.RUNTIME)
	@Target({ ElementType.FIELD, ElementType.TYPE })
	public @interface LogDesc {
		public String desc();
	}

	/**
	 * Same targets and runtime retention as LogDesc, but meant for single constants, whose short
	 * action name it holds in value.
	 */
	@Documented
	@Retention(RetentionPolicy.RUNTIME)
	@Target({ ElementType.FIELD, ElementType.TYPE })
	public @interface ReasonDesc {
		public String value();
	}

	@LogDesc(desc = "短信")
	public enum SMSLogReason implements ILogReason {
		@ReasonDesc(value = "发送短信")
		SMS_SEND(1, "短息模版Id:{0}|发送短信用户手机号码:{1}|短信内容:{2}|发送结果:{3}"),

		@ReasonDesc(value = "审核短信模版")
		SMS_TEMPLATE_CHECK(2, "短息模版ID:{0}|短信模版内容{1}|审核结果:{2}"),

		@ReasonDesc(value = "删除短信模版")
		SMS_TEMPLATE_DELETE(3, "短息模版ID:{0}|短信模版内容{1}|删除结果:{2}"),

		@ReasonDesc(value = "创建短信模版")
		SMS_TEMPLATE_NEW(4, "门店Id:{0}|短息模版内容:{1}");

		/**
		 * Both values are set once by the constructor; they are public final, so callers can read
		 * them directly or through the getters.
		 */
		public final int reason;
		public final String reasonText;

		private SMSLogReason(int reason, String reasonText) {
			this.reason = reason;
			this.reasonText = reasonText;
		}

		public int getReason() {
			return reason;
		}

		public String getReasonText() {
			return reasonText;
		}
	}

	@LogDesc(desc = " 门店")
	public enum SHOPLogReason implements ILogReason {
		@ReasonDesc(value = "创建门店")
		SHOP_NEW(1, "门店Id={0}|门店名称={1}|门店地址={2}|创建结果:{3}"),

		@ReasonDesc(value = "门店审核")
		SHOP_CHECK(2, "门店Id={0}||门店名称={1}|门店地址={2}|审核用户Id={3}|审核结果{4}"),

		@ReasonDesc(value = "删除门店")
		SHOP_DELETE(3, "短息模版ID:{0}|短信模版内容{1}|删除结果:{2}"),

		@ReasonDesc(value = "添加订单")
		ADD_ORDER(4, "订单ID:{0}|创建人{1}|车辆类型{2}|时间类型{3}|取货地址{4}|收货地址{5}|运送费用{6}"),

		DELE_SHOP(5, "门店ID:{0}|创建人{1}|删除门店{2}|门店老板{3}|门店电话{4}|门店地址{5}|详细地址{6}"),

		DELE_WAREHOUSE(6, "微仓ID:{0}|创建人{1}|删除微仓{2}|微仓老板{3}|微仓电话{4}|微仓地址{5}|详细地址{6}"),

		SHOPUSER_NEW(7, "添加门店客户:{0}|创建人{1}|客户电话{4}|客户地址{5}|详细地址{6}");

		/**
		 * Same code-and-template layout as SMSLogReason, with its own numbering starting at 1.
		 */
		public final int reason;
		public final String reasonText;

		private SHOPLogReason(int reason, String reasonText) {
			this.reason = reason;
			this.reasonText = reasonText;
		}

		public int getReason() {
			return reason;
		}

		public String getReasonText() {
			return reasonText;
		}
	}

	@LogDesc(desc = " 快递员日志")
	public enum CourierLogReason implements ILogReason {
		@ReasonDesc(value = "快递员车辆审核")
		COURIER_VECHILE_VERIFY(1, "快递员Id={0}|快递员名称={1}|快递员车辆信息={2}|审核结果结果:{3}");

		/**
		 * Same layout as the other reason enums; this enum holds one constant.
		 */
		public final int reason;
		public final String reasonText;

		private CourierLogReason(int reason, String reasonText) {
			this.reason = reason;
			this.reasonText = reasonText;
		}

		public int getReason() {
			return reason;
		}

		public String getReasonText() {
			return reasonText;
		}
	}

	@LogDesc(desc = " 管理员员日志")
	public enum ManagerLogReason implements ILogReason {
		@ReasonDesc(value = "创建快递费策略审核")
		CARRIAGE_NEW(1, "管理员Id={0}|快递费={1}|快递费信息={2}"),
        @ReasonDesc(value = "创建产品")
        PRODUCT_NEW(1, "管理员Id={0}|产品={1}|产品信息={2}|产品价格:{3}");

		/**
		 * Same layout as the other reason enums; getReason returns the code passed to each
		 * constant's constructor.
		 */
		public final int reason;
		public final String reasonText;

		private ManagerLogReason(int reason, String reasonText) {
			this.reason = reason;
			this.reasonText = reasonText;
		}

		public int getReason() {
			return reason;
		}

		public String getReasonText() {
			return reasonText;
		}
	}

}
