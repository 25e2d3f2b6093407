/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * collects the actions that run once at start-up, after the injector exists.
 */
package com.my.mycommon.service;

public interface IStageActionRegistry {

	void addAction(Runnable action);
}
