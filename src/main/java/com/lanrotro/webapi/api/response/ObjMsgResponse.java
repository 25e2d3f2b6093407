/*
 * Reply that carries one object of type T besides code and message. FAIL mirrors MsgResponse.FAIL
 * but returns this subclass with data left null.
 */
package com.lanrotro.webapi.api.response;

/**
 * 单个对象的应答；类型参数可省略（原始类型时 data 为 Object）
 */
public class ObjMsgResponse<T> extends MsgResponse {
    private T data;

    public static ObjMsgResponse FAIL(String msg) {
        ObjMsgResponse response = new ObjMsgResponse();
        response.setCode(-1);
        response.setMsg(msg);
        return response;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
