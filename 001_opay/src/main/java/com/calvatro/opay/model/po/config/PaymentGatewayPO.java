/*
 * Describes one payment gateway for routing payments. It records the scope the gateway applies to
 * (company, merchant, sale channel, business type, method code, channel code, terminal), the
 * provider account it uses (appId, mchId, spAppId, storeId), and the URLs for paying, returning
 * and callbacks. The class holds getters and setters only, so matching a payment to a gateway by
 * these scope fields, and handling the -1 shared merchant, are done by the code that reads it.
 * channelCode ties it to PaymentChannelPO, methodCode to PaymentMethodPO, and id to
 * PaymentGatewayConfigPO.gatewayId.
 */
package com.calvatro.opay.model.po.config;

import java.io.Serializable;
import java.util.Date;

/**
 * 支付网关（表 payment_gateway）：公司/商家/销售渠道/业务/支付方式/渠道/终端下的一个网关。
 */
public class PaymentGatewayPO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 商家ID（-1 为公共配置） */
    private Long merchantId;

    /** 商家编码 */
    private String merchantCode;

    /** 销售渠道编码 */
    private String saleChannelCode;

    /** 业务类型：1 订单，2 充值 */
    private Integer businessType;

    /** 支付方式编码 */
    private String methodCode;

    /** 支付渠道编码 */
    private String channelCode;

    /** 网关编码 */
    private String gatewayCode;

    /** 网关名称 */
    private String gatewayName;

    /** 终端类型 */
    private String terminalType;

    /** 状态：0 禁用，1 启用 */
    private Integer status;

    /** 内部支付单号前缀 */
    private String tag;

    /** 图标地址 */
    private String iconUrl;

    /** 支付地址 */
    private String payUrl;

    /** 支付完成跳转地址 */
    private String returnUrl;

    /** 支付回调地址 */
    private String notifyUrl;

    /** 退款回调地址 */
    private String refundNotifyUrl;

    /** 支付结果通知调用方地址 */
    private String notifySystemUrl;

    /** 接入模式：1 商户直连，2 服务商 */
    private Integer paymentType;

    /** 是否合单支付 */
    private Integer isCombine;

    /** 应用ID */
    private String appId;

    /** 商户号 */
    private String mchId;

    /** 服务商应用ID */
    private String spAppId;

    /** 门店ID */
    private Long storeId;

    /** 是否删除：0 否，1 是 */
    private Long isDeleted;

    /** 创建人ID */
    private Long createUserid;

    /** 创建人 */
    private String createUsername;

    /** 创建时间 */
    private Date createTime;

    /** 更新时间 */
    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * A value of -1 marks a shared row rather than a real merchant. Because merchantId is a Long,
     * merchantId.equals(-1) is false for a stored -1L, since -1 boxes to Integer. Compare with -1L
     * instead.
     */
    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Stored beside merchantId, and nothing here checks that the code and the id name the same
     * merchant.
     */
    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }

    /**
     * Only 1 and 2 are described, but the setter accepts any Integer, including null.
     */
    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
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

    /**
     * Free text matched by whatever code selects gateways. A terminal value that differs only in
     * case or spacing is a different value to a string comparison.
     */
    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * Enabled state is separate from isDeleted and from the method's or channel's own status. This
     * class does not combine them.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Held only as a prefix string. No pay order number is built from it in this class.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    /**
     * None of the URLs in this class is validated or built from a PaymentDomainPO domain here.
     * Each holds whatever string was set, which may be null, empty or relative.
     */
    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getRefundNotifyUrl() {
        return refundNotifyUrl;
    }

    public void setRefundNotifyUrl(String refundNotifyUrl) {
        this.refundNotifyUrl = refundNotifyUrl;
    }

    public String getNotifySystemUrl() {
        return notifySystemUrl;
    }

    public void setNotifySystemUrl(String notifySystemUrl) {
        this.notifySystemUrl = notifySystemUrl;
    }

    /**
     * Nothing here ties paymentType to spAppId. A row can carry either value with or without a
     * service-provider app id.
     */
    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * An Integer rather than a Boolean, with no values defined in this class. It can be null
     * because nothing defaults it.
     */
    public Integer getIsCombine() {
        return isCombine;
    }

    public void setIsCombine(Integer isCombine) {
        this.isCombine = isCombine;
    }

    /**
     * Account identifiers are plain text copied onto each gateway row. Two gateways using one
     * account each hold their own copy and must be updated separately.
     */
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

    /**
     * A boxed Long, so it stays null when no store applies. Unboxing it to long throws
     * NullPointerException.
     */
    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    /**
     * A Long while status beside it is an Integer. Compare it with 0L or ==, not equals(0).
     */
    public Long getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Long isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(Long createUserid) {
        this.createUserid = createUserid;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Not refreshed by any other setter. Callers that change the gateway must set it themselves.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
