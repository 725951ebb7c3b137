/*
 * One result row of a combined-payment config lookup. It pairs a channel code and a merchant ID
 * with the gateway found for them, given by ID, code and name.
 */
package com.calvatro.opay.model.dto.config;

import java.io.Serializable;

/**
 * 合单支付配置查询结果：一个渠道商家对应的支付网关。
 */
public class CombineTransactionsPayConfigResp implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 支付渠道编码 */
    private String channelCode;

    /** 商家ID */
    private Long merchantId;

    /** 支付网关ID */
    private Long gatewayConfigId;

    /** 网关编码 */
    private String gatewayCode;

    /** 网关名称 */
    private String gatewayName;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * merchantId is a boxed Long, so an unset value reads as null. Compare with equals, because ==
     * on two Long objects compares identity.
     */
    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * gatewayConfigId is null rather than 0 when it was never set, so unboxing it without a check
     * throws NullPointerException.
     */
    public Long getGatewayConfigId() {
        return gatewayConfigId;
    }

    public void setGatewayConfigId(Long gatewayConfigId) {
        this.gatewayConfigId = gatewayConfigId;
    }

    public String getGatewayCode() {
        return gatewayCode;
    }

    public void setGatewayCode(String gatewayCode) {
        this.gatewayCode = gatewayCode;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }
}
