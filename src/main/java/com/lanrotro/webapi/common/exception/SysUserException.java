/*
 * Checked exception whose message is the given TaskExceptionEnum's getMsg() text.
 */
package com.lanrotro.webapi.common.exception;

public class SysUserException extends Exception
{

	private static final long serialVersionUID = 1L;

	public SysUserException(TaskExceptionEnum param)
	{
		super(param.getMsg());
	}

}
