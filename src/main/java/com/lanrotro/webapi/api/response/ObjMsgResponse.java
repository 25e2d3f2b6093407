package com.lanrotro.webapi.api.response;

public class ObjMsgResponse extends MsgResponse {
    private Object data;

    public static ObjMsgResponse FAIL(String msg) {
        ObjMsgResponse response = new ObjMsgResponse();
        response.setCode(-1);
        response.setMsg(msg);
        return response;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
