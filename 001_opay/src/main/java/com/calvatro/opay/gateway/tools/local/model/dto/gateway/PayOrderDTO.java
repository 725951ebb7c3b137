/*
 * Holds one scanned-code payment in both directions: the order, gateway, payer and store fields
 * describe the request, while transactionNo, returnCode and returnMsg hold its outcome on the same
 * instance. Nothing here validates input, so every field may be null until set.
 */
package com.calvatro.opay.gateway.tools.local.model.dto.gateway;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * 本地收银（付款码）支付单：下单入参，同时作为下单结果返回。
 */
public class PayOrderDTO implements Serializable {

    /**
     * Pinned so a serialized order stays readable after recompiling; changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 支付单号（商户订单号）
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
     * 支付金额（元）
     */
    private BigDecimal payAmount;

    /**
     * 付款码
     */
    private String authCode;

    /**
     * 门店编号
     */
    private String storeId;

    /**
     * 门店名称（订单标题）
     */
    private String storeName;

    /**
     * 收银员编号
     */
    private String operatorId;

    /**
     * 机具编号
     */
    private String deviceId;

    /**
     * 异步通知地址
     */
    private String notifyUrl;

    /**
     * 第三方支付流水号（结果）
     */
    private String transactionNo;

    /**
     * 结果码："0" 成功 "1" 处理中 "3" 失败 "-1" 异常
     */
    private String returnCode;

    /**
     * 结果信息
     */
    private String returnMsg;

    /**
     * The merchant order number; nothing here checks that it is non-blank or unique.
     */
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
     * order.
     */
    public Map<String, Object> getGatewayConfig() {
        return gatewayConfig;
    }

    public void setGatewayConfig(Map<String, Object> gatewayConfig) {
        this.gatewayConfig = gatewayConfig;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    /**
     * Stored as given, with no scaling or rounding; 12.5 and 12.50 differ under equals but not
     * under compareTo.
     */
    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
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

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * Stays null until a result is written, so a null here means no third-party trade number has
     * been recorded.
     */
    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    /**
     * A string code, so compare with equals, e.g. "0".equals(getReturnCode()), which also stays
     * false while the field is still null.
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
