/*
 * Carries one payment gateway row together with the names of its company, merchant, payment method
 * and channel. It also holds the URLs used before and after a payment, the third-party account
 * identifiers, and, when loaded with its parameters, a key-to-value map. The same bean serves as a
 * query filter, with paging from page 1 of 10 rows and a single-row switch in limitOne.
 * PaymentGatewayConfigDTO extends it to add one parameter entry.
 */
package com.calvatro.opay.model.dto.config;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * 支付网关：网关行及其关联的渠道、支付方式名称，getGatewayWithParam 时带解密后的参数（gatewayConfig）。
 */
public class PaymentGatewayDTO implements Serializable {

    /**
     * A fixed serialVersionUID also governs instances of the subclass's parent part during
     * serialization.
     */
    private static final long serialVersionUID = 1L;

    /** 网关ID */
    private Long id;

    /** 公司ID */
    private Long companyId;

    /** 公司名称 */
    private String companyName;

    /** 商家ID（-1 为公共配置） */
    private Long merchantId;

    /** 商家编码 */
    private String merchantCode;

    /** 商家名称 */
    private String merchantName;

    /** 销售渠道编码 */
    private String saleChannelCode;

    /** 业务类型：1 订单，2 充值 */
    private Integer businessType;

    /** 支付方式编码 */
    private String methodCode;

    /** 支付方式名称 */
    private String methodName;

    /** 支付渠道编码 */
    private String channelCode;

    /** 支付渠道名称 */
    private String channelName;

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

    /** 接入模式，见 PaymentTypeEnum */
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

    /** 查询时只取一条 */
    private Boolean limitOne;

    /** 是否删除：0 否，1 是 */
    private Long isDeleted;

    /** 创建时间 */
    private Date createTime;

    /** 网关参数（参数键 -> 解密后的值） */
    private Map<String, Object> gatewayConfig;

    /** 当前页 */
    private Integer currentPage = 1;

    /** 每页条数 */
    private Integer itemsPerPage = 10;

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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * merchantId is a boxed Long, so compare it with equals, for example
     * Long.valueOf(-1L).equals(getMerchantId()), because == on Long objects compares identity.
     */
    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }

    /**
     * businessType is an Integer, so null is distinct from both documented codes. Unboxing it
     * unchecked throws NullPointerException.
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

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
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

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * status is null when unset. Check it before comparing it to 0 or 1 as a primitive.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * tag is stored as given, with no length or character check here.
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
     * The URL fields are plain strings, none of them validated or normalised in this class.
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
     * paymentType is stored as a raw Integer. Nothing here checks it against the enum's values.
     */
    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * isCombine is an Integer flag, not a Boolean. Its values are not constrained in this class.
     */
    public Integer getIsCombine() {
        return isCombine;
    }

    public void setIsCombine(Integer isCombine) {
        this.isCombine = isCombine;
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

    /**
     * spAppId is held apart from appId, so both can be set on one gateway.
     */
    public String getSpAppId() {
        return spAppId;
    }

    public void setSpAppId(String spAppId) {
        this.spAppId = spAppId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    /**
     * limitOne is a Boolean that may be null, and if (getLimitOne()) would then throw
     * NullPointerException. Boolean.TRUE.equals(getLimitOne()) treats null as false.
     */
    public Boolean getLimitOne() {
        return limitOne;
    }

    public void setLimitOne(Boolean limitOne) {
        this.limitOne = limitOne;
    }

    /**
     * isDeleted is a Long, so compare it against 0L, because Long.equals of an Integer 0 is false.
     */
    public Long getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Long isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * The stored Date is returned itself. Date is mutable, so changing the result changes this
     * object.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * The map is returned by reference, and its values are typed Object, so each reader must cast
     * a value to the type it expects.
     */
    public Map<String, Object> getGatewayConfig() {
        return gatewayConfig;
    }

    public void setGatewayConfig(Map<String, Object> gatewayConfig) {
        this.gatewayConfig = gatewayConfig;
    }

    /**
     * The field defaults to 1, but the setter accepts null and replaces the default.
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * The field defaults to 10. Values from the setter, including 0 or null, are stored unchecked.
     */
    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
