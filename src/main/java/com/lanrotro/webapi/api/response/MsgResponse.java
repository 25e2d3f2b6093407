/*
 * Base reply carrying a numeric code and a message. A new reply starts as code 0 with an empty
 * message. OK builds a code-0 reply and FAIL builds a code -1 reply, each with the given message.
 */
package com.lanrotro.webapi.api.response;

public class MsgResponse {
    private Long code = 0L;
    private String msg = "";

    public static MsgResponse OK(String msg) {
        MsgResponse response = new MsgResponse();
        response.setMsg(msg);
        return response;
    }

    public static MsgResponse FAIL(String msg) {
        MsgResponse response = new MsgResponse();
        response.setCode(-1);
        response.setMsg(msg);
        return response;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
