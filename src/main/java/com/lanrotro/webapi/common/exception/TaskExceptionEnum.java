/*
 * Error kinds, each pairing a number with a message text; only the message has a getter.
 */
package com.lanrotro.webapi.common.exception;

public enum TaskExceptionEnum {
    SYS_ERROR(1, "系统错误");

    private final int index;
    private final String msg;

    TaskExceptionEnum(int index, String msg) {
        this.index = index;
        this.msg = msg;
    }


    public String getMsg() {
        return msg;
    }
}
