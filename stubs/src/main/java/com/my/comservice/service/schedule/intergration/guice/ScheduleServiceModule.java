/*
 * Stand-in for the maker's com.my.comservice library (not to be had), written from its callers.
 * Nothing in the program injects what the real module binds: the schedule itself is
 * com.lanrotro.webapi.guice.quartz.QuartzModule, so this module binds nothing.
 */
package com.my.comservice.service.schedule.intergration.guice;

import com.google.inject.AbstractModule;

public class ScheduleServiceModule extends AbstractModule {

	public ScheduleServiceModule() {
	}
}
