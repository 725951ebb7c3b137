/*
 * Holds the single key for a refund-result query, the refund apply number. It is a string that
 * stays null until set.
 */
package com.calvatro.opay.sdk.dto;

import java.io.Serializable;

public class RefundResultInDTO implements Serializable {
    private static final long serialVersionUID = -7220113544286562848L;
    //退款单号
    private String refundApplyNo;

    public String getRefundApplyNo() {
        return refundApplyNo;
    }

    public void setRefundApplyNo(String refundApplyNo) {
        this.refundApplyNo = refundApplyNo;
    }
}
