/*
 * Paged list reply. It inherits code and message from MsgResponse and adds the rows of one page
 * plus a total count, which the caller sets separately.
 */
package com.lanrotro.webapi.api.response;

import java.util.ArrayList;
import java.util.List;

public class ListMsgResponse extends MsgResponse {
    private List<Object> data = new ArrayList<>();
    private long count;

    public List<Object> getData() {
        return data;
    }

    @SuppressWarnings("unchecked")
    public void setData(List<?> data) {
        // The unchecked cast keeps the caller's own list object, so the reply holds that list and
        // not a copy.
        this.data = (List<Object>) data;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
