/*
 * Wraps a list of BackBarrelsView entries as one BaseVO for a batch of redeem records. The setter
 * stores the caller's list itself, and the getter returns that same list, which is null until it
 * is set.
 */
package com.lanrotro.webapi.module.eshop.courierorder.view;

import com.lanrotro.webapi.module.common.view.BaseVO;
import com.lanrotro.webapi.module.invoicing.view.BackBarrelsView;

import java.util.List;

public class BatchCustomerRedeemView extends BaseVO {

    private List<BackBarrelsView> redeems;

    public BatchCustomerRedeemView() {
    }

    public List<BackBarrelsView> getRedeems() {
        return redeems;
    }

    public void setRedeems(List<BackBarrelsView> redeems) {
        this.redeems = redeems;
    }
}
