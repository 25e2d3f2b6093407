/*
 * Implements IUserLogic with no fields or methods.
 */
package com.lanrotro.webapi.module.user.common.logic.impl;

import com.lanrotro.webapi.module.user.common.logic.IUserLogic;

public class UserLogicImpl implements IUserLogic {
}
