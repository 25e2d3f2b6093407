/*
 * Guice module that starts a Quartz scheduler when the injector is created and registers three
 * daily cron jobs, whose instances come from the injector. Jobs are kept in memory only, so the
 * schedules are rebuilt on every start. A shutdown hook stops the scheduler when the JVM exits.
 */
package com.lanrotro.webapi.guice.quartz;

import com.google.common.collect.ImmutableMap;
import com.google.inject.AbstractModule;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.lanrotro.webapi.module.statistics.scheduler.ShopOrderStatisticJob;
import com.lanrotro.webapi.module.statistics.scheduler.StatisticJob;
import com.lanrotro.webapi.module.statistics.scheduler.UserStatisticJob;

import java.util.Properties;

import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时任务：每天凌晨统计前一天的数据（conf 的 statistic.cron）。任务由 Guice 创建，以便注入。
 */
public class QuartzModule extends AbstractModule {

    @Override
    protected void configure() {
        // The eager binding runs the constructor, and so starts the scheduler, when the injector
        // is built rather than on first use.
        bind(QuartzStarter.class).asEagerSingleton();
    }

    @Singleton
    static class QuartzStarter {
        private static final Logger LOGGER = LoggerFactory.getLogger(QuartzStarter.class);

        @Inject
        QuartzStarter(Injector injector, @Named("APP.GLOBAL.CONF") ImmutableMap<String, String> conf) throws Exception {
            Properties props = new Properties();
            props.setProperty("org.quartz.scheduler.instanceName", "SilasMgrScheduler");
            // Two worker threads, so at most two jobs run at the same moment.
            props.setProperty("org.quartz.threadPool.threadCount", "2");
            props.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
            props.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
            Scheduler scheduler = new StdSchedulerFactory(props).getScheduler();
            // The injector is asked for a job on each firing, so a job class not bound as a
            // singleton gets a fresh, injected instance per run.
            scheduler.setJobFactory((bundle, s) -> injector.getInstance(bundle.getJobDetail().getJobClass()));
            // Quartz cron puts seconds first, so "0 10 0 * * ?" means 00:10:00 every day. Only
            // this job's time can come from the conf map; the other two are fixed at 00:20 and
            // 00:30.
            schedule(scheduler, StatisticJob.class, conf.getOrDefault("statistic.cron", "0 10 0 * * ?"));
            schedule(scheduler, UserStatisticJob.class, "0 20 0 * * ?");
            schedule(scheduler, ShopOrderStatisticJob.class, "0 30 0 * * ?");
            scheduler.start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    scheduler.shutdown();
                } catch (Exception e) {
                    LOGGER.error("scheduler shutdown", e);
                }
            }));
            LOGGER.info("scheduler started");
        }

        private static void schedule(Scheduler scheduler, Class<? extends Job> job, String cron) throws Exception {
            // The job and trigger both use the job's simple class name as identity, so two job
            // classes with the same simple name would collide and scheduleJob would throw.
            scheduler.scheduleJob(JobBuilder.newJob(job).withIdentity(job.getSimpleName()).build(),
                    TriggerBuilder.newTrigger().withIdentity(job.getSimpleName())
                            .withSchedule(CronScheduleBuilder.cronSchedule(cron)).build());
        }
    }
}
