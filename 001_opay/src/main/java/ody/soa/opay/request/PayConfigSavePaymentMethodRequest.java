/*
 * Carries the fields of one payment method to be saved as a serializable bean. getClientMethod
 * returns a fixed name, and the SoaSdkRequest type arguments declare a PaymentMethodPO as the
 * result. Its fields are the same set used as filters by the two payment-method query requests, so
 * a record can be described with the same values in all three. Setters store values without
 * validation.
 */
package ody.soa.opay.request;

import com.calvatro.opay.model.po.config.PaymentMethodPO;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.SoaSdkRequest;
import ody.soa.opay.PayConfigService;
import ody.soa.util.IBaseModel;

/**
 * Request of PayConfigService.savePaymentMethod: inserts the payment method when id is null,
 * otherwise updates it. Copied into PaymentMethodDTO.
 */
public class PayConfigSavePaymentMethodRequest implements SoaSdkRequest<PayConfigService, PaymentMethodPO>, IBaseModel<PayConfigSavePaymentMethodRequest>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Constant name; the declared result type is PaymentMethodPO, the same model family as
     * PaymentGatewayPO for gateway saves.
     */
    @Override
    public String getClientMethod() {
        return "savePaymentMethod";
    }

    /**
     * Boxed Long, so a null id can be sent; a primitive would default to 0.
     */
    @ApiModelProperty(value = "支付方式id")
    private Long id;

    @ApiModelProperty(value = "公司id")
    private Long companyId;

    @ApiModelProperty(value = "商家id")
    private Long merchantId;

    @ApiModelProperty(value = "支付方式编码")
    private String methodCode;

    @ApiModelProperty(value = "支付方式名称")
    private String methodName;

    @ApiModelProperty(value = "销售渠道编码")
    private String saleChannelCode;

    @ApiModelProperty(value = "业务类型")
    private Integer businessType;

    /**
     * Integer level stored without a range check; null leaves it unset.
     */
    @ApiModelProperty(value = "层级")
    private Integer level;

    @ApiModelProperty(value = "状态 1 启用")
    private Integer status;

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

    public String getSaleChannelCode() {
        return saleChannelCode;
    }

    public void setSaleChannelCode(String saleChannelCode) {
        this.saleChannelCode = saleChannelCode;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
