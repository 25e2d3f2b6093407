/*
 * Contract for reading one day's database records in pages and feeding each page to the given
 * statistics scripts.
 */
package com.lanrotro.webapi.module.statistics.script.query;

import com.lanrotro.webapi.module.statistics.script.statistics.IStatisticsScript;

import java.util.List;

public interface IDBQueryScript {

    public final static Integer _PAGE_SIZE = 100;

    public void query(long daytime, List<IStatisticsScript> scriptList) throws Exception;


}
