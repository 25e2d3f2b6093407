/*
 * Defines a Guice module that registers the statistics scripts and the database-query scripts in
 * two string-keyed maps, one of IStatisticsScript and one of IDBQueryScript. Each entry is keyed
 * by its implementing class's _NAME constant, so code that injects either map can look a script up
 * by name.
 */
package com.lanrotro.webapi.module.statistics;

import com.google.inject.Binder;
import com.google.inject.Module;
import com.google.inject.multibindings.MapBinder;
import com.my.mycommon.service.ServiceModule;
import com.lanrotro.webapi.module.statistics.script.query.IDBQueryScript;
import com.lanrotro.webapi.module.statistics.script.query.impl.OrgUser4WeixinQueryScriptImpl;
import com.lanrotro.webapi.module.statistics.script.query.impl.ShopOrderQueryScriptImpl;
import com.lanrotro.webapi.module.statistics.script.statistics.IStatisticsScript;
import com.lanrotro.webapi.module.statistics.script.statistics.impl.PromotionUserFormScriptImpl;
import com.lanrotro.webapi.module.statistics.script.statistics.impl.ShopFormScriptImpl;

public class StatisticsModuleFactory {
	//统计模块脚本
	public static final Module STATISTIC_MODULE_SCRIPT = new ServiceModule() {
        @Override
        protected void configure() {

        	//统计扩展脚本
        	bindStaticsScript(binder(), PromotionUserFormScriptImpl._NAME, PromotionUserFormScriptImpl.class);
        	bindStaticsScript(binder(), ShopFormScriptImpl._NAME, ShopFormScriptImpl.class);
        	
        	//查询数据库脚本
        	bindDBQueryScript(binder(), ShopOrderQueryScriptImpl._NAME, ShopOrderQueryScriptImpl.class);        	
        	bindDBQueryScript(binder(), OrgUser4WeixinQueryScriptImpl._NAME, OrgUser4WeixinQueryScriptImpl.class);        	
        }
    };   
    
	/**
	 * Every call asks MapBinder for the same String-to-IStatisticsScript map, and Guice merges the
	 * calls into one map. A name already present makes injector creation fail, because duplicates
	 * are not permitted here. asEagerSingleton creates one instance per implementation when the
	 * injector is built.
	 */
	public static <T extends IStatisticsScript> void bindStaticsScript(Binder binder, String name, Class<T> clazz)
	{
        MapBinder<String, IStatisticsScript> mapBinder = MapBinder.newMapBinder(binder, String.class, IStatisticsScript.class);
        
        mapBinder.addBinding(name).to(clazz).asEagerSingleton();
	}
	
	/**
	 * Works like bindStaticsScript, but fills the separate String-to-IDBQueryScript map.
	 */
	public static <T extends IDBQueryScript> void bindDBQueryScript(Binder binder, String name, Class<T> clazz)
	{
        MapBinder<String, IDBQueryScript> mapBinder = MapBinder.newMapBinder(binder, String.class, IDBQueryScript.class);
        
        mapBinder.addBinding(name).to(clazz).asEagerSingleton();

	}
}
