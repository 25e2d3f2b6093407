/*
 * Configures the eshop database in a Guice private module, the same way DBCenterModule does for
 * the center database: connection settings come from its own classpath properties file,
 * connections from a pooled MySQL data source with JDBC transactions. It registers mapper packages
 * for short product data, group promotions, orders, coupons, tickets and gift bags, courier orders
 * and store invoicing, then binds and exposes the logic classes built on them. Being private, it
 * can register packages and @Named keys the center module also uses without a clash, each tied to
 * its own connection.
 */
package com.lanrotro.webapi.guice.db;

import com.google.inject.PrivateModule;
import com.google.inject.name.Names;
import com.lanrotro.webapi.module.eshop.courierorder.logic.impl.CourierOrderLogicImpl;
import com.lanrotro.webapi.module.eshop.courierorder.logic.impl.CourierOrderReceiptLogicImpl;
import com.lanrotro.webapi.module.eshop.courierorder.mapper.ICourierOrderReceiptMapper;
import com.lanrotro.webapi.module.eshop.courierorder.mapper.IEshopCourierOrderMapper;
import com.lanrotro.webapi.module.eshop.order.logic.impl.CorpOrderLogicImpl;
import com.lanrotro.webapi.module.eshop.order.logic.impl.OrderProductLogicImpl;
import com.lanrotro.webapi.module.eshop.order.logic.impl.ShopOrderLogicImpl;
import com.lanrotro.webapi.module.eshop.order.mapper.ICorpOrderMapper;
import com.lanrotro.webapi.module.eshop.order.mapper.IOrderProductMapper;
import com.lanrotro.webapi.module.eshop.order.mapper.IShopOrderMapper;
import com.lanrotro.webapi.module.invoicing.logic.impl.Barrels4ProductLogicImpl;
import com.lanrotro.webapi.module.invoicing.logic.impl.CustomerBackBarrelsLogicImpl;
import com.lanrotro.webapi.module.invoicing.logic.impl.CustomerMortgageBarrelsLogicImpl;
import com.lanrotro.webapi.module.invoicing.logic.impl.PurchaseProductLogicImpl;
import com.lanrotro.webapi.module.invoicing.logic.impl.PurchaseTicketLogicImpl;
import com.lanrotro.webapi.module.invoicing.logic.impl.ShopInitDebtBarrelsLogicImpl;
import com.lanrotro.webapi.module.invoicing.logic.impl.ShopInventoryLogicImpl;
import com.lanrotro.webapi.module.invoicing.logic.impl.ShopSupplierLogicImpl;
import com.lanrotro.webapi.module.invoicing.mapper.IBarrels4ProductMapper;
import com.lanrotro.webapi.module.invoicing.mapper.ICustomerBackBarrelsMapper;
import com.lanrotro.webapi.module.invoicing.mapper.ICustomerInitDebtBarrelsMapper;
import com.lanrotro.webapi.module.invoicing.mapper.ICustomerMortgageBarrelsMapper;
import com.lanrotro.webapi.module.invoicing.mapper.IPurchaseProductDetailMapper;
import com.lanrotro.webapi.module.invoicing.mapper.IPurchaseProductMapper;
import com.lanrotro.webapi.module.invoicing.mapper.IPurchaseTicketDetailMapper;
import com.lanrotro.webapi.module.invoicing.mapper.IPurchaseTicketMapper;
import com.lanrotro.webapi.module.invoicing.mapper.IShopInventoryDetailMapper;
import com.lanrotro.webapi.module.invoicing.mapper.IShopInventoryMapper;
import com.lanrotro.webapi.module.invoicing.mapper.IShopSupplierMapper;
import com.lanrotro.webapi.module.invoicing.mapper.ISupplyerInitDebtBarrelsMapper;
import com.lanrotro.webapi.module.product.logic.impl.GroupGoodsLogicImpl;
import com.lanrotro.webapi.module.product.logic.impl.GroupInfoLogicImpl;
import com.lanrotro.webapi.module.product.logic.impl.ProductShortLogicImpl;
import com.lanrotro.webapi.module.product.mapper.IGroupGoodsMapper;
import com.lanrotro.webapi.module.product.mapper.IGroupInfoMapper;
import com.lanrotro.webapi.module.product.mapper.IProductShortMapper;
import com.lanrotro.webapi.module.wealth.coupon.logic.impl.OrgCouponLogicImpl;
import com.lanrotro.webapi.module.wealth.coupon.mapper.IOrgCouponMapper;
import com.lanrotro.webapi.module.wealth.coupon.mapper.IUserCouponLogMapper;
import com.lanrotro.webapi.module.wealth.coupon.mapper.IUserCouponMapper;
import com.lanrotro.webapi.module.wealth.giftbag.logic.impl.OrgGiftBagLogicImpl;
import com.lanrotro.webapi.module.wealth.giftbag.mapper.IOrgGiftBagMapper;
import com.lanrotro.webapi.module.wealth.giftbag.mapper.IUserGiftBagLogMapper;
import com.lanrotro.webapi.module.wealth.giftbag.mapper.IUserGiftBagMapper;
import com.lanrotro.webapi.module.wealth.ticket.logic.impl.OrgTicketLogicImpl;
import com.lanrotro.webapi.module.wealth.ticket.mapper.IOrgTicketMapper;
import com.lanrotro.webapi.module.wealth.ticket.mapper.IUserTicketLogMapper;
import com.lanrotro.webapi.module.wealth.ticket.mapper.IUserTicketMapper;

