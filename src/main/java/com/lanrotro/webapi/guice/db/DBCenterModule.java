/*
 * Configures the center database for MyBatis in a Guice private module: it loads connection
 * settings from a classpath properties file, sets up a pooled MySQL data source with JDBC
 * transactions, registers mapper types for apps, districts, shops, WeChat, dictionaries, users,
 * products, permissions, corporations, activities, goods codes, customer service and agents, and
 * binds the logic classes that use them. Only those logic classes are exposed, so the mappers,
 * data source and named properties stay private and cannot clash with the same kinds of bindings
 * DBEshopModule makes for its own database.
 */
package com.lanrotro.webapi.guice.db;

import com.google.inject.PrivateModule;
import com.google.inject.name.Names;
import com.lanrotro.webapi.module.activity.common.logic.impl.ActivityInfoLogicImpl;
import com.lanrotro.webapi.module.activity.common.mapper.IActivityInfoMapper;
import com.lanrotro.webapi.module.activity.common.mapper.IActivityRewardLogMapper;
import com.lanrotro.webapi.module.activity.common.mapper.IActivityUserUploadFilesMapper;
import com.lanrotro.webapi.module.activity.common.mapper.ILuckyDrawItemMapper;
import com.lanrotro.webapi.module.activity.common.mapper.IUserLuckyDrawLogMapper;
import com.lanrotro.webapi.module.app.logic.impl.AppVersionLogicImpl;
import com.lanrotro.webapi.module.app.mapper.IAppVersionMapper;
import com.lanrotro.webapi.module.common.logic.impl.DicLogicImpl;
import com.lanrotro.webapi.module.common.mappers.IDicCommonTypeMapper;
import com.lanrotro.webapi.module.common.mappers.IOrgDicTreeMapper;
import com.lanrotro.webapi.module.goodscode.logic.impl.GoodsCodeInfoLogicImpl;
import com.lanrotro.webapi.module.goodscode.mapper.IGoodsCodeInfoMapper;
import com.lanrotro.webapi.module.kf.logic.impl.KFHastenOrderLogLogicImpl;
import com.lanrotro.webapi.module.kf.logic.impl.KFUserAdviceMsgLogicImpl;
import com.lanrotro.webapi.module.org.agent.logic.impl.AgentInfoLogicImpl;
import com.lanrotro.webapi.module.org.agent.mapper.IAgentInfoMapper;
import com.lanrotro.webapi.module.kf.mapper.IKFHastenOrderLogMapper;
import com.lanrotro.webapi.module.org.corp.logic.impl.CorpInfoLogicImpl;
import com.lanrotro.webapi.module.org.corp.mapper.ICorpInfoMapper;
import com.lanrotro.webapi.module.org.shop.logic.impl.ShopLogicImpl;
import com.lanrotro.webapi.module.org.shop.mappers.IShopMapper;
import com.lanrotro.webapi.module.permission.logic.impl.PlatformFunctionLogicImpl;
import com.lanrotro.webapi.module.permission.logic.impl.PlatformPermissionLogicImpl;
import com.lanrotro.webapi.module.permission.logic.impl.PlatformRoleLogicImpl;
import com.lanrotro.webapi.module.permission.mapper.IPlatformFunctionMapper;
import com.lanrotro.webapi.module.permission.mapper.IPlatformPermissionMapper;
import com.lanrotro.webapi.module.permission.mapper.IPlatformRoleMapper;
import com.lanrotro.webapi.module.permission.mapper.IPlatformRolePermissionMapper;
import com.lanrotro.webapi.module.permission.mapper.IPlatformUserRoleMapper;
import com.lanrotro.webapi.module.product.logic.impl.BrandLogicImpl;
import com.lanrotro.webapi.module.product.logic.impl.OrgProductLogicImpl;
import com.lanrotro.webapi.module.product.logic.impl.ProductLogicImpl;
import com.lanrotro.webapi.module.product.mapper.IBrandMapper;
import com.lanrotro.webapi.module.product.mapper.IOrgProductMapper;
import com.lanrotro.webapi.module.product.mapper.IProductMapper;
import com.lanrotro.webapi.module.user.address.logic.impl.OrgUserAddressLogicImpl;
import com.lanrotro.webapi.module.user.address.mapper.IOrgUserAddressMapper;
import com.lanrotro.webapi.module.user.common.logic.impl.OrgUser4TelephoneLogicImpl;
import com.lanrotro.webapi.module.user.common.logic.impl.OrgUser4WeixinLogicImpl;
import com.lanrotro.webapi.module.user.common.logic.impl.OrgUserWealthInfoLogicImpl;
import com.lanrotro.webapi.module.user.common.logic.impl.PlatformUserLogicImpl;
import com.lanrotro.webapi.module.user.common.logic.impl.TelephoneUserLogicImpl;
import com.lanrotro.webapi.module.user.common.logic.impl.WeixinUserLogicImpl;
import com.lanrotro.webapi.module.user.common.mappers.IOrgUser4TelephoneMapper;
import com.lanrotro.webapi.module.user.common.mappers.IOrgUser4WeixinMapper;
import com.lanrotro.webapi.module.user.common.mappers.IOrgUserWealthInfoMapper;
import com.lanrotro.webapi.module.user.common.mappers.IPlatformUserMapper;
import com.lanrotro.webapi.module.user.common.mappers.ITelephoneUserMapper;
import com.lanrotro.webapi.module.user.common.mappers.IWeixinUserMapper;
import com.lanrotro.webapi.module.user.courier.logic.impl.CourierUserLogicImpl;
import com.lanrotro.webapi.module.user.courier.mapper.ICourierUserMapper;
import com.lanrotro.webapi.module.wechat.logic.impl.WeixinAccountLogicImpl;
import com.lanrotro.webapi.module.wechat.logic.impl.WeixinMenuLogicImpl;
import com.lanrotro.webapi.module.wechat.mapper.IWeixinAccountMapper;
import com.lanrotro.webapi.module.wechat.mapper.IWeixinMenuMapper;
import com.lanrotro.webapi.service.district.impl.DistrictLogicImpl;
import com.lanrotro.webapi.service.district.mappers.DistrictAreaMapper;

