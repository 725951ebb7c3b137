package com.calvatro.opay.local.model.opay;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Pay result read from getPayOrderResult. The server sends the opay order code as oPayOrderCode
 * (opayOrderCode when written by Jackson) and the third-party transaction number as
 * thirdPayOrderCode; those keys fill orderCodeInner and transNo.
 */
public class PayOrderOutDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    // opay 支付单号
    @JSONField(alternateNames = {"oPayOrderCode", "opayOrderCode", "OPayOrderCode"})
    private String orderCodeInner;

    // 第三方支付流水号
    @JSONField(alternateNames = {"thirdPayOrderCode", "ThirdPayOrderCode"})
    private String transNo;

    // 支付状态 1 支付中 2 成功 3 失败
    private Integer payStatus;

    public String getOrderCodeInner() {
        return orderCodeInner;
    }

    public void setOrderCodeInner(String orderCodeInner) {
        this.orderCodeInner = orderCodeInner;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }
}
