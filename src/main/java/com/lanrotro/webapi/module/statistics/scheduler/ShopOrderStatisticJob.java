/*
 * Quartz job that Guice binds as one shared instance for timed shop order statistics; each run
 * only writes a debug log line.
 */
package com.lanrotro.webapi.module.statistics.scheduler;

import com.google.inject.Singleton;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 门店订单数据定时统计
 */
@Singleton
public class ShopOrderStatisticJob implements Job {

    private static final Logger LOGGER = LoggerFactory.getLogger(ShopOrderStatisticJob.class);


    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        LOGGER.debug("{}, done.", "");
    }




}
