/*
 * Registers the application's service and logic layer with the dependency injector. configure
 * pairs interfaces with the classes to use for them, and also binds one concrete RPC class
 * directly. The start-up permission task in BootstrapRestPackagesModule needs
 * IPlatformPermissionLogic, which is bound here. Most pairs come from the webapi module and
 * service packages. The event, tip message and QR code services come from the shared basicservice
 * packages.
 */
package com.lanrotro.webapi.guice;

import com.my.mycommon.service.ServiceModule;
import com.lanrotro.walnut.basicservice.common.event.IEventMgrService;
import com.lanrotro.walnut.basicservice.common.event.impl.EventMgrServiceImpl;
import com.lanrotro.walnut.basicservice.module.msg.tipmsg.service.ITipMsgService;
import com.lanrotro.walnut.basicservice.module.msg.tipmsg.service.impl.TipMsgServiceImpl;
import com.lanrotro.walnut.basicservice.module.qr.IQRCodeService;
import com.lanrotro.walnut.basicservice.module.qr.impl.QRCodeServiceImpl;
import com.lanrotro.webapi.api.zeroc.ZerocCenterRPCService;
import com.lanrotro.webapi.module.activity.common.logic.IActivityInfoLogic;
import com.lanrotro.webapi.module.activity.common.logic.impl.ActivityInfoLogicImpl;
import com.lanrotro.webapi.module.app.logic.IAppVersionLogic;
import com.lanrotro.webapi.module.app.logic.impl.AppVersionLogicImpl;
import com.lanrotro.webapi.module.common.logic.IDicLogic;
import com.lanrotro.webapi.module.common.logic.impl.DicLogicImpl;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderLogic;
import com.lanrotro.webapi.module.eshop.courierorder.logic.ICourierOrderReceiptLogic;
import com.lanrotro.webapi.module.eshop.courierorder.logic.impl.CourierOrderLogicImpl;
import com.lanrotro.webapi.module.eshop.courierorder.logic.impl.CourierOrderReceiptLogicImpl;
import com.lanrotro.webapi.module.eshop.order.logic.ICorpOrderLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IOrderProductLogic;
import com.lanrotro.webapi.module.eshop.order.logic.IShopOrderLogic;
import com.lanrotro.webapi.module.eshop.order.logic.impl.CorpOrderLogicImpl;
import com.lanrotro.webapi.module.eshop.order.logic.impl.OrderProductLogicImpl;
import com.lanrotro.webapi.module.eshop.order.logic.impl.ShopOrderLogicImpl;
import com.lanrotro.webapi.module.goodscode.logic.IGoodsCodeInfoLogic;
import com.lanrotro.webapi.module.goodscode.logic.impl.GoodsCodeInfoLogicImpl;
import com.lanrotro.webapi.module.invoicing.logic.IBarrels4ProductLogic;
import com.lanrotro.webapi.module.invoicing.logic.ICustomerBackBarrelsLogic;
import com.lanrotro.webapi.module.invoicing.logic.ICustomerMortgageBarrelsLogic;
import com.lanrotro.webapi.module.invoicing.logic.IPurchaseProductLogic;
import com.lanrotro.webapi.module.invoicing.logic.IPurchaseTicketLogic;
import com.lanrotro.webapi.module.invoicing.logic.IShopInitDebtBarrelsLogic;
import com.lanrotro.webapi.module.invoicing.logic.IShopInventoryLogic;
import com.lanrotro.webapi.module.invoicing.logic.IShopSupplierLogic;
import com.lanrotro.webapi.module.invoicing.logic.impl.Barrels4ProductLogicImpl;
import com.lanrotro.webapi.module.invoicing.logic.impl.CustomerBackBarrelsLogicImpl;
import com.lanrotro.webapi.module.invoicing.logic.impl.CustomerMortgageBarrelsLogicImpl;
import com.lanrotro.webapi.module.invoicing.logic.impl.PurchaseProductLogicImpl;
import com.lanrotro.webapi.module.invoicing.logic.impl.PurchaseTicketLogicImpl;
import com.lanrotro.webapi.module.invoicing.logic.impl.ShopInitDebtBarrelsLogicImpl;
import com.lanrotro.webapi.module.invoicing.logic.impl.ShopInventoryLogicImpl;
import com.lanrotro.webapi.module.invoicing.logic.impl.ShopSupplierLogicImpl;
import com.lanrotro.webapi.module.kf.logic.IKFHastenOrderLogLogic;
import com.lanrotro.webapi.module.kf.logic.IKFLogic;
import com.lanrotro.webapi.module.kf.logic.IKFUserAdviceMsgLogic;
import com.lanrotro.webapi.module.kf.logic.impl.KFHastenOrderLogLogicImpl;
import com.lanrotro.webapi.module.kf.logic.impl.KFUserAdviceMsgLogicImpl;
import com.lanrotro.webapi.module.kf.logic.impl.KFLogicImpl;
import com.lanrotro.webapi.module.msg.notifymsg.silas.Logic.ITipMsgLogic;
import com.lanrotro.webapi.module.msg.notifymsg.silas.Logic.impl.TipMsgLogicImpl;
import com.lanrotro.webapi.module.msg.sms.logic.ISmsMgrLogic;
import com.lanrotro.webapi.module.msg.sms.logic.impl.SmsMgrLogicImpl;
import com.lanrotro.webapi.module.msg.workorder.logic.IWorkOrderMsgLogic;
import com.lanrotro.webapi.module.msg.workorder.logic.impl.WorkOrderMsgLogicImpl;
import com.lanrotro.webapi.module.org.agent.logic.IAgentInfoLogic;
import com.lanrotro.webapi.module.org.agent.logic.impl.AgentInfoLogicImpl;
import com.lanrotro.webapi.module.org.corp.logic.ICorpInfoLogic;
import com.lanrotro.webapi.module.org.corp.logic.IOrgLogic;
import com.lanrotro.webapi.module.org.corp.logic.impl.CorpInfoLogicImpl;
import com.lanrotro.webapi.module.org.corp.logic.impl.OrgLogicImpl;
import com.lanrotro.webapi.module.org.shop.logic.IShopLogic;
import com.lanrotro.webapi.module.org.shop.logic.impl.ShopLogicImpl;
import com.lanrotro.webapi.module.permission.logic.IPlatformFunctionLogic;
import com.lanrotro.webapi.module.permission.logic.IPlatformPermissionLogic;
import com.lanrotro.webapi.module.permission.logic.IPlatformRoleLogic;
import com.lanrotro.webapi.module.permission.logic.impl.PlatformFunctionLogicImpl;
import com.lanrotro.webapi.module.permission.logic.impl.PlatformPermissionLogicImpl;
import com.lanrotro.webapi.module.permission.logic.impl.PlatformRoleLogicImpl;
import com.lanrotro.webapi.module.product.logic.IBrandLogic;
import com.lanrotro.webapi.module.product.logic.IGoodsLogic;
import com.lanrotro.webapi.module.product.logic.IGroupGoodsLogic;
import com.lanrotro.webapi.module.product.logic.IGroupInfoLogic;
import com.lanrotro.webapi.module.product.logic.IOrgProductLogic;
import com.lanrotro.webapi.module.product.logic.IProductLogic;
import com.lanrotro.webapi.module.product.logic.IProductShortLogic;
import com.lanrotro.webapi.module.product.logic.impl.BrandLogicImpl;
import com.lanrotro.webapi.module.product.logic.impl.GoodsLogicImpl;
import com.lanrotro.webapi.module.product.logic.impl.GroupGoodsLogicImpl;
import com.lanrotro.webapi.module.product.logic.impl.GroupInfoLogicImpl;
import com.lanrotro.webapi.module.product.logic.impl.OrgProductLogicImpl;
import com.lanrotro.webapi.module.product.logic.impl.ProductLogicImpl;
import com.lanrotro.webapi.module.product.logic.impl.ProductShortLogicImpl;
import com.lanrotro.webapi.module.statistics.logic.IStatisticsLogic;
import com.lanrotro.webapi.module.statistics.logic.impl.StatisticsLogicImpl;
import com.lanrotro.webapi.module.user.address.logic.IOrgUserAddressLogic;
import com.lanrotro.webapi.module.user.address.logic.impl.OrgUserAddressLogicImpl;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4TelephoneLogic;
import com.lanrotro.webapi.module.user.common.logic.IOrgUser4WeixinLogic;
import com.lanrotro.webapi.module.user.common.logic.IOrgUserWealthInfoLogic;
import com.lanrotro.webapi.module.user.common.logic.IPlatformUserLogic;
import com.lanrotro.webapi.module.user.common.logic.ITelephoneUserLogic;
import com.lanrotro.webapi.module.user.common.logic.IWeixinUserLogic;
import com.lanrotro.webapi.module.user.common.logic.impl.OrgUser4TelephoneLogicImpl;
import com.lanrotro.webapi.module.user.common.logic.impl.OrgUser4WeixinLogicImpl;
import com.lanrotro.webapi.module.user.common.logic.impl.OrgUserWealthInfoLogicImpl;
import com.lanrotro.webapi.module.user.common.logic.impl.PlatformUserLogicImpl;
import com.lanrotro.webapi.module.user.common.logic.impl.TelephoneUserLogicImpl;
import com.lanrotro.webapi.module.user.common.logic.impl.WeixinUserLogicImpl;
import com.lanrotro.webapi.module.user.courier.logic.ICourierUserLogic;
import com.lanrotro.webapi.module.user.courier.logic.impl.CourierUserLogicImpl;
import com.lanrotro.webapi.module.wealth.coupon.logic.IOrgCouponLogic;
import com.lanrotro.webapi.module.wealth.coupon.logic.impl.OrgCouponLogicImpl;
import com.lanrotro.webapi.module.wealth.giftbag.logic.IOrgGiftBagLogic;
import com.lanrotro.webapi.module.wealth.giftbag.logic.impl.OrgGiftBagLogicImpl;
import com.lanrotro.webapi.module.wealth.ticket.logic.IOrgTicketLogic;
import com.lanrotro.webapi.module.wealth.ticket.logic.impl.OrgTicketLogicImpl;
import com.lanrotro.webapi.module.wechat.logic.IWechatNotifyMsgLogic;
import com.lanrotro.webapi.module.wechat.logic.IWeixinAccountLogic;
import com.lanrotro.webapi.module.wechat.logic.IWeixinMenuLogic;
import com.lanrotro.webapi.module.wechat.logic.impl.WechatNotifyMsgLogicImpl;
import com.lanrotro.webapi.module.wechat.logic.impl.WeixinAccountLogicImpl;
import com.lanrotro.webapi.module.wechat.logic.impl.WeixinMenuLogicImpl;
import com.lanrotro.webapi.module.yiyun.logic.IYiyunLogic;
import com.lanrotro.webapi.module.yiyun.logic.impl.YiyunLogicImpl;
import com.lanrotro.webapi.service.district.IDistrictLogic;
import com.lanrotro.webapi.service.district.impl.DistrictLogicImpl;
import com.lanrotro.webapi.service.global.IGlobalService;
import com.lanrotro.webapi.service.global.impl.GlobalServiceImpl;
import com.lanrotro.webapi.service.log.logic.IDoLogLogic;
import com.lanrotro.webapi.service.log.logic.impl.DoLogLogicImpl;

