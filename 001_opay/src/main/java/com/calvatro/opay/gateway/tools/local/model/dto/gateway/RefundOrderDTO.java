/*
 * Holds one refund of an earlier scanned-code payment in both directions: the original order's
 * code, trade number and amount plus the refund's own code, amount and reason go in, and
 * refundTransactionNo, returnCode and returnMsg carry the outcome on the same instance.
 */
package com.calvatro.opay.gateway.tools.local.model.dto.gateway;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * 本地收银退款单：退款入参，同时作为退款结果返回。
 */
public class RefundOrderDTO implements Serializable {

    /**
     * Pinned so serialized refunds stay readable after recompiling; changing it breaks
     * deserialization of instances written earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 原支付单号
     */
    private String payOrderCode;

    /**
     * 支付网关编码
     */
    private String gatewayCode;

    /**
     * 支付网关配置参数
     */
    private Map<String, Object> gatewayConfig;

    /**
     * 原第三方支付流水号
     */
    private String transactionNo;

    /**
     * 原支付金额（元）
     */
    private BigDecimal payAmount;

    /**
     * 退款单号
     */
    private String refundOrderCode;

    /**
     * 退款金额（元）
     */
    private BigDecimal refundAmount;

    /**
     * 退款原因
     */
    private String refundReason;

    /**
     * 门店编号
     */
    private String storeId;

    /**
     * 第三方退款流水号（结果）
     */
    private String refundTransactionNo;

    /**
     * 结果码："0" 成功，其他为失败
     */
    private String returnCode;

    /**
     * 结果信息
     */
    private String returnMsg;

    public String getPayOrderCode() {
        return payOrderCode;
    }

    public void setPayOrderCode(String payOrderCode) {
        this.payOrderCode = payOrderCode;
    }

    public String getGatewayCode() {
        return gatewayCode;
    }

    public void setGatewayCode(String gatewayCode) {
        this.gatewayCode = gatewayCode;
    }

    /**
     * Returns the stored map itself, not a copy, so edits through either reference show in this
     * refund.
     */
    public Map<String, Object> getGatewayConfig() {
        return gatewayConfig;
    }

    public void setGatewayConfig(Map<String, Object> gatewayConfig) {
        this.gatewayConfig = gatewayConfig;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Separate from payOrderCode, which names the original payment; nothing here checks either for
     * blank or duplicate values.
     */
    public String getRefundOrderCode() {
        return refundOrderCode;
    }

    public void setRefundOrderCode(String refundOrderCode) {
        this.refundOrderCode = refundOrderCode;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    /**
     * Stored as given; nothing here compares it with payAmount or checks the sign, so 5.00 against
     * a 20.00 payment and any other value are kept alike.
     */
    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Stays null until a refund result is written.
     */
    public String getRefundTransactionNo() {
        return refundTransactionNo;
    }

    public void setRefundTransactionNo(String refundTransactionNo) {
        this.refundTransactionNo = refundTransactionNo;
    }

    /**
     * Test with "0".equals(getReturnCode()); that also yields false while the field is still null,
     * so an unset code counts the same as a failure.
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
