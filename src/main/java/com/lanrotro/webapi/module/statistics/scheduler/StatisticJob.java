/*
 * Quartz job that finds a timestamp inside the previous day and passes it, with the injected
 * statistics logic, to a StatisticJobAsyncImpl run on the global IO operation service. execute
 * returns once the task is submitted, so the log line marks only the hand-off.
 */
package com.lanrotro.webapi.module.statistics.scheduler;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.my.mycommon.utils.TimeUtils;
import com.lanrotro.webapi.module.statistics.async.StatisticJobAsyncImpl;
import com.lanrotro.webapi.module.statistics.logic.IStatisticsLogic;
import com.lanrotro.webapi.service.global.impl.GlobalServiceImpl;

import java.util.concurrent.TimeUnit;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class StatisticJob implements Job {
    private final static Logger LOGGER = LoggerFactory.getLogger(StatisticJob.class);

    @Inject
    IStatisticsLogic _statsticLogic;

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {

        long timenow = System.currentTimeMillis();
        // one hour before the start of today, i.e. within the previous day
        long preday = TimeUtils.getBeginOfDay(timenow) - TimeUnit.HOURS.toMillis(1);

        // Whenever the job fires, preday lands at 23:00 of the day before. For example, a run at
        // 00:05 gives 23:00 the previous evening.
        StatisticJobAsyncImpl impl = new StatisticJobAsyncImpl(_statsticLogic, preday);

        GlobalServiceImpl.getIoOperationService().execute(impl);

        LOGGER.info("{}, done.", "StatisticJob");
    }
}
