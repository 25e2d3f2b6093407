/*
 * Lifecycle of a statistics script: start, any number of statisItem pages, then end.
 */
package com.lanrotro.webapi.module.statistics.script.statistics;

import com.my.mycommon.orm.IEntity;

import java.util.List;

public interface IStatisticsScript<T extends IEntity> {

    public void start ();

    public void end ();

    public void statisItem (List<T> itemList);
}
