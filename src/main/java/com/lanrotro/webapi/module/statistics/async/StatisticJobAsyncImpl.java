/*
 * Wraps one statistics run for a given day value as an asynchronous task. doIo hands that value to
 * IStatisticsLogic.statistic, and getBindTaskID returns the same value as a string. Any exception
 * is logged and swallowed, so doIo returns 0 whether the run succeeded or not.
 */
package com.lanrotro.webapi.module.statistics.async;

import com.my.mycommon.async.AbstractBindTaskOper;
import com.lanrotro.webapi.module.statistics.logic.IStatisticsLogic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatisticJobAsyncImpl extends AbstractBindTaskOper {

    protected final static Logger logger = LoggerFactory.getLogger(StatisticJobAsyncImpl.class);

    IStatisticsLogic _statisticsLogic;
    
	final long _daytime;

    public StatisticJobAsyncImpl(final IStatisticsLogic logic, long daytime) {
        super();
        this._statisticsLogic = logic;

        _daytime = daytime;
    }

	@Override
	public String getBindTaskID() {
		return "" + _daytime;
	}	

	@Override
	public int doIo() {
        try {
        	_statisticsLogic.statistic(_daytime);
        	logger.info("statistic done ");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
		return 0;
	}
}
