/*
 * Carries one payment method available to a company as a serializable bean. Its three fields match
 * the parameter-lookup method response field for field, but the two are separate types, so data
 * moves between them only by copying each field.
 */
package ody.soa.opay.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.util.IBaseModel;

/**
 * One payment method of PayPlatformReadService.getPayPlatformPOByCompanyId (from PayPlatformPO).
 */
public class PayPlatformGetPayPlatformPOByCompanyIdResponse implements IBaseModel<PayPlatformGetPayPlatformPOByCompanyIdResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "支付方式id")
    private Long id;

    /**
     * The payType is an Integer code, and it stays null when it is not set.
     */
    @ApiModelProperty(value = "支付方式编码")
    private Integer payType;

    @ApiModelProperty(value = "支付方式名称")
    private String payTypeName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }
}
