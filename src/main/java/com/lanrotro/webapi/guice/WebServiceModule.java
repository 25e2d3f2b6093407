/*
 * Builds the top-level Guice configuration by installing the feature modules for Redis,
 * scheduling, three databases, district data, SMS and messaging, cloud storage, REST packages,
 * Quartz jobs and statistics. Guice collects every binding before it creates the injector, so
 * install order does not decide resolution, but one key bound by two of these modules stops
 * injector creation.
 */
package com.lanrotro.webapi.guice;

import com.foxinmy.weixin4j.cache.CacheStorager;
import com.google.inject.AbstractModule;
import com.my.basicservcie.intergration.guice.annotation.ServiceRedis;
import com.my.comservice.guice.factory.StaticModuleFactory;
import com.my.comservice.service.schedule.intergration.guice.ScheduleServiceModule;
import com.lanrotro.walnut.basicservice.guice.BasicModuleFactory;
import com.lanrotro.walnut.basicservice.module.cloudstorage.CloudStorageModule;
import com.lanrotro.walnut.basicservice.module.wechat.cache.RedisCacheImpl;
import com.lanrotro.webapi.guice.db.DBCenterModule;
import com.lanrotro.webapi.guice.db.DBEshopModule;
import com.lanrotro.webapi.guice.db.DBMgrModule;
import com.lanrotro.webapi.guice.quartz.QuartzModule;
import com.lanrotro.webapi.module.statistics.StatisticsModuleFactory;
import com.lanrotro.webapi.service.district.DistrictInitModule;

public class WebServiceModule extends AbstractModule
{
	@Override
	protected void configure()
	{
		// Redis缓存
		install(StaticModuleFactory.BASIC_MODULE_REDIS_CONF);
		install(StaticModuleFactory.BASIC_MODULE_REDIS_SERVICE);
		// Injection points must carry the @ServiceRedis qualifier to receive RedisCacheImpl; as an
		// eager singleton it is built during injector creation, so a failure there stops startup.
		bind(CacheStorager.class).annotatedWith(ServiceRedis.class).to(RedisCacheImpl.class).asEagerSingleton();

		install(new ScheduleServiceModule());
		
		// 数据库连接注入
		install(new DBMgrModule());
		install(new DBCenterModule());
        install(new DBEshopModule());
		
		// Init basic data
		install(new DistrictInitModule());
		// 短信服务注入
		install(BasicModuleFactory.BASIC_MODULE_SMS_CONF);
		install(BasicModuleFactory.BASIC_MODULE_MSG_SERVICE);

		// CLOUD
		install(CloudStorageModule.BASIC_MODULE_CLOUDSTORAGE_SERVICE);
		
		install(new BootstrapRestPackagesModule());
		
		// Job
		install(new QuartzModule());
		
		// Statistics
		install(StatisticsModuleFactory.STATISTIC_MODULE_SCRIPT);
	}

}