/**
 * Extends ServiceModule for its bindService helper, which each call below gives an interface and
 * an implementation class.
 */
public class MgrServiceModule extends ServiceModule
{

    /**
     * A Guice module only records bindings, and they are resolved when the injector is built. So
     * the order of calls in this method does not decide which binding a dependency receives.
     */
    @Override
    protected void configure()
    {
        // Binds the concrete RPC class to itself with no interface, so other classes can inject
        // ZerocCenterRPCService by its own type.
        bind(ZerocCenterRPCService.class);
        
        // The global and district services come from com.lanrotro.webapi.service, outside
        // com.lanrotro.webapi.module. The controller scan in BootstrapRestPackagesModule never
        // reaches that package, so these are available only through the bindings here.
        bindService(IGlobalService.class, GlobalServiceImpl.class);
        bindService(IDistrictLogic.class, DistrictLogicImpl.class);
        // The event manager and tip message service come from the basicservice packages, the same
        // library that supplies the PackageUtil scanner used by the controller module.
        bindService(IEventMgrService.class, EventMgrServiceImpl.class);
        bindService(ITipMsgService.class, TipMsgServiceImpl.class);
        // ITipMsgLogic is a webapi interface from the msg.notifymsg.silas.Logic package. It is
        // separate from ITipMsgService, the basicservice interface bound just above.
        bindService(ITipMsgLogic.class, TipMsgLogicImpl.class);

        // Yiyun, activity and dictionary logic each come from their own module package.
        bindService(IYiyunLogic.class, YiyunLogicImpl.class);
        bindService(IActivityInfoLogic.class, ActivityInfoLogicImpl.class);
        bindService(IDicLogic.class, DicLogicImpl.class);

        // These five user-side bindings come from the user.common, wechat and user.address
        // packages.
        bindService(IWeixinUserLogic.class, WeixinUserLogicImpl.class);
        bindService(IWeixinMenuLogic.class, WeixinMenuLogicImpl.class);
        bindService(IOrgUserWealthInfoLogic.class, OrgUserWealthInfoLogicImpl.class);
        bindService(ITelephoneUserLogic.class, TelephoneUserLogicImpl.class);
        bindService(IOrgUserAddressLogic.class, OrgUserAddressLogicImpl.class);

        // Corp info and shop logic come from the org.corp and org.shop packages. IOrgLogic, bound
        // next, also lives in org.corp.
        bindService(ICorpInfoLogic.class, CorpInfoLogicImpl.class);
        bindService(IShopLogic.class, ShopLogicImpl.class);

        bindService(IOrgLogic.class, OrgLogicImpl.class);

        // The WeChat account logic sits in the same wechat package as the menu and notify message
        // logic bound elsewhere in this method.
        bindService(IWeixinAccountLogic.class, WeixinAccountLogicImpl.class);

        // Work order messages are one of three msg packages bound here, with sms and notifymsg.
        bindService(IWorkOrderMsgLogic.class, WorkOrderMsgLogicImpl.class);

        // Brand, product, short product and group goods logic come from the product module. The
        // goods, group info and org product logic from that same package are bound further down.
        bindService(IBrandLogic.class, BrandLogicImpl.class);
        bindService(IProductLogic.class, ProductLogicImpl.class);
        bindService(IProductShortLogic.class, ProductShortLogicImpl.class);
        bindService(IGroupGoodsLogic.class, GroupGoodsLogicImpl.class);

        bindService(IGoodsLogic.class, GoodsLogicImpl.class);
        // SMS management, operation logging, and platform user and role logic.
        bindService(ISmsMgrLogic.class, SmsMgrLogicImpl.class);
        bindService(IDoLogLogic.class, DoLogLogicImpl.class);
        bindService(IPlatformUserLogic.class, PlatformUserLogicImpl.class);
        bindService(IPlatformRoleLogic.class, PlatformRoleLogicImpl.class);

        // Two more user.common.logic bindings, followed by app version, QR code and group info
        // logic.
        bindService(IOrgUser4TelephoneLogic.class, OrgUser4TelephoneLogicImpl.class);
        bindService(IOrgUser4WeixinLogic.class, OrgUser4WeixinLogicImpl.class);
        bindService(IAppVersionLogic.class, AppVersionLogicImpl.class);
        // IQRCodeService and its implementation come from the basicservice qr package, not from
        // webapi.
        bindService(IQRCodeService.class, QRCodeServiceImpl.class);
        bindService(IGroupInfoLogic.class, GroupInfoLogicImpl.class);

        // Org product logic comes from the product package; shop orders, corp orders and order
        // products come from eshop.order.
        bindService(IOrgProductLogic.class, OrgProductLogicImpl.class);
        bindService(IShopOrderLogic.class, ShopOrderLogicImpl.class);
        bindService(ICorpOrderLogic.class, CorpOrderLogicImpl.class);
        bindService(IOrderProductLogic.class, OrderProductLogicImpl.class);
        // Coupon, ticket and gift bag logic each come from their own package under module.wealth.
        bindService(IOrgCouponLogic.class, OrgCouponLogicImpl.class);
        bindService(IOrgTicketLogic.class, OrgTicketLogicImpl.class);
        bindService(IOrgGiftBagLogic.class, OrgGiftBagLogicImpl.class);

        // Courier users come from user.courier, while courier orders and receipts come from
        // eshop.courierorder.
        bindService(ICourierUserLogic.class, CourierUserLogicImpl.class);
        bindService(ICourierOrderLogic.class, CourierOrderLogicImpl.class);
        bindService(ICourierOrderReceiptLogic.class, CourierOrderReceiptLogicImpl.class);

        // The invoicing package supplies this binding and the seven that follow it, ending with
        // Barrels4ProductLogic.
        bindService(ICustomerMortgageBarrelsLogic.class, CustomerMortgageBarrelsLogicImpl.class);

        bindService(ICustomerBackBarrelsLogic.class, CustomerBackBarrelsLogicImpl.class);
        bindService(IPurchaseProductLogic.class, PurchaseProductLogicImpl.class);
        bindService(IPurchaseTicketLogic.class, PurchaseTicketLogicImpl.class);
        bindService(IShopInventoryLogic.class, ShopInventoryLogicImpl.class);
        bindService(IShopSupplierLogic.class, ShopSupplierLogicImpl.class);

        bindService(IShopInitDebtBarrelsLogic.class, ShopInitDebtBarrelsLogicImpl.class);
        bindService(IBarrels4ProductLogic.class, Barrels4ProductLogicImpl.class);

        // The permission module's four logic interfaces: functions, roles, users and permissions.
        bindService(IPlatformFunctionLogic.class, PlatformFunctionLogicImpl.class);
        bindService(IPlatformRoleLogic.class, PlatformRoleLogicImpl.class);
        bindService(IPlatformUserLogic.class, PlatformUserLogicImpl.class);
        // The start-up task in BootstrapRestPackagesModule takes IPlatformPermissionLogic by
        // static injection. Without a binding for it, Guice has no implementation to supply when
        // the injector is built.
        bindService(IPlatformPermissionLogic.class, PlatformPermissionLogicImpl.class);

        // WeChat notify messages come from the wechat package, and goods codes come from the
        // goodscode module.
        bindService(IWechatNotifyMsgLogic.class, WechatNotifyMsgLogicImpl.class);
        bindService(IGoodsCodeInfoLogic.class, GoodsCodeInfoLogicImpl.class);
        
        // Statistics logic has a module package of its own.
        bindService(IStatisticsLogic.class, StatisticsLogicImpl.class);
        
        // The three kf bindings share the module.kf.logic package; the agent info binding after
        // them comes from org.agent.
        bindService(IKFLogic.class, KFLogicImpl.class);
        bindService(IKFHastenOrderLogLogic.class, KFHastenOrderLogLogicImpl.class);
        bindService(IKFUserAdviceMsgLogic.class, KFUserAdviceMsgLogicImpl.class);
        bindService(IAgentInfoLogic.class, AgentInfoLogicImpl.class);
    }

}
