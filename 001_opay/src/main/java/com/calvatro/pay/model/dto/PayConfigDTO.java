/*
 * Carries the lookup keys for a payment-configuration query as a mutable JavaBean: each property
 * is a private field paired with a plain getter and setter, with no validation, defaulting or
 * derived values. Every field is a String or wrapper type with no initializer, so a fresh instance
 * has all criteria null and a caller sets only the ones it filters on. Being Serializable, an
 * instance can cross a Java serialization boundary whole.
 */
package com.calvatro.pay.model.dto;

import java.io.Serializable;

/**
 * 支付配置查询条件（PayConfigService.getPayConfig）。
 */
public class PayConfigDTO implements Serializable {

    /**
     * Fixed at 1L, so a serialized instance still deserializes after fields are added; changing
     * this number makes streams written under the old value fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 平台标志
     */
    private String channelType;

    /**
     * 支付配置id
     */
    private Long paymentConfigId;

    /**
     * 来源平台，见 TerminalTypeEnum
     */
    private Integer sourcePlatform;

    /**
     * 销售渠道编码
     */
    private String saleChannelCode;

    /**
     * 可用商家ID
     */
    private Long merchantId;

    /**
     * 商家营销渠道
     */
    private String channelCode;

    /**
     * 商家业务类型
     */
    private Integer businessType;

    /**
     * 网关编码
     */
    private String gatewayCode;

    /**
     * 方式渠道
     */
    private String methodCode;

    /**
     * 端口渠道
     */
    private String terminalType;

    /**
     * 门店ID
     */
    private Long storeId;

    /**
     * 应用ID
     */
    private String appId;

    /**
     * 商户号
     */
    private String mchId;

    /**
     * 服务商应用ID
     */
    private String spAppId;

    /**
     * Returns whatever was last set, or null if never set; this class never fills in a default, so
     * any fallback for a missing criterion belongs to the caller.
     */
    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public Long getPaymentConfigId() {
        return paymentConfigId;
    }

    public void setPaymentConfigId(Long paymentConfigId) {
        this.paymentConfigId = paymentConfigId;
    }

    /**
     * Integer rather than int, so an unset platform reads as null; assigning the result to an int
     * unboxes it and throws NullPointerException when it is null.
     */
    public Integer getSourcePlatform() {
        return sourcePlatform;
    }

    public void setSourcePlatform(Integer sourcePlatform) {
        this.sourcePlatform = sourcePlatform;
    }

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }

    /**
     * Long identifiers compare by reference under ==, and Long.valueOf caching is only guaranteed
     * for -128 to 127, so two equal ids such as 1000L should be compared with equals.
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

    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public String getGatewayCode() {
        return gatewayCode;
    }

    public void setGatewayCode(String gatewayCode) {
        this.gatewayCode = gatewayCode;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * Null until set, like every other criterion here; unboxing it into a long while null throws
     * NullPointerException.
     */
    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getSpAppId() {
        return spAppId;
    }

    public void setSpAppId(String spAppId) {
        this.spAppId = spAppId;
    }
}
