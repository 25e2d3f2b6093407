/*
 * Empty interface with no members, implemented by UserLogicImpl.
 */
package com.lanrotro.webapi.module.user.common.logic;

public interface IUserLogic {
}
