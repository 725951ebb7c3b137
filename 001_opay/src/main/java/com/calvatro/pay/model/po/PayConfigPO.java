/*
 * Serializable cashier-side record of one usable payment configuration: its identifiers, the
 * numeric gateway code, the provider name, the jump and icon addresses, and the channel it belongs
 * to. Every field is a boxed or reference type with a plain getter and setter, so any of them can
 * be null. Nothing here validates a value or keeps one field in step with another.
 */
package com.calvatro.pay.model.po;

import java.io.Serializable;

/**
 * 收银台可用的支付配置（由 PaymentGatewayDTO 转换而来）。
 */
public class PayConfigPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 支付配置ID
     */
    private Long paymentConfigId;

    /**
     * 支付网关
     */
    private Integer paymentGateway;

    /**
     * 第三方支付名称
     */
    private String paymentThirdparty;

    /**
     * 支付跳转地址
     */
    private String payJumpUrl;

    /**
     * 支付图标地址
     */
    private String payIconUrl;

    /**
     * 渠道ID
     */
    private Long channelId;

    /**
     * 渠道编码
     */
    private String channelCode;

    /**
     * id and paymentConfigId are separate Long fields set independently. Nothing here ties one to
     * the other, so callers must read the one they actually need.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPaymentConfigId() {
        return paymentConfigId;
    }

    public void setPaymentConfigId(Long paymentConfigId) {
        this.paymentConfigId = paymentConfigId;
    }

    /**
     * The gateway is an Integer code, not the provider name. paymentThirdparty holds the name, and
     * the two are set separately.
     */
    public Integer getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(Integer paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getPaymentThirdparty() {
        return paymentThirdparty;
    }

    public void setPaymentThirdparty(String paymentThirdparty) {
        this.paymentThirdparty = paymentThirdparty;
    }

    public String getPayJumpUrl() {
        return payJumpUrl;
    }

    public void setPayJumpUrl(String payJumpUrl) {
        this.payJumpUrl = payJumpUrl;
    }

    public String getPayIconUrl() {
        return payIconUrl;
    }

    public void setPayIconUrl(String payIconUrl) {
        this.payIconUrl = payIconUrl;
    }

    /**
     * The channel is held twice, as channelId and channelCode, and neither setter updates the
     * other. Code that changes one must set both.
     */
    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
