/*
 * Builds the response envelope returned by the API: a numeric code, a message and a result
 * payload. Static factories fill in the usual cases: code 0 for success, 4001 for an expired token
 * and -1 for failure. checkOK tests the code afterwards.
 */
package com.lanrotro.webapi.api.response;

import com.google.common.collect.Maps;

public class ApiResponse {
    private Integer     code;
    private String      msg    = "";

    private Object      result;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    /**
     * Only the code and result are set, so msg stays the empty string from its initializer.
     */
    public final static ApiResponse OK(Object result) {
        ApiResponse res = new ApiResponse();
        res.setCode(0);
        res.setResult(result);
        return res;
    }

    /**
     * Result is an empty map rather than null, so callers always get an object payload; INVALID
     * and FAIL do the same.
     */
    public static ApiResponse MSG(String msg) {
        ApiResponse res = new ApiResponse();
        res.setCode(0);
        res.setMsg(msg);
        res.setResult(Maps.newHashMap());
        return res;
    }

    public final static ApiResponse INVALID() {
        ApiResponse res = new ApiResponse();
        res.setCode(4001);
        res.setMsg("token失效");
        res.setResult(Maps.newHashMap());
        return res;
    }

    public final static ApiResponse FAIL(String msg) {
        ApiResponse res = new ApiResponse();
        res.setCode(-1);
        res.setMsg(msg);
        res.setResult(Maps.newHashMap());
        return res;
    }

    /**
     * Needs code to be set first, because a bare instance holds a null code; every factory here
     * sets one.
     */
    public final boolean checkOK() {
        return code.compareTo(0) == 0;
    }
}
