/*
 * Identifies a payment to look up, by either the outside order code or the aggregated-payment
 * order code; both are plain strings with no checks.
 */
package com.calvatro.opay.local.model.opay;

import java.io.Serializable;

public class PayResultInDTO implements Serializable {
    private static final long serialVersionUID = -7220113544286562848L;
    //外部订单号
    private String orderCode;
    //聚合支付商户订单号
    private String opayOrderCode;


    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOpayOrderCode() {
        return opayOrderCode;
    }

    public void setOpayOrderCode(String opayOrderCode) {
        this.opayOrderCode = opayOrderCode;
    }
}
