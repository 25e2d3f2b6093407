/*
 * A Quartz job that does no work and logs one debug line on each run, with an empty key in the
 * message.
 */
package com.lanrotro.webapi.scheduler.jobs;

import com.google.inject.Singleton;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * quartz job 执行逻辑定义 （测试用的job）
 */
@Singleton
public class DefaultTestJob implements Job {
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultTestJob.class);

    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        String jobKey = "";

        LOGGER.debug("{}, done.", jobKey);
    }
}
