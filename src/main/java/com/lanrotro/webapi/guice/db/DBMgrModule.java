/*
 * Builds a private Guice module around MyBatis: a pooled MySQL data source with JDBC transactions,
 * connection settings loaded from a classpath properties file and bound as named constants, mapper
 * interfaces registered by package, and six logic classes bound as eager singletons. Only those
 * six logic classes are exposed, so the data source, mapper and property bindings are visible only
 * inside this module, and other modules reach the database through the logic classes.
 */
package com.lanrotro.webapi.guice.db;

import com.google.inject.PrivateModule;
import com.google.inject.name.Names;
import com.lanrotro.webapi.module.kf.logic.impl.KFLogicImpl;
import com.lanrotro.webapi.module.kf.mapper.IKFComplaintsLogMapper;
import com.lanrotro.webapi.module.kf.mapper.IKFComplaintsTypeMapper;
import com.lanrotro.webapi.module.msg.sms.logic.impl.SmsMgrLogicImpl;
import com.lanrotro.webapi.module.msg.sms.mappers.SmsContentTemplateMapper;
import com.lanrotro.webapi.module.msg.sms.mappers.SmsMgrMapper;
import com.lanrotro.webapi.module.msg.workorder.logic.impl.WorkOrderMsgLogicImpl;
import com.lanrotro.webapi.module.msg.workorder.mappers.IWorkOrderMsgMapper;
import com.lanrotro.webapi.module.statistics.logic.impl.StatisticsLogicImpl;
import com.lanrotro.webapi.module.statistics.mapper.IPromotionUserFormMapper;
import com.lanrotro.webapi.module.statistics.mapper.IShopFormMapper;
import com.lanrotro.webapi.module.wechat.logic.impl.WechatNotifyMsgLogicImpl;
import com.lanrotro.webapi.module.wechat.mapper.IWechatNotifyMsgMapper;
import com.lanrotro.webapi.service.log.logic.impl.DoLogLogicImpl;
import com.lanrotro.webapi.service.log.mapper.IDoLogMapper;

import java.io.IOException;
import java.util.Properties;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.mybatis.guice.MyBatisModule;
import org.mybatis.guice.datasource.builtin.PooledDataSourceProvider;
import org.mybatis.guice.datasource.helper.JdbcHelper;

/**
 * DBMgrModule,数据库操作模块
 */
public class DBMgrModule extends PrivateModule {

    /**
     * Classpath resource holding the connection settings, resolved by MyBatis Resources from the
     * classpath root.
     */
    private static final String _path = "mysql/db-mgr.properties";

    protected void configure() {
        install(new MyBatisModule() {
            protected void initialize() {
                Properties properties = new Properties();
                try {
                    // 使用 JdbcHelper 选择数据库连接
                    bindDataSourceProviderType(PooledDataSourceProvider.class);
                    bindTransactionFactoryType(JdbcTransactionFactory.class);
                    install(JdbcHelper.MySQL);
                    // When the resource cannot be found, Resources throws IOException here, and
                    // the property, mapper and logic bindings after this line are skipped; the
                    // data source, transaction and JdbcHelper bindings above are already in place.
                    properties.load(Resources.getResourceAsStream(_path));

                    // 绑定 properties 中的配置参数。
                    Names.bindProperties(binder(), properties);

                    // 注册 mapper 类。
                    addMapperClasses(IWorkOrderMsgMapper.class.getPackage().getName());
                    // Each call registers every mapper interface in a package, located through one
                    // class it contains, so a mapper added to one of these packages needs no
                    // change here.
                    addMapperClasses(SmsContentTemplateMapper.class.getPackage().getName());
                    addMapperClasses(SmsMgrMapper.class.getPackage().getName());
                    addMapperClasses(IDoLogMapper.class.getPackage().getName());
                    addMapperClasses(IKFComplaintsTypeMapper.class.getPackage().getName());
                    addMapperClasses(IKFComplaintsLogMapper.class.getPackage().getName());
                    addMapperClasses(IWechatNotifyMsgMapper.class.getPackage().getName());
                    addMapperClasses(IPromotionUserFormMapper.class.getPackage().getName());
                    addMapperClasses(IShopFormMapper.class.getPackage().getName());

                    // 绑定 bean 。
					bind(WorkOrderMsgLogicImpl.class).asEagerSingleton();
					// asEagerSingleton creates one shared instance of each logic class while the
					// injector is built, so errors in constructing or injecting them show up at
					// startup rather than on the first request.
					bind(SmsMgrLogicImpl.class).asEagerSingleton();
					bind(DoLogLogicImpl.class).asEagerSingleton();
					bind(KFLogicImpl.class).asEagerSingleton();
					bind(WechatNotifyMsgLogicImpl.class).asEagerSingleton();
					bind(StatisticsLogicImpl.class).asEagerSingleton();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // expose makes these keys visible to the parent injector; each must be bound inside this
        // private module, and here that binding happens in the MyBatis initialize block above.
        expose(WorkOrderMsgLogicImpl.class);
        expose(SmsMgrLogicImpl.class);
        expose(DoLogLogicImpl.class);
        expose(KFLogicImpl.class);
        expose(WechatNotifyMsgLogicImpl.class);
        expose(StatisticsLogicImpl.class);

    }
}
