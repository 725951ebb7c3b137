/*
 * Holds the filters for pay-configuration queries: platform and channel type, company and merchant
 * IDs, gateway, method and terminal codes, and status flags. Each field is a boxed type or string
 * that stays null until set, and each has a plain getter and setter. None of the setters checks
 * its value.
 */
package com.calvatro.opay.sdk.dto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the field list changes the computed one for
 * Java serialization.
 */
public class PayConfigDTO implements Serializable {
    /**
     * 平台标志，如果是pc端PC，WAP端W，移动APP端M，小程序X，微信公众号公
     */
    private String channelType;

    /**
     * 商家ID
     */
    private Integer companyId;


    /**
     * 支付配置id
     */
    private Long paymentConfigId;
    /**
     * 来源平台
     */
    private Integer sourcePlatform;
    /**
     * 支付平台ID
     */
    private Long payPlatformId;
    /**
     * 支付网关
     */
    private Integer paymentGateway;
    /**
     * 销售渠道编码
     */
    private String saleChannelCode;

    /**
     * status and overseas are plain Integers. This class gives them no fixed set of values.
     */
    private Integer status;

    private Integer overseas;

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

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getOverseas() {
        return overseas;
    }

    public void setOverseas(Integer overseas) {
        this.overseas = overseas;
    }

    /**
     * channelType is a free string. The setter does not check it against the platform codes PC, W,
     * M and X listed on the field.
     */
    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    /**
     * companyId is an Integer, while merchantId and payPlatformId are Long. A company ID above
     * 2147483647 therefore cannot be held here.
     */
    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public Long getPaymentConfigId() {
        return paymentConfigId;
    }

    public void setPaymentConfigId(Long paymentConfigId) {
        this.paymentConfigId = paymentConfigId;
    }

    public Integer getSourcePlatform() {
        return sourcePlatform;
    }

    public void setSourcePlatform(Integer sourcePlatform) {
        this.sourcePlatform = sourcePlatform;
    }

    public Long getPayPlatformId() {
        return payPlatformId;
    }

    public void setPayPlatformId(Long payPlatformId) {
        this.payPlatformId = payPlatformId;
    }

    public Integer getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(Integer paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }
}
