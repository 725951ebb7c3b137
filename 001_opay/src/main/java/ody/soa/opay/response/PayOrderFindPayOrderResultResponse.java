/*
 * Reports the result of a payment query as a small serializable bean: the status, the internal and
 * third-party payment numbers, and a failure reason.
 */
package ody.soa.opay.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.util.IBaseModel;

/**
 * Result of PayOrderService.findPayOrderResult, copied from PayResultOutDTO.
 */
public class PayOrderFindPayOrderResultResponse implements IBaseModel<PayOrderFindPayOrderResultResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * By its label, 1 means paying, 2 success and 3 failure; being boxed, the status can be null
     * and must be checked before comparing with an int.
     */
    @ApiModelProperty(value = "支付状态 1 支付中 2 成功 3 失败")
    private Integer payStatus;

    /**
     * The accessors are named getOPayOrderCode and setOPayOrderCode, so JSON mappers that work
     * from bean accessors may derive a property key that differs from the field name, and renaming
     * either side can change the serialized key.
     */
    @ApiModelProperty(value = "opay 支付单号")
    private String oPayOrderCode;

    @ApiModelProperty(value = "第三方支付单号")
    private String thirdPayOrderCode;

    @ApiModelProperty(value = "失败原因")
    private String errorMsg;

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public String getOPayOrderCode() {
        return oPayOrderCode;
    }

    public void setOPayOrderCode(String oPayOrderCode) {
        this.oPayOrderCode = oPayOrderCode;
    }

    public String getThirdPayOrderCode() {
        return thirdPayOrderCode;
    }

    public void setThirdPayOrderCode(String thirdPayOrderCode) {
        this.thirdPayOrderCode = thirdPayOrderCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
