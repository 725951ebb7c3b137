/*
 * Holds the keys for a pay-result query: the caller's order code and a second order code on the
 * pay-service side. Both are strings that stay null until set.
 */
package com.calvatro.opay.sdk.dto;

import java.io.Serializable;

/**
 * 支付结果查询
 */

public class PayResultInDTO implements Serializable {
    private static final long serialVersionUID = -7220113544286562848L;
    //订单号
    private String orderCode;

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
