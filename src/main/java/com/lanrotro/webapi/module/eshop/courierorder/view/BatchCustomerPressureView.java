/*
 * Wraps a list of MortgageBarrelsView entries so that a batch of pressure records travels as one
 * BaseVO. The setter stores the given list itself and the getter returns that same list, with no
 * copy and no null check.
 */
package com.lanrotro.webapi.module.eshop.courierorder.view;

import com.lanrotro.webapi.module.common.view.BaseVO;
import com.lanrotro.webapi.module.invoicing.view.MortgageBarrelsView;

import java.util.List;

public class BatchCustomerPressureView extends BaseVO {

    List<MortgageBarrelsView> pressures;

    public BatchCustomerPressureView() {
    }

    public List<MortgageBarrelsView> getPressures() {
        return pressures;
    }

    public void setPressures(List<MortgageBarrelsView> pressures) {
        this.pressures = pressures;
    }
}