import java.util.Properties;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.mybatis.guice.MyBatisModule;
import org.mybatis.guice.datasource.builtin.PooledDataSourceProvider;
import org.mybatis.guice.datasource.helper.JdbcHelper;

public class DBEshopModule extends PrivateModule
{
    /**
     * Read from the classpath by MyBatis Resources; it must supply the eshop connection keys that
     * the MySQL helper and pooled data source look up by name.
     */
    private static final String _path = "mysql/db-eshop.properties";

    @Override
    protected void configure()
    {
        // Installed inside this private module, so the SqlSessionFactory, data source and mappers
        // that MyBatisModule creates stay hidden here and do not collide with the matching
        // bindings the center module makes in its own private environment.
        install(new MyBatisModule() {
            @Override
            protected void initialize() {
                // Pooled MyBatis data source, configured from the @Named constants bound below.
                bindDataSourceProviderType(PooledDataSourceProvider.class);
                // Transactions commit and roll back on the JDBC connection itself.
                bindTransactionFactoryType(JdbcTransactionFactory.class);
                // Adds the MySQL driver and URL template; the template's placeholders are resolved
                // from the named properties of this module.
                install(JdbcHelper.MySQL);
                Properties connectionProps = new Properties();
                try {
                    // Load failures are caught below and only printed, so initialisation goes on
                    // binding whatever was read, possibly nothing, and a missing file is not
                    // reported as an error at this point.
                    connectionProps.load(Resources.getResourceAsStream(_path));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Each property becomes a @Named constant visible only inside this module, so key
                // names may match the center module's without a clash.
                Names.bindProperties(binder(), connectionProps);

                // ------------------------------------------------------------------------
                // 公共数据
                // ------------------------------------------------------------------------

                addMapperClasses(IProductShortMapper.class.getPackage().getName());

                // 促销
                addMapperClasses(IGroupInfoMapper.class.getPackage().getName());
                // IProductShortMapper, IGroupInfoMapper and IGroupGoodsMapper all belong to the
                // product mapper package that the center module registers too, so this section
                // registers that whole package, brand and product mappers included, against the
                // eshop database.
                addMapperClasses(IGroupGoodsMapper.class.getPackage().getName());

                // eshopOrder
                addMapperClasses(IShopOrderMapper.class.getPackage().getName());
                // The three order mappers share one package, so the shop order call already
                // registers this one and the next.
                addMapperClasses(ICorpOrderMapper.class.getPackage().getName());
                addMapperClasses(IOrderProductMapper.class.getPackage().getName());

                // 优惠券、礼票、礼包
                addMapperClasses(IOrgCouponMapper.class.getPackage().getName());
                // Coupon, ticket and gift bag each have one mapper package holding their org, user
                // and log interfaces, so the user and log lines below repeat the three packages
                // registered by this group.
                addMapperClasses(IOrgTicketMapper.class.getPackage().getName());
                addMapperClasses(IOrgGiftBagMapper.class.getPackage().getName());

                addMapperClasses(IUserCouponMapper.class.getPackage().getName());
                addMapperClasses(IUserTicketMapper.class.getPackage().getName());
                addMapperClasses(IUserGiftBagMapper.class.getPackage().getName());

                addMapperClasses(IUserCouponLogMapper.class.getPackage().getName());
                addMapperClasses(IUserTicketLogMapper.class.getPackage().getName());
                addMapperClasses(IUserGiftBagLogMapper.class.getPackage().getName());

                // 快递员运单
                addMapperClasses(ICourierOrderReceiptMapper.class.getPackage().getName());
                // Both courier order mappers come from the same package; either call alone
                // registers both.
                addMapperClasses(IEshopCourierOrderMapper.class.getPackage().getName());

                // 门店进销存
                // 客户欠桶
                addMapperClasses(ICustomerMortgageBarrelsMapper.class.getPackage().getName());
                // Every interface named from here through the barrel lines belongs to the
                // invoicing mapper package, so the first of these calls registers them all and the
                // rest repeat it; deleting one line drops no mapper while another in the group
                // remains.
                addMapperClasses(ICustomerBackBarrelsMapper.class.getPackage().getName());

                // 采购单
                addMapperClasses(IPurchaseProductMapper.class.getPackage().getName());
                addMapperClasses(IPurchaseProductDetailMapper.class.getPackage().getName());

                // 采购抵扣券
                addMapperClasses(IPurchaseTicketMapper.class.getPackage().getName());
                addMapperClasses(IPurchaseTicketDetailMapper.class.getPackage().getName());

                // 门店盘点
                addMapperClasses(IShopInventoryMapper.class.getPackage().getName());
                addMapperClasses(IShopSupplierMapper.class.getPackage().getName());
                addMapperClasses(IShopInventoryDetailMapper.class.getPackage().getName());

                addMapperClasses(ISupplyerInitDebtBarrelsMapper.class.getPackage().getName());
                addMapperClasses(ICustomerInitDebtBarrelsMapper.class.getPackage().getName());
                addMapperClasses(IBarrels4ProductMapper.class.getPackage().getName());

                // ------------------------------------------------------------------------
                // 公共服务
                // ------------------------------------------------------------------------

                bind(ProductShortLogicImpl.class);

                // 促销
                bind(GroupInfoLogicImpl.class);
                // Logic classes are bound here, inside the private module, so their mapper
                // injections resolve against the eshop data source; no scope is given, so scope
                // comes only from annotations on each class.
                bind(GroupGoodsLogicImpl.class);

                // eshopOrder
                bind(ShopOrderLogicImpl.class);
                bind(CorpOrderLogicImpl.class);
                bind(OrderProductLogicImpl.class);

                // 优惠券、礼票、礼包
                bind(OrgCouponLogicImpl.class);
                bind(OrgTicketLogicImpl.class);
                bind(OrgGiftBagLogicImpl.class);

                // 快递员运单
                bind(CourierOrderLogicImpl.class);
                bind(CourierOrderReceiptLogicImpl.class);

                // 门店进销存
                // 客户欠桶
                bind(CustomerMortgageBarrelsLogicImpl.class);
                bind(CustomerBackBarrelsLogicImpl.class);

                // 采购单
                bind(PurchaseProductLogicImpl.class);

                // 采购抵扣券
                bind(PurchaseTicketLogicImpl.class);

                // 门店盘点
                bind(ShopInventoryLogicImpl.class);
                bind(ShopSupplierLogicImpl.class);

                bind(ShopInitDebtBarrelsLogicImpl.class);
                // Nineteen classes are bound in this method and the same nineteen are exposed
                // below; a new logic class needs both lines, since Guice refuses to expose a key
                // that is not bound here and an unexposed one stays unreachable from other
                // modules.
                bind(Barrels4ProductLogicImpl.class);
            }
        });

        // ------------------------------------------------------------------------
        // 数据暴露
        // ------------------------------------------------------------------------
        expose(ProductShortLogicImpl.class);

        // 促销
        expose(GroupInfoLogicImpl.class);
        // Exposing publishes a logic class to the parent injector while its dependencies stay
        // private, so other modules cannot inject this module's mappers or data source directly.
        expose(GroupGoodsLogicImpl.class);

        // eshopOrder
        expose(ShopOrderLogicImpl.class);
        expose(CorpOrderLogicImpl.class);
        expose(OrderProductLogicImpl.class);

        // 优惠券、礼票、礼包
        expose(OrgCouponLogicImpl.class);
        expose(OrgTicketLogicImpl.class);
        expose(OrgGiftBagLogicImpl.class);

        // 快递员运单
        expose(CourierOrderLogicImpl.class);
        expose(CourierOrderReceiptLogicImpl.class);

        // 门店进销存
        // 客户欠桶
        expose(CustomerMortgageBarrelsLogicImpl.class);
        expose(CustomerBackBarrelsLogicImpl.class);

        // 采购单
        expose(PurchaseProductLogicImpl.class);

        // 采购抵扣券
        expose(PurchaseTicketLogicImpl.class);

        // 门店盘点
        expose(ShopInventoryLogicImpl.class);
        expose(ShopSupplierLogicImpl.class);

        expose(ShopInitDebtBarrelsLogicImpl.class);
        // Exposure order has no effect; the list only has to name each class bound inside
        // initialize that other modules inject.
        expose(Barrels4ProductLogicImpl.class);
    }
}
