/*
 * Returns the outcome of creating a payment as a serializable bean. The order number, batch
 * number, amount and gateway config id from the request come back together with whatever the
 * gateway produced.
 */
package ody.soa.opay.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import ody.soa.util.IBaseModel;

/**
 * Result of PayCoreService.createPay and createCombineTransactionsPay, copied from the CreatePayDTO
 * of the request; returnObj is what the gateway returned (payment parameters, a page or a
 * summary map with payStatus).
 */
public class PayCoreCreatePayResponse implements IBaseModel<PayCoreCreatePayResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "业务订单号")
    private String orderCode;

    @ApiModelProperty(value = "支付批次号")
    private String paybachNo;

    /**
     * The amount is a String, not a BigDecimal as in the payment record responses, so it must be
     * parsed before any arithmetic; for example, "12.50" needs new BigDecimal("12.50").
     */
    @ApiModelProperty(value = "支付金额")
    private String money;

    @ApiModelProperty(value = "支付网关配置id")
    private Long payConfigId;

    /**
     * The returnObj field is typed as Object, so its runtime class depends on the gateway. Callers
     * must test it with instanceof before casting. Java serialization of this bean also throws
     * NotSerializableException if the held value is not serializable.
     */
    @ApiModelProperty(value = "支付网关返回内容")
    private Object returnObj;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPaybachNo() {
        return paybachNo;
    }

    public void setPaybachNo(String paybachNo) {
        this.paybachNo = paybachNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public Long getPayConfigId() {
        return payConfigId;
    }

    public void setPayConfigId(Long payConfigId) {
        this.payConfigId = payConfigId;
    }

    public Object getReturnObj() {
        return returnObj;
    }

    public void setReturnObj(Object returnObj) {
        this.returnObj = returnObj;
    }
}
