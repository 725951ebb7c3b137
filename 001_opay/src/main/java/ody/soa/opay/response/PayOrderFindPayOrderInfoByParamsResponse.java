/*
 * Holds one payment record found by query parameters as a serializable bean. It links four numbers
 * for the same payment: the business order number, the internal payment number, the batch number
 * and the third-party number. It also carries the amount, status, gateway and payment time, and
 * its accessors store and return values unchanged.
 */
package ody.soa.opay.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import ody.soa.util.IBaseModel;

/**
 * One paid record of PayOrderService.findPayOrderInfoByParams (from PayOrderOutDTO).
 */
public class PayOrderFindPayOrderInfoByParamsResponse implements IBaseModel<PayOrderFindPayOrderInfoByParamsResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "业务订单号")
    private String orderCode;

    @ApiModelProperty(value = "opay 支付单号")
    private String orderCodeInner;

    @ApiModelProperty(value = "支付批次号")
    private String batchNo;

    /**
     * The third-party payment number is kept apart from orderCodeInner; the two identify the same
     * payment in different systems and are never derived from each other here.
     */
    @ApiModelProperty(value = "第三方支付单号")
    private String no;

    /**
     * The amount is a BigDecimal; compare amounts with compareTo rather than equals, because
     * equals also compares scale, so 1.0 and 1.00 differ under equals.
     */
    @ApiModelProperty(value = "支付金额")
    private BigDecimal money;

    /**
     * By its label, 1 means paying, 2 success and 3 failure; no other value is rejected here, and
     * a null must be checked before unboxing.
     */
    @ApiModelProperty(value = "支付状态 1 支付中 2 成功 3 失败")
    private Integer payStatus;

    /**
     * The gateway code is an Integer, paired with paymentConfigId, which identifies the exact
     * gateway configuration used.
     */
    @ApiModelProperty(value = "支付网关编码")
    private Integer paymentGateway;

    @ApiModelProperty(value = "支付网关配置id")
    private Long paymentConfigId;

    /**
     * The getter returns the stored mutable Date itself, so altering it alters this record's
     * payment time.
     */
    @ApiModelProperty(value = "支付时间")
    private Date rechargeTime;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCodeInner() {
        return orderCodeInner;
    }

    public void setOrderCodeInner(String orderCodeInner) {
        this.orderCodeInner = orderCodeInner;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(Integer paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public Long getPaymentConfigId() {
        return paymentConfigId;
    }

    public void setPaymentConfigId(Long paymentConfigId) {
        this.paymentConfigId = paymentConfigId;
    }

    public Date getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(Date rechargeTime) {
        this.rechargeTime = rechargeTime;
    }
}
