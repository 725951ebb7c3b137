/*
 * Holds the single key for looking up a refund result, its refund application number, with no
 * checks.
 */
package com.calvatro.opay.local.model.opay;

import java.io.Serializable;

public class RefundResultInDTO implements Serializable{
    private static final long serialVersionUID = -7220113544286562848L;
    //退款申请号
    private String refundApplyNo;

    public String getRefundApplyNo() {
        return refundApplyNo;
    }

    public void setRefundApplyNo(String refundApplyNo) {
        this.refundApplyNo = refundApplyNo;
    }
}
