/*
 * Carries one already-completed refund as an upload request body, linking it to an earlier payment
 * through payOrderCode. A plain mutable bean: no field is checked or defaulted, so any may arrive
 * null and validation is left to the caller.
 */
package com.calvatro.opay.model.dto.gateway;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * /uploadRefundOrder 的请求体：线下已完成的退款。
 */
public class RefundOrderDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 退款单号 */
    private String refundOrderCode;

    /** 原支付的 opay 内部支付单号 */
    private String payOrderCode;

    /** 退款金额 */
    private BigDecimal refundAmount;

    /** 退款时间 */
    private Date refundTime;

    public String getRefundOrderCode() {
        return refundOrderCode;
    }

    public void setRefundOrderCode(String refundOrderCode) {
        this.refundOrderCode = refundOrderCode;
    }

    public String getPayOrderCode() {
        return payOrderCode;
    }

    public void setPayOrderCode(String payOrderCode) {
        this.payOrderCode = payOrderCode;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this
     * request.
     */
    public Date getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(Date refundTime) {
        this.refundTime = refundTime;
    }
}
