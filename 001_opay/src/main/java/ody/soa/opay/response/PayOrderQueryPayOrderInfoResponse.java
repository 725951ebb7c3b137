/*
 * Holds one payment record of a payment query as a serializable bean: the order number, amount,
 * status, and two timestamps.
 */
package ody.soa.opay.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import ody.soa.util.IBaseModel;

/**
 * One payment record of PayOrderService.queryPayOrderInfo.
 */
public class PayOrderQueryPayOrderInfoResponse implements IBaseModel<PayOrderQueryPayOrderInfoResponse>, Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "业务订单号")
    private String orderCode;

    /**
     * The amount is a BigDecimal; compareTo treats 5.0 and 5.00 as equal, but equals does not.
     */
    @ApiModelProperty(value = "支付金额")
    private BigDecimal money;

    /**
     * By its label, 1 means paying, 2 success and 3 failure; a null must be checked before
     * comparing with an int, or unboxing throws.
     */
    @ApiModelProperty(value = "支付状态 1 支付中 2 成功 3 失败")
    private Integer payStatus;

    /**
     * The transDate is the payment time and createTime is when the record was created; both are
     * mutable Dates that the getters return by reference.
     */
    @ApiModelProperty(value = "支付时间")
    private Date transDate;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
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

    public Date getTransDate() {
        return transDate;
    }

    public void setTransDate(Date transDate) {
        this.transDate = transDate;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
