/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * a named service that starts and stops with the application.
 */
package com.my.mycommon.service;

import com.google.common.util.concurrent.Service;

public interface ILifeService extends Service {

	String getName();
}
