/*
 * Serializable bean that carries one POS payment in both directions. The caller fills the order
 * number, amount, barcode, merchant, channel, store, operator, device and gateway settings, and
 * the answer is written into the result fields of the same object. Those result fields stay null
 * until an answer is set. Every field is a reference type, so any of them can be null.
 */
package com.calvatro.opay.local.model.client;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * POS caller's payment: the caller fills the order fields, payApply answers with returnCode
 * ("0" success, "-1" failure), returnMsg, payOrderCode and transactionNo.
 */
public class PayOrderDTO implements Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization read streams written before compatible
     * changes, such as an added field, instead of rejecting them.
     */
    private static final long serialVersionUID = 1L;

    // 商户订单号
    private String sourceOrderCode;

    // 支付金额（元）
    private BigDecimal payAmount;

    // 付款码
    private String authCode;

    // 商户ID
    private Long merchantId;

    // 渠道编码
    private String channelCode;

    // 门店编码
    private String storeId;

    // 门店名称
    private String storeName;

    // 操作员
    private String operatorId;

    // 设备号
    private String deviceId;

    // 网关配置
    private Map<String, Object> gatewayConfig;

    // opay 支付单号
    private String payOrderCode;

    // 第三方支付流水号
    private String transactionNo;

    // 返回码：0 成功，-1 失败
    private String returnCode;

    // 返回信息
    private String returnMsg;

    public String getSourceOrderCode() {
        return sourceOrderCode;
    }

    public void setSourceOrderCode(String sourceOrderCode) {
        this.sourceOrderCode = sourceOrderCode;
    }

    /**
     * BigDecimal equals also compares scale, so 3.0 and 3.00 are not equal; use compareTo to
     * compare amounts.
     */
    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * A Long wrapper, so an unset merchant is null rather than 0.
     */
    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The map is stored and returned as the same reference, so later changes the caller makes to
     * it show through here.
     */
    public Map<String, Object> getGatewayConfig() {
        return gatewayConfig;
    }

    public void setGatewayConfig(Map<String, Object> gatewayConfig) {
        this.gatewayConfig = gatewayConfig;
    }

    public String getPayOrderCode() {
        return payOrderCode;
    }

    public void setPayOrderCode(String payOrderCode) {
        this.payOrderCode = payOrderCode;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    /**
     * The code is text, so compare it with equals against "0" or "-1", not as a number.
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
