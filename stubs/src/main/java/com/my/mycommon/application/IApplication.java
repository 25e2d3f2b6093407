/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * the application, a Guava service that starts and stops its life services.
 */
package com.my.mycommon.application;

import com.google.common.util.concurrent.Service;
import com.my.mycommon.service.ILifeService;

public interface IApplication extends Service {

	void addILifeServvice(ILifeService service);
}