import java.util.Properties;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.mybatis.guice.MyBatisModule;
import org.mybatis.guice.datasource.builtin.PooledDataSourceProvider;
import org.mybatis.guice.datasource.helper.JdbcHelper;

/**
 * 数据库注册
 *
 */
public class DBCenterModule extends PrivateModule
{
	/**
	 * Resolved on the classpath through MyBatis Resources, so the file must be packaged at this
	 * relative path; DBEshopModule reads a separate file, giving each module its own connection.
	 */
	private static final String _path = "mysql/db-center.properties";

	@Override
	protected void configure()
	{
		// Installing the anonymous MyBatisModule here puts every binding it makes, including its
		// SqlSessionFactory, the mappers and the bind calls in initialize, inside this private
		// environment, invisible outside unless exposed below.
		install(new MyBatisModule() {
			@Override
			protected void initialize() {
				// Connections come from MyBatis's pooled data source, whose settings are injected
				// from the @Named constants bound from the properties file.
				bindDataSourceProviderType(PooledDataSourceProvider.class);
				// Commit and rollback happen directly on the JDBC connection.
				bindTransactionFactoryType(JdbcTransactionFactory.class);
				// Binds the MySQL driver and a JDBC URL template whose placeholders are filled
				// from named properties, so the properties file must define the keys that template
				// uses.
				install(JdbcHelper.MySQL);
				Properties connectionProps = new Properties();
				try {
					// Any failure, such as a missing file, is caught below and only printed, so
					// configuration continues with whatever properties were read, possibly none,
					// and this module does not stop here.
					connectionProps.load(Resources.getResourceAsStream(_path));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				// Each property becomes a @Named String constant inside this private module only,
				// so the center and eshop modules can use the same key names with different
				// values.
				Names.bindProperties(binder(), connectionProps);

				// ------------------------------------------------------------------------
				// 公共数据
				// ------------------------------------------------------------------------

				addMapperClasses(IAppVersionMapper.class.getPackage().getName());
				// addMapperClasses takes a package name and registers the mapper types found in
				// that package; the class named only locates the package, so a new mapper placed
				// in one of these packages is registered without editing this file.
				addMapperClasses(DistrictAreaMapper.class.getPackage().getName());
				addMapperClasses(IShopMapper.class.getPackage().getName());
				// IWeixinAccountMapper and IWeixinMenuMapper share a package, so this line and the
				// next register the same types; removing only one of them drops nothing.
				addMapperClasses(IWeixinAccountMapper.class.getPackage().getName());
				addMapperClasses(IWeixinMenuMapper.class.getPackage().getName());
				addMapperClasses(IDicCommonTypeMapper.class.getPackage().getName());
				addMapperClasses(IOrgDicTreeMapper.class.getPackage().getName());

				// 用户数据
				addMapperClass(IWeixinUserMapper.class);

				// 产品
				addMapperClasses(IBrandMapper.class.getPackage().getName());
				// Brand, product and org-product mappers share one package, which DBEshopModule
				// registers too; because both modules are private, each copy is bound to its own
				// database.
				addMapperClasses(IProductMapper.class.getPackage().getName());
				addMapperClasses(IOrgProductMapper.class.getPackage().getName());

				// 用户信息
				addMapperClass(ITelephoneUserMapper.class);
				// These user mappers are added one interface at a time, but they sit in the same
				// package as IOrgUserWealthInfoMapper, whose package-wide call below registers
				// that whole package anyway.
				addMapperClass(IOrgUser4TelephoneMapper.class);
				addMapperClass(IOrgUserAddressMapper.class);
				addMapperClass(IOrgUser4WeixinMapper.class);

				// 快递员
				addMapperClasses(ICourierUserMapper.class.getPackage().getName());

				// 财富中心
				addMapperClasses(IOrgUserWealthInfoMapper.class.getPackage().getName());

				// 权限
				addMapperClass(IPlatformPermissionMapper.class);
				// Permission mappers are listed one by one, so another interface put in the
				// permission mapper package is not registered until a line is added for it.
				addMapperClass(IPlatformFunctionMapper.class);
				addMapperClass(IPlatformRoleMapper.class);
				// IPlatformUserMapper comes from the user mappers package, which the wealth-info
				// package call already registers in full.
				addMapperClass(IPlatformUserMapper.class);
				addMapperClass(IPlatformRolePermissionMapper.class);
				addMapperClass(IPlatformUserRoleMapper.class);

				// 集团
				addMapperClasses(ICorpInfoMapper.class.getPackage().getName());

				// 活动
				addMapperClasses(IActivityInfoMapper.class.getPackage().getName());
				// All five activity calls name the same activity mapper package, so the first
				// already covers the interfaces named by the other four.
				addMapperClasses(ILuckyDrawItemMapper.class.getPackage().getName());
				addMapperClasses(IUserLuckyDrawLogMapper.class.getPackage().getName());
                addMapperClasses(IActivityUserUploadFilesMapper.class.getPackage().getName());
                addMapperClasses(IActivityRewardLogMapper.class.getPackage().getName());

                // 防伪码
                addMapperClasses(IGoodsCodeInfoMapper.class.getPackage().getName());
                
                // 客服催单
                addMapperClasses(IKFHastenOrderLogMapper.class.getPackage().getName());
                addMapperClasses(IAgentInfoMapper.class.getPackage().getName());
				// ------------------------------------------------------------------------
				// 公共服务
				// ------------------------------------------------------------------------

				bind(AppVersionLogicImpl.class);
				// Each logic class is bound to itself with no scope given, so its scope comes only
				// from annotations on the class; binding it inside this private module lets its
				// injected mappers resolve against the center data source.
				bind(DistrictLogicImpl.class);
				bind(ShopLogicImpl.class);
				bind(WeixinAccountLogicImpl.class);
				bind(DicLogicImpl.class);
				bind(WeixinUserLogicImpl.class);
				bind(WeixinMenuLogicImpl.class);
				bind(TelephoneUserLogicImpl.class);
				bind(OrgUser4TelephoneLogicImpl.class);
				bind(OrgUser4WeixinLogicImpl.class);
				bind(OrgUserAddressLogicImpl.class);
				bind(CourierUserLogicImpl.class);
				bind(BrandLogicImpl.class);
				bind(ProductLogicImpl.class);
				bind(OrgProductLogicImpl.class);
				bind(OrgUserWealthInfoLogicImpl.class);
				bind(PlatformFunctionLogicImpl.class);
				bind(PlatformPermissionLogicImpl.class);
				bind(PlatformRoleLogicImpl.class);
				bind(PlatformUserLogicImpl.class);
				bind(CorpInfoLogicImpl.class);
				bind(ActivityInfoLogicImpl.class);
				bind(GoodsCodeInfoLogicImpl.class);
				bind(KFHastenOrderLogLogicImpl.class);
				bind(AgentInfoLogicImpl.class);
				// Every class bound in initialize has a matching expose call below and the
				// reverse; Guice refuses to expose a key not bound in the private module, and a
				// bound but unexposed class stays unreachable from other modules.
				bind(KFUserAdviceMsgLogicImpl.class);
			}
		});

		// ------------------------------------------------------------------------
		// 数据暴露
		// ------------------------------------------------------------------------

		expose(AppVersionLogicImpl.class);
		// Exposed keys become injectable from the parent injector while the mappers, data source
		// and properties behind them stay private; the order of these calls has no effect.
		expose(DistrictLogicImpl.class);
		expose(ShopLogicImpl.class);
		expose(WeixinAccountLogicImpl.class);
		expose(DicLogicImpl.class);
		expose(WeixinUserLogicImpl.class);
		expose(TelephoneUserLogicImpl.class);
		expose(OrgUser4TelephoneLogicImpl.class);
		expose(OrgUser4WeixinLogicImpl.class);
		expose(OrgUserAddressLogicImpl.class);
		expose(OrgUserWealthInfoLogicImpl.class);
		expose(WeixinMenuLogicImpl.class);
		expose(CourierUserLogicImpl.class);
		expose(BrandLogicImpl.class);
		expose(ProductLogicImpl.class);
		expose(OrgProductLogicImpl.class);
		expose(PlatformFunctionLogicImpl.class);
		expose(PlatformPermissionLogicImpl.class);
		expose(PlatformRoleLogicImpl.class);
		expose(PlatformUserLogicImpl.class);
		expose(CorpInfoLogicImpl.class);
		expose(ActivityInfoLogicImpl.class);
		expose(GoodsCodeInfoLogicImpl.class);
		expose(KFHastenOrderLogLogicImpl.class);
		expose(AgentInfoLogicImpl.class);
		expose(KFUserAdviceMsgLogicImpl.class);
	}
}
