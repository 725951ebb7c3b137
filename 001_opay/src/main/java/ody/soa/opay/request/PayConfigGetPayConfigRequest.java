/*
 * Holds the filter values for the pay-config lookup as a mutable, serializable bean in which every
 * field starts as null and changes only through its own setter. The one piece of behaviour is
 * getClientMethod, which returns a fixed name. The SoaSdkRequest type arguments pair the request
 * with PayConfigService and with a List of PayConfigGetPayConfigResponse as the result. No
 * accessor reads another field, so setters may be called in any order. None of them checks its
 * input, so a request missing its required values can be built and sent without complaint from
 * this class.
 */
package ody.soa.opay.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayConfigService;
import ody.soa.opay.response.PayConfigGetPayConfigResponse;
import ody.soa.util.IBaseModel;

/**
 * Request of PayConfigService.getPayConfig: the cashier gateways for a terminal, sale channel and
 * merchant (sourcePlatform, saleChannelCode and merchantId are required). Copied into
 * com.calvatro.pay.model.dto.PayConfigDTO.
 */
public class PayConfigGetPayConfigRequest implements SoaSdkRequest<PayConfigService, List<PayConfigGetPayConfigResponse>>, IBaseModel<PayConfigGetPayConfigRequest>, Serializable {
    /**
     * Fixed at 1 for Java serialization; changing it makes instances written under the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns a constant string, the same for every instance whatever its fields hold; it is the
     * only member of the request that names a service method.
     */
    @Override
    public String getClientMethod() {
        return "getPayConfig";
    }

    /**
     * Boxed Long, so an unset company stays null rather than becoming 0, and the two cases remain
     * distinguishable.
     */
    @ApiModelProperty(value = "公司id")
    private Long companyId;

    @ApiModelProperty(value = "支付网关配置id")
    private Long paymentConfigId;

    /**
     * The terminal is held here as an Integer code, while terminalType further down carries a
     * terminal as a String; they are separate fields and nothing in this class keeps them
     * consistent.
     */
    @ApiModelProperty(value = "终端类型 1 PC 2 APP 3 H5 4 小程序 6 POS")
    private Integer sourcePlatform;

    @ApiModelProperty(value = "销售渠道编码")
    private String saleChannelCode;

    @ApiModelProperty(value = "商家id")
    private Long merchantId;

    @ApiModelProperty(value = "支付渠道编码")
    private String channelCode;

    /**
     * Kept as a String, so a numeric channel type must be set as text; the setter stores it
     * unchanged.
     */
    @ApiModelProperty(value = "渠道类型, 2 时支付方式固定为 101")
    private String channelType;

    @ApiModelProperty(value = "业务类型")
    private Integer businessType;

    @ApiModelProperty(value = "网关编码")
    private String gatewayCode;

    @ApiModelProperty(value = "支付方式编码")
    private String methodCode;

    @ApiModelProperty(value = "终端类型")
    private String terminalType;

    /**
     * Like every other field, storeId and the appId, mchId and spAppId fields below are stored
     * exactly as given, with no format check.
     */
    @ApiModelProperty(value = "店铺id")
    private Long storeId;

    @ApiModelProperty(value = "appId")
    private String appId;

    @ApiModelProperty(value = "商户号")
    private String mchId;

    @ApiModelProperty(value = "服务商appId")
    private String spAppId;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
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

    /**
     * Accepts any Integer, including null and numbers outside the annotated terminal codes; no
     * range check happens here.
     */
    public void setSourcePlatform(Integer sourcePlatform) {
        this.sourcePlatform = sourcePlatform;
    }

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }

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

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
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
