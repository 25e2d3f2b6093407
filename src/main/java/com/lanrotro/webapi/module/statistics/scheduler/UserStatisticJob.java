/*
 * Quartz job that Guice binds as one shared instance for timed user data statistics; each execute
 * call only writes a debug log line and does no other work.
 */
package com.lanrotro.webapi.module.statistics.scheduler;

import com.google.inject.Singleton;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户数据定时统计
 */

@Singleton
public class UserStatisticJob implements Job{

    private static final Logger LOGGER = LoggerFactory.getLogger(UserStatisticJob.class);

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        LOGGER.debug("{}, done.", "");
    }
}
