/*
 * Serializable bean for one refund round trip. The caller sets the order keys (merchant order
 * code, opay pay order code, refund application number, transaction number), the paid and refund
 * amounts and a reason. The outcome is written back into returnCode and returnMsg of the same
 * object. All fields are reference types and start as null.
 */
package com.calvatro.opay.local.model.client;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * POS caller's refund: the caller fills the refund fields, refundApply answers with returnCode
 * ("0" success, "-1" bad request or error, "-2" refund not confirmed), returnMsg, payOrderCode
 * and transactionNo.
 */
public class RefundOrderDTO implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized refunds readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    // 商户订单号
    private String sourceOrderCode;

    // opay 支付单号
    private String payOrderCode;

    // 退款申请号
    private String refundApplyNo;

    // 支付金额（元）
    private BigDecimal payAmount;

    // 退款金额（元）
    private BigDecimal refundAmount;

    // 退款原因
    private String refundReason;

    // 商户ID
    private Long merchantId;

    // 外部支付流水号
    private String transactionNo;

    // 返回码
    private String returnCode;

    // 返回信息
    private String returnMsg;

    public String getSourceOrderCode() {
        return sourceOrderCode;
    }

    public void setSourceOrderCode(String sourceOrderCode) {
        this.sourceOrderCode = sourceOrderCode;
    }

    public String getPayOrderCode() {
        return payOrderCode;
    }

    public void setPayOrderCode(String payOrderCode) {
        this.payOrderCode = payOrderCode;
    }

    public String getRefundApplyNo() {
        return refundApplyNo;
    }

    public void setRefundApplyNo(String refundApplyNo) {
        this.refundApplyNo = refundApplyNo;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Both amounts are BigDecimal; compare them with compareTo, because equals also checks scale
     * (5.0 is not equal to 5.00).
     */
    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    /**
     * A Long wrapper, so a refund without a merchant carries null, not 0.
     */
    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    /**
     * Besides "0" and "-1" the code can be "-2", so a check for anything other than "0" covers two
     * different outcomes.
     */
    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }
}
