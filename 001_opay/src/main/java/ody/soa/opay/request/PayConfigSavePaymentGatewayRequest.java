/*
 * Carries the fields of one payment gateway to be saved as a serializable bean. getClientMethod
 * returns a fixed name, and the SoaSdkRequest type arguments declare a PaymentGatewayPO as the
 * result. The fields cover identity (id, company, merchant), classification codes (gateway,
 * channel, method, sale channel, terminal, business type), flags (paymentType, isCombine, status,
 * isDeleted), six URL strings, and account identifiers plus storeId. Setters store values without
 * checks and in any order.
 */
package ody.soa.opay.request;

import com.calvatro.opay.model.po.config.PaymentGatewayPO;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayConfigService;
import ody.soa.util.IBaseModel;

/**
 * Request of PayConfigService.savePaymentGateway: inserts the gateway when id is null, otherwise
 * updates it (isDeleted other than 0 deletes it). Copied into PaymentGatewayDTO.
 */
public class PayConfigSavePaymentGatewayRequest implements SoaSdkRequest<PayConfigService, PaymentGatewayPO>, IBaseModel<PayConfigSavePaymentGatewayRequest>, Serializable {
    /**
     * Serialization version fixed at 1; altering it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constant name; the declared result is a PaymentGatewayPO rather than the String returned for
     * the parameter save request.
     */
    @Override
    public String getClientMethod() {
        return "savePaymentGateway";
    }

    /**
     * Boxed so that null can be sent; a primitive would always carry 0 and could not express an
     * absent id.
     */
    @ApiModelProperty(value = "网关id, 为空时新增")
    private Long id;

    @ApiModelProperty(value = "公司id")
    private Long companyId;

    @ApiModelProperty(value = "商家id")
    private Long merchantId;

    @ApiModelProperty(value = "商家编码")
    private String merchantCode;

    @ApiModelProperty(value = "网关编码")
    private String gatewayCode;

    @ApiModelProperty(value = "网关名称")
    private String gatewayName;

    @ApiModelProperty(value = "支付渠道编码")
    private String channelCode;

    @ApiModelProperty(value = "支付方式编码")
    private String methodCode;

    @ApiModelProperty(value = "销售渠道编码")
    private String saleChannelCode;

    @ApiModelProperty(value = "终端类型")
    private String terminalType;

    @ApiModelProperty(value = "业务类型")
    private Integer businessType;

    @ApiModelProperty(value = "支付类型")
    private Integer paymentType;

    /**
     * Integer flag annotated with 1 and 0; the setter accepts any other Integer, or null,
     * unchanged.
     */
    @ApiModelProperty(value = "是否合单支付 1 是 0 否")
    private Integer isCombine;

    @ApiModelProperty(value = "状态 1 启用")
    private Integer status;

    /**
     * Typed Long, unlike the Integer flags isCombine and status, so code that sets it must pass a
     * Long such as 1L.
     */
    @ApiModelProperty(value = "删除标识, 非 0 删除")
    private Long isDeleted;

    /**
     * Free text with no length or character check here.
     */
    @ApiModelProperty(value = "支付单号前缀")
    private String tag;

    /**
     * The six URL fields from iconUrl to notifySystemUrl are plain Strings; nothing here checks
     * that they parse as URLs, so a malformed value is carried as given.
     */
    @ApiModelProperty(value = "图标地址")
    private String iconUrl;

    @ApiModelProperty(value = "支付地址")
    private String payUrl;

    @ApiModelProperty(value = "支付完成跳转地址")
    private String returnUrl;

    @ApiModelProperty(value = "支付通知地址")
    private String notifyUrl;

    @ApiModelProperty(value = "退款通知地址")
    private String refundNotifyUrl;

    @ApiModelProperty(value = "业务系统通知地址")
    private String notifySystemUrl;

    /**
     * appId, mchId and spAppId are free-text identifiers; spAppId is a separate field from appId,
     * and nothing in this class links the two.
     */
    @ApiModelProperty(value = "appId")
    private String appId;

    @ApiModelProperty(value = "商户号")
    private String mchId;

    @ApiModelProperty(value = "服务商appId")
    private String spAppId;

    @ApiModelProperty(value = "店铺id")
    private Long storeId;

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

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getIsCombine() {
        return isCombine;
    }

    public void setIsCombine(Integer isCombine) {
        this.isCombine = isCombine;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getIsDeleted() {
        return isDeleted;
    }

    /**
     * Any Long, including null, is stored; the class itself never deletes anything and only
     * carries the value.
     */
    public void setIsDeleted(Long isDeleted) {
        this.isDeleted = isDeleted;
    }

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

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }
}
